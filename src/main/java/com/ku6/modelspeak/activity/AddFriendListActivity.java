/*
 * Runs the add-friend screen: onCreate builds the top bar and the list, then requests
 * recommendations. Requests go through BasePage.requestNetData, and answers come back through
 * callBack, which routes action 3200 to updataUI and 3201 to updataSearchUI. Both handlers write
 * into the single friendListAdapter, so mbClearRecommend decides whether a reply replaces or
 * extends the list. Each request also rebinds the list's pull listener to its own params, so
 * refresh and load-more act on the latest query. The search icon opens a search box in place of
 * the title.
 */
package com.ku6.modelspeak.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.adapter.FriendListAdapter;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.FriendInfosEntity;
import com.ku6.modelspeak.entity.FriendRecommendsEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.xlistview.XListView;

/**
 * Shows recommended friends on open and search results on demand, both in one adapter.
 * mbClearRecommend marks that the next non-empty result replaces the list instead of appending to
 * it; a search that finds nobody empties it.
 */
public class AddFriendListActivity extends BasePage {

    private XListView friendList;
    private FriendListAdapter friendListAdapter;
    private FriendListAdapter searchFriendListAdapter;
    private TextView noDataPrompt;


    private String TAG = this.getClass().getName();

    private NetParams recommendParams ;

    private NetParams searchParams;

    private LayoutInflater inflater;

    private View layout;

    private FriendRecommendsEntity friendRecommendsEntity;

    private FriendInfosEntity friendInfosEntity;

    private EditText edt_searchcontent;

    private TextView tv_topbar_title;

    private RelativeLayout rl_searchcontent;

    private ImageView iv_clearcontent,iv_searchfriend;

    private AnimationSet animationSetToLeft;

    /**
     * The distance in pixels that the search icon slides left when the search box opens; set once
     * in initAnimation.
     */
    private int animationleft;

    ImageView iv_back;

    int searchCount=0;
    boolean mbClearRecommend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.addfriend);
        initTopBar();
        initUI();
        initAnimation();
        mbClearRecommend=true;
        requestData();
    }
    private void initAnimation() {
         animationSetToLeft=new AnimationSet(true);
         DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth=metric.widthPixels;
        Ku6Log.e("screenwith",screenWidth+"");
        // This is the screen width minus IUtil.dip2px(this, 258), and the search icon's
        // translationX becomes its negative when the box opens.
        animationleft=screenWidth-IUtil.dip2px(this,258);
    }
    public void initTopBar(){
        tv_topbar_title= (TextView) findViewById(R.id.tv_topbar_title);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_searchfriend= (ImageView) findViewById(R.id.iv_searchfriend);
        edt_searchcontent= (EditText) findViewById(R.id.edt_searchcontent);
        rl_searchcontent= (RelativeLayout) findViewById(R.id.rl_searchcontent);
        iv_clearcontent= (ImageView) findViewById(R.id.iv_clearcontent);
        rl_searchcontent.setVisibility(View.GONE);
        iv_searchfriend.setVisibility(View.VISIBLE);
        tv_topbar_title.setVisibility(View.VISIBLE);
        tv_topbar_title.setText("添加好友");
        iv_clearcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
           public void onClick(View v) {
                // A tap with text in the box only clears it, and a tap on an empty box closes the
                // search instead.
                if(edt_searchcontent.getText().toString().trim().length()>0){
                    edt_searchcontent.setText("");
                }else{
                    // Closing animates the icon's translationX to IUtil.dip2px(this, 0) over 1000
                    // ms and brings back the title and the back button.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(
                            iv_searchfriend, "translationX",
                            IUtil.dip2px(AddFriendListActivity.this, 0));
                    oa.setDuration(1000);
                    oa.start();
                    rl_searchcontent.setVisibility(View.GONE);
                    tv_topbar_title.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.VISIBLE);
                }
           }
        });



        edt_searchcontent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN sends one search per press, not a second one on key-up.
                // Returning false still lets the EditText handle the key.
                if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
                    Ku6Log.e("addfriend","11111111点击键盘搜索");
                    sendSearch();

                }

                return false;
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_searchfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // The first tap opens the search box, and once it is open the same icon sends the
                // search.
                if(rl_searchcontent.getVisibility()==View.GONE){
                    ObjectAnimator oa = ObjectAnimator.ofFloat(
                            iv_searchfriend, "translationX",
                            -animationleft);
                    oa.setDuration(800);
                    oa.start();
                    rl_searchcontent.setVisibility(View.VISIBLE);
                    tv_topbar_title.setVisibility(View.GONE);
                    // INVISIBLE, not GONE, keeps the back button's space in the layout while the
                    // search box is open.
                    iv_back.setVisibility(View.INVISIBLE);
                }else {
                    // Hides the soft keyboard before sending, as the Enter key path does.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
                    Ku6Log.e("liuxiao","按钮发送搜索");
                    sendSearch();
                }



            }
        });
    }
    public void initUI() {
        noDataPrompt = (TextView) findViewById(R.id.shout_noDataShow);
        friendList = (XListView) findViewById(R.id.shout_xlistview);
        // Both pull-to-refresh and load-more are on, and their handlers are set by
        // setScrollListener after each request.
        friendList.setPullLoadEnable(true);
        friendList.setPullRefreshEnable(true);
        friendListAdapter = new FriendListAdapter(this,friendList);
        friendList.setAdapter(friendListAdapter);
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
        noDataPrompt.setVisibility(View.GONE);
        // The progress bar stays visible until a non-empty reply or the no-network prompt hides
        // it.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    /**
     * 发送搜索
     */
    private void sendSearch() {
        // Empty or blank input only shows a toast, and no request is made.
        if(edt_searchcontent.getText()==null||edt_searchcontent.getText().toString().trim().equals("")){
            Toast.makeText(this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
        }else{
            // Set on every search, so a new query replaces the previous results even after a
            // load-more has left the flag false.
            mbClearRecommend=true;
            System.out.println(++searchCount);
            requestData(edt_searchcontent.getText().toString().trim());
            Toast.makeText(this,"搜索已发送",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests recommendations with action id 3200, which callBack routes to updataUI. The params
     * map is taken from NetConfig rather than built here, so any key it already holds stays in it;
     * only uid is set.
     */
    public void requestData(){
        recommendParams = new NetParams();
        recommendParams.setActionId(3200);
        recommendParams.setActionUrl("http://203.0.113.73/rec.htm");
        // uid is the stored login user's id, concatenated into a string.
        NetConfig.FriendRecommend.param.put("uid",""+SharedPreference.getLoginUserInfo(this).getId());
        recommendParams.setParam(NetConfig.FriendRecommend.param);
        requestNetData(recommendParams);
        // Rebinding here makes later refresh and load-more pulls repeat the recommendation query.
        setScrollListener(recommendParams);
    }
    /**
     * Requests a search with action id 3201, which callBack routes to updataSearchUI.
     */
    public void requestData(String searchContent){
        searchParams = new NetParams();
        searchParams.setActionId(3201);
        searchParams.setActionUrl("http://203.0.113.74/search/api/search.htm");
        // Search asks for 20 results per page, from page 1. The query is sent trimmed.
        NetConfig.SearchFriend.param.put("pagesize","20");
        // Putting pageNum back to 1 on each call means a new search starts from page 1 even after
        // an earlier query was paged further.
        NetConfig.SearchFriend.param.put("pageNum","1");
        NetConfig.SearchFriend.param.put("q",searchContent);
        NetConfig.SearchFriend.param.put("uid",""+SharedPreference.getLoginUserInfo(this).getId());
        searchParams.setParam(NetConfig.SearchFriend.param);
        requestNetData(searchParams);
        setScrollListener(searchParams);
    }

    /**
     * Refresh resets the key that load-more steps to "1". Load-more increments pageNo when the map
     * has it, otherwise pageNum. For example, pageNo "2" becomes "3". Because the counters live in
     * the params map, they persist between pulls.
     */
    private void setScrollListener(final NetParams params) {
        friendList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Ku6Log.e("onLoadMore","111111111111111111111111");
                if (!checkNetWork()) {
                    setNoNetPromptState();
                    friendList.stopRefresh();
                } else {
                    // The ternary picks the same key that onLoadMore steps, so refresh and
                    // load-more work on one counter.
                    params.getParam().put(params.getParam().get("pageNo") == null ? "pageNum" : "pageNo", "1");
                    requestNetData(params);
                }
            }
            @Override
            public void onLoadMore() {
                Ku6Log.e("onLoadMore","222222222222222222222222");
                if (!checkNetWork()) {
                    setNoNetPromptState();
                    friendList.stopLoadMore();
                } else {
                    Ku6Log.e("onLoadMore","3333333333333333333333333");
                    if(params.getParam().get("pageNo")==null){

                        // parseInt needs the counter to hold a decimal string, which the put calls
                        // here and in requestData write.
                        params.getParam().put("pageNum", String.valueOf(Integer.parseInt(params.getParam().get("pageNum"))+1));
                    }else {
                        params.getParam().put("pageNo", String.valueOf(Integer.parseInt(params.getParam().get("pageNo"))+1));
                    }

                    // The reply comes back through callBack with the same action id, so it lands
                    // in the handler for the query bound here.
                    requestNetData(params);

                }
            }
        });
    }


    /**
     * Handles recommendation replies: a non-empty list replaces the adapter's data for a new load
     * or a pull-refresh, and is appended for a load-more.
     */
    private void updataUI(Object netData) {

        // A null or empty-string result (the request failed) stops the list's refresh and
        // load-more indicators, and steps a load-more's page back: pageNo "3" gives "2".
        if (netData == null||netData.equals("")) {
            recommendParams.stepPageBack("pageNo");
            stopLoading();
            return;
        }
        // Anything other than null or "" is taken to be a FriendRecommendsEntity, and the cast
        // throws ClassCastException for any other type.
        friendRecommendsEntity = (FriendRecommendsEntity) netData;

        if (friendRecommendsEntity != null && friendRecommendsEntity.getData().getList() != null && friendRecommendsEntity.getData().getList().size() > 0) {

            // isPullRefreshing covers a refresh: page 1 comes back and must replace the list, not
            // follow the old pages.
            if(mbClearRecommend||friendList.isPullRefreshing()){
                // The flag is cleared after its first use, so later load-more replies append.
                mbClearRecommend=false;
                friendListAdapter.data.clear();
                friendListAdapter.data.addAll(friendRecommendsEntity.getData().getList());
            }else{
                friendListAdapter.data.addAll(friendRecommendsEntity.getData().getList());
            }
            friendListAdapter.notifyDataSetChanged();
            noDataPrompt.setVisibility(View.GONE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        } else {
            // On an empty result while offline, show the network prompt and stop. When online with
            // items already shown, this is the last page. Step the counter back so the next
            // load-more asks for that page again: pageNo "3" gives "2", and "1" stays "1".
            if (!checkNetWork()) {
                setNoNetPromptState();
                stopLoading();
                return;
            }
            // With nothing in the list yet, an empty online reply only stops the indicators, and
            // the progress bar and noDataPrompt keep their state.
            if (friendListAdapter.data.size() > 0) {
                friendListAdapter.notifyDataSetChanged();
                Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
                if(Integer.parseInt(recommendParams.getParam().get("pageNo"))>1){
                    recommendParams.getParam().put("pageNo", String.valueOf(Integer.parseInt(recommendParams.getParam().get("pageNo"))-1));
                }else{
                    recommendParams.getParam().put("pageNo","1");
                }
            }
        }
        // Every path through updataUI ends by stopping both indicators.
        stopLoading();

    }
    /**
     * Handles search replies like updataUI, but reads the list straight from FriendInfosEntity and
     * steps pageNum rather than pageNo.
     */
    private void updataSearchUI(Object netData) {

        if (netData == null) {
            // The request failed: as in updataUI, a load-more's page steps back.
            searchParams.stepPageBack("pageNum");
            stopLoading();
            return;
        }
        friendInfosEntity = (FriendInfosEntity) netData;

        if (friendInfosEntity != null && friendInfosEntity.getList() != null && friendInfosEntity.getList().size() > 0) {

            // As in updataUI, a new search or a pull-refresh replaces the list.
            if(mbClearRecommend||friendList.isPullRefreshing()){
                mbClearRecommend=false;
                friendListAdapter.data.clear();
            }
            // Appended after the optional clear, so this one line serves both new searches and
            // load-more pages.
            friendListAdapter.data.addAll(friendInfosEntity.getList());
            friendListAdapter.notifyDataSetChanged();
            noDataPrompt.setVisibility(View.GONE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        } else {
            if (!checkNetWork()) {
                setNoNetPromptState();
                stopLoading();
                return;
            }
            // A new search that finds nobody empties the list.
            if(mbClearRecommend){
                mbClearRecommend=false;
                friendListAdapter.data.clear();
                friendListAdapter.notifyDataSetChanged();
            }
            // After the clear above, the list is empty, so this runs only for a refresh or
            // load-more that came back empty while results were on screen. For example, pageNum
            // "3" becomes "2", so the next load-more asks for page 3 again.
            if (friendListAdapter.data.size() > 0) {
                friendListAdapter.notifyDataSetChanged();
                Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
                if(Integer.parseInt(searchParams.getParam().get("pageNum"))>1){
                    searchParams.getParam().put("pageNum", String.valueOf(Integer.parseInt(searchParams.getParam().get("pageNum"))-1));
                }else{
                    searchParams.getParam().put("pageNum","1");
                }
            }
        }
        stopLoading();

    }
    /**
     * Both indicators are stopped because a reply does not record whether a refresh or a load-more
     * asked for it.
     */
    private void stopLoading() {
        friendList.stopRefresh();
        friendList.stopLoadMore();
    }
    /**
     * Hides the progress bar, and hides noDataPrompt only when items are on screen; with an empty
     * list, noDataPrompt keeps its current visibility.
     */
    private void setNoNetPromptState() {
        Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        if (friendListAdapter.data.size() > 0) {
            noDataPrompt.setVisibility(View.GONE);
        }
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void callBack(int resultCode,int actionId,Object netData) {
        super.callBack(resultCode, actionId, netData);
        switch (actionId) {

            case 3200:
                 updataUI(netData);
                 break;
            case 3201:
                updataSearchUI(netData);
            default:break;
        }
    }

}

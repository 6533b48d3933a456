/*
 * Shows a user profile screen, either for the logged-in user or for another user whose id arrives
 * in the "UserInfoId" extra. It has header data and four tabs: published videos, collected videos,
 * fans and followed users. Each server call builds a NetParams with an action id, fills a
 * NetConfig parameter map and passes it to requestNetData; replies arrive in callBack, which
 * routes them by action id to a handler that parses the data and rebuilds or refills an adapter.
 * The viewed user's id lives in ID and every request reads it, so onCreate settles it before the
 * views and the first video request are set up. The two grids page forward when the scroll view
 * reports its bottom. The screen also follows or unfollows the viewed user and sets a new head
 * image from the gallery or camera, cropped square.
 */
package com.ku6.modelspeak.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.adapter.CenterGridViewAdapter;
import com.ku6.modelspeak.adapter.CenterGridViewCollectVideoAdapter;
import com.ku6.modelspeak.adapter.FriendInfoListAdapter;
import com.ku6.modelspeak.adapter.SubVideoListAdapter;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.CenterUserVideo;
import com.ku6.modelspeak.entity.CenterUserVideosEntityData;
import com.ku6.modelspeak.entity.Entity;
import com.ku6.modelspeak.entity.FansInfoEntity;
import com.ku6.modelspeak.entity.FansInfoListEntitiy;
import com.ku6.modelspeak.entity.FavoriteVideoEntity;
import com.ku6.modelspeak.entity.FavoriteVideoTotalEntity;
import com.ku6.modelspeak.entity.UserCenterUserInfoDataEntity;
import com.ku6.modelspeak.entity.UserCenterUserInfoEntity;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.entity.VideoRelsEntity;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.BitmapHelper;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.JsonUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.CircleImageView;
import com.ku6.modelspeak.views.CustomScrollView;
import com.ku6.modelspeak.views.CustomScrollView.OnScrollListener;
import com.ku6.modelspeak.views.GridViewInScroll;
import com.ku6.modelspeak.views.XListViewInScorllView;
import com.ku6.modelspeak.views.xlistview.XListView;
import com.ku6.modelspeak.views.xlistview.XListView.IXListViewListener;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BasePage implements OnClickListener {
	private static final String TAG = "UserInfoActivity";
	/**
	 * Fallback shown in the introduction line when the loaded profile has no description.
	 */
	private final String DESCRIPTION = "看模特，来魔度";
	/**
	 * Id of the user being shown. It starts as the logged-in user's id and is replaced by the
	 * "UserInfoId" extra when that differs, so all requests built from ID target the viewed
	 * profile.
	 */
	private int ID = 0;
	/**
	 * Follow state of the viewed user: 0 until the follow-status reply arrives, 1 when followed, 2
	 * when not. The follow button's click handler acts only on 1 or 2, so clicks before the reply
	 * do nothing.
	 */
	private int mSub = 0;
	private String mUserName;
	private String currentTime;
	private Handler handler;
	private UserInfoEntity userEntity;
	private String mNickName;
	private RelativeLayout mRLWeibo;
	private RelativeLayout mRLUserName;
	private RelativeLayout mRLAdrress;
	private RelativeLayout mRLSex;
	private RelativeLayout mRLArea;
	private RelativeLayout mRLNickName;
	private RelativeLayout mRLSign;
	private RelativeLayout mRLMaxCark;
	private Button btn_editUserInfo;
	private Button btn_addfollow;
	private CircleImageView mIvHead;
	private TextView tv_nickname;
	private TextView tv_userintroduction;
	FrameLayout fl_center_userinfo_products;
	FrameLayout fl_center_userinfo_collectvideos;
	FrameLayout btn_center_userinfo_likes;
	FrameLayout fl_center_userinfo_fans;
	FrameLayout fl_center_userinfo_match;
	private ImageView iv_userinfo_head_content;
	private GridViewInScroll gv_userproduct;
	private GridViewInScroll gv_usercollect;
	private ImageView iv_edit_userinfo;
	private ImageView iv_showphotoactivity;
	private TextView tv_centerinfo_productnum;
	private TextView tv_collectnum;
	private TextView tv_topbar_title;
	/**
	 * The four tab flags below are kept mutually exclusive by onClick; a tab whose own flag is set
	 * ignores further clicks until another tab is chosen.
	 */
	private boolean isproducts_clicked;
	private boolean isCollect_clicked;
	private XListViewInScorllView xlv_fansListview;
	private boolean isFans_clicked;
	private boolean isWatch_clicked;
	private TextView tv_collect_like;
	private TextView tv_product_publish;
	private TextView tv_userinfo_fans;
	private TextView tv_userinfo_watch;
	/**
	 * Forms the file name, DUANKU_DIR + photoRandomInt + ".jpg", that the camera writes to, the
	 * crop reads from and setPicToView saves over.
	 */
	private int photoRandomInt;
	private CustomScrollView csv_centerinfo;
	private LinearLayout ll_nameandedit;
	private boolean isOffLine;
	private TextView noDataPrompt;
	private XListView videoList;
	private SubVideoListAdapter subVideoListAdapter;
	private String userId;
	/**
	 * Static, so it is shared by every instance of this activity; initSubscribeVideo requests once
	 * while it is true and then clears it.
	 */
	private static boolean isUpdateSubscribe = true;
	/**
	 * Kept so RequestUserVideosResult can step this request's pageNo back when a page comes back
	 * empty.
	 */
	private NetParams paramsPublish;
	/**
	 * Same role as paramsPublish, for the collected-videos grid.
	 */
	private NetParams paramsCollect;
	private List<FavoriteVideoEntity> centerCollectVideoList;
	private CenterGridViewAdapter centerGridViewAdapter;
	private CenterGridViewCollectVideoAdapter centerGridViewCollectVideoAdapter;
	private UserCenterUserInfoEntity userCenterUserInfoEntity;
	private TextView tv_user_info_fansnum;
	private TextView tv_user_info_watchnum;
	private FriendInfoListAdapter friendFansListadapter;
	private FriendInfoListAdapter friendFollowListadapter;
	/**
	 * Decides in initVew whether the delete context menu is registered on the published grid, so
	 * it must be set before initVew runs.
	 */
	private Boolean isMySelf = true;
	/**
	 * Stays null until the first published-videos reply; the products tab uses null to decide
	 * whether it still has to request the first page.
	 */
	private List<CenterUserVideo> centerUserVideoList = null;
	/**
	 * Set to 1 by the scroll view's bottom callback and back to 0 in onResume when online;
	 * RequestUserVideosResult appends a page to an existing list only while it is 1.
	 */
	private int isBottomFresh = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters: initTopBar finds btn_addfollow and ll_nameandedit, which
		// initGuestUserInfo and initSelfUserInfo then show or hide, and ID and isMySelf must be
		// set before initVew and requestUserVidesData read them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_user_info);

		ID = SharedPreference.getLoginUserInfo(this).getId();

		initTopBar();
		// Without the extra, ID stays the logged-in user's id, isMySelf keeps its default true and
		// neither header setup runs.
		if (getIntent().getSerializableExtra("UserInfoId") != null) {
			Integer userInfoId = (Integer) getIntent().getSerializableExtra(
					"UserInfoId");
			Ku6Log.e(TAG, "UID===" + userInfoId);
			// The Integer is unboxed here, so this is a numeric comparison with ID.
			if (userInfoId != ID) {
				ID = userInfoId;
				isMySelf = false;
				initGuestUserInfo();
				requestIsUserFollow();
			} else {
				isMySelf = true;
				initSelfUserInfo();
			}
		}
		initVew();
		requestUserVidesData();
	}


	/**
	 * Asks the server whether the logged-in user ("uid") follows the viewed user ("follow"); the
	 * reply comes back as action 3103 and sets mSub through requestIsFllowUserResult.
	 */
	private void requestIsUserFollow() {
		NetParams params = new NetParams();
		params.setActionId(3103);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.IsFollowUser.param.put("uid",
				SharedPreference.getLoginUserInfo(this).getId() + "");
		NetConfig.IsFollowUser.param.put("follow", ID + "");
		NetConfig.IsFollowUser.param.put("t", "follow");
		NetConfig.IsFollowUser.param.put("type", "2");
		params.setParam(NetConfig.IsFollowUser.param);
		requestNetData(params);
	}

	private void initSelfUserInfo() {
		btn_addfollow.setVisibility(View.GONE);
		ll_nameandedit.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches the viewed user's profile; the reply (action 3310) fills the header and stores
	 * userCenterUserInfoEntity, which the photo and edit screens need.
	 */
	private void requestUserInfoById() {
		NetParams params = new NetParams();
		params.setActionId(3310);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.GetUserInfoById.param.put("id", ID + "");
		NetConfig.GetUserInfoById.param.put("pack", "1");
		NetConfig.GetUserInfoById.param.put("self", "0");
		params.setParam(NetConfig.GetUserInfoById.param);
		requestNetData(params);
	}

	private void initGuestUserInfo() {
		btn_addfollow.setVisibility(View.VISIBLE);
		ll_nameandedit.setVisibility(View.GONE);

	}

	private void initTopBar() {
		iv_edit_userinfo = (ImageView) findViewById(R.id.iv_edit_userinfo);
		iv_edit_userinfo.setVisibility(View.GONE);
		iv_showphotoactivity = (ImageView) findViewById(R.id.iv_showphotoactivity);
		iv_showphotoactivity.setVisibility(View.VISIBLE);
		btn_addfollow = (Button) findViewById(R.id.btn_addfollow);
		ll_nameandedit = (LinearLayout) findViewById(R.id.ll_nameandedit);
		RelativeLayout userinfo_headerbar = (RelativeLayout) findViewById(R.id.userinfo_headerbar);
		ImageView iv_back = (ImageView) userinfo_headerbar
				.findViewById(R.id.iv_back);
		tv_topbar_title = (TextView) userinfo_headerbar
				.findViewById(R.id.tv_topbar_title);
		iv_showphotoactivity.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	/**
	 * Binds the grids, fans list, header views and tab buttons, and installs the listeners that
	 * drive tab switching, bottom paging and follow toggling.
	 */
	private void initVew() {
		csv_centerinfo = (CustomScrollView) findViewById(R.id.csv_centerinfo);
		gv_userproduct = (GridViewInScroll) findViewById(R.id.gv_userproduct);
		gv_usercollect = (GridViewInScroll) findViewById(R.id.gv_usercollect);

		gv_userproduct.setKeepScreenOn(true);
		// Created with the still-null video list so centerGridViewAdapter is non-null for the
		// context menu and bottom checks; the grid only gets an adapter in updateUserVideosInfo.
		centerGridViewAdapter = new CenterGridViewAdapter(UserInfoActivity.this,
				R.layout.mainpage_listview_item, centerUserVideoList);

		xlv_fansListview = (XListViewInScorllView) findViewById(R.id.xlv_fansListview);
		xlv_fansListview.setPullLoadEnable(true);
		xlv_fansListview.setPullRefreshEnable(true);


		// Both friend adapters share the one list view and get the logged-in user's id;
		// updateFansListInfo and updateFollowListInfo swap which one is attached.
		friendFansListadapter = new FriendInfoListAdapter(this,
				xlv_fansListview,SharedPreference.getLoginUserInfo(this).getId());
		friendFollowListadapter = new FriendInfoListAdapter(this,
				xlv_fansListview,SharedPreference.getLoginUserInfo(this).getId());
		xlv_fansListview.setAdapter(friendFansListadapter);

		gv_userproduct.setVisibility(View.VISIBLE);
		if (isMySelf) {
			gv_userproduct.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenuInfo menuInfo) {
					int index = ((AdapterContextMenuInfo) menuInfo).position;
					// Builds the delete menu only for a position inside the adapter's range; item
					// id 1 is what onContextItemSelected handles.
					if (index >= 0
							&& index < centerGridViewAdapter.getCount()) {
						menu.setHeaderTitle("提示");
						menu.add(0, 1, 1, "删除");

					}
				}
			});
		}
		gv_userproduct.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes centerUserVideoList directly, so the grid's adapter must be
				// built from that same list.
				Jump2UserVideoPage(centerUserVideoList.get(position));

			}
		});
		gv_usercollect.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CollectJump2UserVideoPage(centerCollectVideoList.get(position));
			}
		});
		xlv_fansListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		iv_userinfo_head_content = (CircleImageView) findViewById(R.id.iv_userinfo_head_content);

		btn_editUserInfo = (Button) findViewById(R.id.btn_editUserInfo);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_userintroduction = (TextView) findViewById(R.id.tv_userintroduction);

		fl_center_userinfo_products = (FrameLayout) findViewById(R.id.fl_center_userinfo_products);

		fl_center_userinfo_collectvideos = (FrameLayout) findViewById(R.id.fl_center_userinfo_collectvideos);
		fl_center_userinfo_fans = (FrameLayout) findViewById(R.id.fl_center_userinfo_fans);
		fl_center_userinfo_match = (FrameLayout) findViewById(R.id.fl_center_userinfo_follow);

		tv_centerinfo_productnum = (TextView) findViewById(R.id.tv_centerinfo_productnum);
		tv_collectnum = (TextView) findViewById(R.id.tv_collectnum);
		tv_user_info_fansnum = (TextView) findViewById(R.id.tv_userinfo_fansnum);
		tv_user_info_watchnum = (TextView) findViewById(R.id.tv_userinfo_watchnum);
		tv_collect_like = (TextView) findViewById(R.id.tv_collect_like);
		tv_product_publish = (TextView) findViewById(R.id.tv_product_publish);
		tv_userinfo_fans = (TextView) findViewById(R.id.tv_userinfo_fans);
		tv_userinfo_watch = (TextView) findViewById(R.id.tv_userinfo_watch);

		tv_product_publish.setTextColor(Color.parseColor("#FF0000"));

		btn_editUserInfo.setOnClickListener(this);
		fl_center_userinfo_products.setOnClickListener(this);
		fl_center_userinfo_collectvideos.setOnClickListener(this);
		fl_center_userinfo_fans.setOnClickListener(this);
		fl_center_userinfo_match.setOnClickListener(this);

		// Message 1 re-enables continued scrolling on the scroll view; onBottom posts it 3000 ms
		// after each page request.
		handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Ku6Log.e(TAG,"继续滚动");
					csv_centerinfo.setContinueScroll(true);
					break;
				}
			}
		};
		Ku6Log.e("initUI","1111111111111111111111111111111111111111");
		subVideoListAdapter = new SubVideoListAdapter(this, videoList);
		
		// mSub 1 means the user is already followed, so a click unfollows and shows the follow
		// label; mSub 2 means not followed, so a click follows and shows "已关注". The text changes
		// before the server answers; the result handlers then update mSub on success.
		btn_addfollow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (mSub) {
				case 1:
					Ku6Log.e(TAG, "+关注");
					btn_addfollow.setText("＋ 关注");
					requestUnFollowUserNet();
					break;
				case 2:
					Ku6Log.e(TAG, "yi关注");
					btn_addfollow.setText("已关注");
					requestFollowUserNet();
					break;
				}
			}
		});
		setScrollListener();
		// Scrolling is enabled from the start so the first bottom event can fire.
		csv_centerinfo.setContinueScroll(true);
	}

	private void setScrollListener() {
		csv_centerinfo.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onTop() {
			}

			@Override
			public void onBottom() {
				Ku6Log.i("zsn", "////////////onBottom");
				isBottomFresh = 1;
				if (gv_usercollect.getVisibility() == View.VISIBLE) {
					if (!checkNetWork()) {
						// Offline with items already shown, scrolling is re-enabled and a toast
						// appears; offline with an empty or never loaded grid, nothing happens.
						if(centerGridViewCollectVideoAdapter!=null&&centerGridViewCollectVideoAdapter.getCount()>0){
							csv_centerinfo.setContinueScroll(true);
							Toast.makeText(UserInfoActivity.this,
									"网络异常", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						// Requests the next collected-videos page: pageNo is read from the
						// parameters just set and raised by one, so "1" becomes "2".
						NetParams params = new NetParams();
						params.setActionId(3304);
						params.setActionUrl("http://203.0.113.10/usercenter.htm");
						NetConfig.SubscribeColumn.param.put("uid", ID + "");
						params.setParam(NetConfig.SubscribeColumn.param);
						String pageNo = params.getParam().get("pageNo");
						params.getParam()
								.put("pageNo",
										String.valueOf(Integer.parseInt(pageNo) + 1));
						requestNetData(params);
						Ku6Log.e(TAG, "下拉刷新中");
						handler.sendEmptyMessageDelayed(1, 3000L);
					}
				} else if(gv_userproduct.getVisibility() == View.VISIBLE) {
					if (!checkNetWork()) {
						// Offline with an empty grid nothing happens; offline with items shown,
						// scrolling is re-enabled and a toast appears.
						if(centerGridViewAdapter.getCount()>0){
							csv_centerinfo.setContinueScroll(true);
							Toast.makeText(UserInfoActivity.this,
									"网络异常", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						// Same paging as the collected grid, for published videos: action 3305
						// with pageNo raised by one.
						NetParams params = new NetParams();
						params.setActionId(3305);
						params.setActionUrl("http://203.0.113.10/videocenter.htm");
						NetConfig.CenterUserVideos.param.put("uid", ID + "");
						params.setParam(NetConfig.CenterUserVideos.param);
						String pageNo = params.getParam().get("pageNo");
						params.getParam()
								.put("pageNo",
										String.valueOf(Integer.parseInt(pageNo) + 1));
						requestNetData(params);
						Ku6Log.e(TAG, "下拉刷新中1");
						handler.sendEmptyMessageDelayed(1, 3000L);
					}
					
				}
			}
		});

	}

	/**
	 * Follows the viewed user; "type" is "0" here, "1" for unfollow and "2" for the status check.
	 * The reply is action 3101.
	 */
	private void requestFollowUserNet() {
		NetParams params = new NetParams();
		params.setActionId(3101);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.FollowUser.param.put("uid",
				SharedPreference.getLoginUserInfo(this).getId() + "");
		NetConfig.FollowUser.param.put("follow", ID + "");
		NetConfig.FollowUser.param.put("t", "follow");
		NetConfig.FollowUser.param.put("type", "0");
		params.setParam(NetConfig.FollowUser.param);
		requestNetData(params);

	}

	private void requestUnFollowUserNet() {
		NetParams params = new NetParams();
		params.setActionId(3100);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.UnFollowUser.param.put("uid",
				SharedPreference.getLoginUserInfo(this).getId() + "");
		NetConfig.UnFollowUser.param.put("follow", ID + "");
		NetConfig.UnFollowUser.param.put("t", "follow");
		NetConfig.UnFollowUser.param.put("type", "1");
		params.setParam(NetConfig.UnFollowUser.param);
		requestNetData(params);

	}

	private void requestVideoRelResult(Object netData) {
		if (netData == null || netData.equals("")) {
		} else {
			VideoRelsEntity entity = (VideoRelsEntity) netData;
			if (entity != null && entity.getStatus() == 1) {

				if (entity.getData().isFollow()) {
					Ku6Log.e("asda", "1111111111111111");
					mSub = 1;
					btn_addfollow.setText("已关注");
				}
			} else {
				Toast.makeText(this, "获取用户关系失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Loads page 1 of the users that ID follows, sending the logged-in id as "watch"; the reply
	 * (3302) refills the follow adapter.
	 */
	private void requestFollowData() {
		NetParams params = new NetParams();
		params.setActionId(3302);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.UserFollowList.param.put("uid", ID + "");
		NetConfig.UserFollowList.param.put("pageNo", "1");
		NetConfig.UserFollowList.param.put("watch",SharedPreference.getLoginUserInfo(this).getId()+"");
		

		params.setParam(NetConfig.UserFollowList.param);
		requestNetData(params);
	}

	protected void followThisIdGuy(int followId) {
		requestFollowThisIdGuy(followId);
	}

	/**
	 * Puts only "uid" and "follow" into the FollowUser parameters, unlike requestFollowUserNet,
	 * and its reply is also handled as action 3101.
	 */
	private void requestFollowThisIdGuy(int followId) {
		NetParams params = new NetParams();
		params.setActionId(3101);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.FollowUser.param.put("uid", SharedPreference.getLoginUserInfo(
				this).getId() + "");
		NetConfig.FollowUser.param.put("follow", followId + "");
		params.setParam(NetConfig.FollowUser.param);
		requestNetData(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		


		// The header is refetched on each resume while online, so edits made on the edit screen
		// show up on return. Resetting isBottomFresh means the next first-page reply is not
		// appended to the existing list.
		if (checkNetWork()) {
			
			requestUserInfoById();
			isBottomFresh = 0;
		}

		
		  
		try {
        	if (mNickName != null) {
   
				tv_nickname.setText(mNickName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
	}

	/**
	 * Opens the video page for a collected item under the "UserCollectInfoFromCenter" key;
	 * Jump2UserVideoPage uses "UserInfoFromCenter" for published items.
	 */
	protected void CollectJump2UserVideoPage(FavoriteVideoEntity searchVideoEntity) {
		Intent intent = new Intent(this, UserVideoPage.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("UserCollectInfoFromCenter", searchVideoEntity);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	protected void Jump2UserVideoPage(CenterUserVideo centerUserVideo) {
		Intent intent = new Intent(this, UserVideoPage.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("UserInfoFromCenter", centerUserVideo);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * A drawable that the loader returns at once is set immediately; otherwise the callback sets
	 * it on the same ImageView when loading finishes.
	 */
	public void loadPicture(String picPath, final ImageView img) {
		
		Drawable thumb = AsyncImageLoader.getInstance().loadDrawable(picPath,
				-1, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, Object tag) {
						img.setImageDrawable(imageDrawable);
					}
				});

		if (thumb != null) {
			img.setImageDrawable(thumb);
		}
		
		
	}

	private void loadCurrUserInfo() {
		try {
			mNickName = userEntity.getNick();

			Log.d(TAG, "mNickName = " + mNickName);

			tv_nickname.setText(mNickName);
			loadPicture(userEntity.getIcon(), iv_userinfo_head_content);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Handles the back, edit and photo buttons and the four tabs. Each tab colours its own label
	 * red and the others black, shows its view, scrolls to the top and updates the four flags.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_userinfo_head_content:
			Log.d(TAG, "set head image --- ");
			ShowPickDialog();
			break;
		case R.id.btn_editUserInfo:
			jumpToUserInfoEditActivity();
			break;
		case R.id.fl_center_userinfo_products:
			if (!isproducts_clicked) {
				
				csv_centerinfo.setContinueScroll(true);
				csv_centerinfo.smoothScrollTo(0, 0);


				// The first visit fetches page 1; after that the existing list is only rebound to
				// a new adapter.
				if (centerUserVideoList == null) {
					Ku6Log.e(TAG,"第一次请求发布视频");
					requestUserVidesData();
				}else{
					Ku6Log.e(TAG,"!第一次请求发布视频");
				}

				tv_collect_like
						.setTextColor(Color.parseColor("#000000"));
				tv_product_publish
						.setTextColor(Color.parseColor("#FF0000"));
				tv_userinfo_fans
						.setTextColor(Color.parseColor("#000000"));
				tv_userinfo_watch
						.setTextColor(Color.parseColor("#000000"));

				gv_userproduct.setVisibility(View.VISIBLE);
				gv_usercollect.setVisibility(View.GONE);
				xlv_fansListview.setVisibility(View.GONE);

				updateUserVideosInfo();

				isproducts_clicked = true;
				isCollect_clicked = false;
				isWatch_clicked = false;
				isFans_clicked = false;
			}
			break;
		case R.id.fl_center_userinfo_collectvideos:
			Log.d(TAG, "set head image --- ");

			if (!isCollect_clicked) {
				csv_centerinfo.setContinueScroll(true);
				csv_centerinfo.smoothScrollTo(0, 0);
				// Collected videos are requested only once; later visits show whatever the grid
				// already holds.
				if (centerCollectVideoList == null) {
					requestCollectVidesData();
				}
				tv_collect_like.setTextColor(Color.parseColor("#FF0000"));

				tv_product_publish.setTextColor(Color.parseColor("#000000"));
				tv_userinfo_fans.setTextColor(Color.parseColor("#000000"));
				tv_userinfo_watch
						.setTextColor(Color.parseColor("#000000"));

				gv_usercollect.setVisibility(View.VISIBLE);
				gv_userproduct.setVisibility(View.GONE);
				xlv_fansListview.setVisibility(View.GONE);
				isproducts_clicked = false;
				isCollect_clicked = true;
				isWatch_clicked = false;
				isFans_clicked = false;
			}
			break;

		case R.id.fl_center_userinfo_fans:
			// Fans and follow data are requested again on every switch to these tabs, always from
			// page 1.
			if (!isFans_clicked) {
				isFans_clicked = true;
				csv_centerinfo.smoothScrollTo(0, 0);
				requestFansData();
				tv_collect_like.setTextColor(Color.parseColor("#000000"));
				tv_product_publish.setTextColor(Color.parseColor("#000000"));
				tv_userinfo_fans.setTextColor(Color.parseColor("#FF0000"));
				tv_userinfo_watch.setTextColor(Color.parseColor("#000000"));
				gv_userproduct.setVisibility(View.GONE);
				gv_usercollect.setVisibility(View.GONE);
				xlv_fansListview.setVisibility(View.VISIBLE);
				isproducts_clicked = false;
				isCollect_clicked = false;
				isFans_clicked = true;
				isWatch_clicked = false;

			}

			break;
		case R.id.fl_center_userinfo_follow:
			if (!isWatch_clicked) {
				csv_centerinfo.smoothScrollTo(0, 0);
				isWatch_clicked = true;
				requestFollowData();
				tv_collect_like.setTextColor(Color.parseColor("#000000"));
				tv_product_publish.setTextColor(Color.parseColor("#000000"));
				tv_userinfo_fans.setTextColor(Color.parseColor("#000000"));
				tv_userinfo_watch.setTextColor(Color.parseColor("#FF0000"));
				gv_userproduct.setVisibility(View.GONE);
				gv_usercollect.setVisibility(View.GONE);
				xlv_fansListview.setVisibility(View.VISIBLE);
				isproducts_clicked = false;
				isCollect_clicked = false;
				isFans_clicked = false;
				isWatch_clicked = true;
			}

			break;
		case R.id.iv_showphotoactivity:
			jumpToUserPhotoActivity();
			break;
		default:
			break;
		}

	}

	/**
	 * Needs the loaded profile; until the action 3310 reply has stored it, this only shows a "data
	 * not loaded" toast. jumpToUserInfoEditActivity follows the same rule.
	 */
	private void jumpToUserPhotoActivity() {
		Intent intent = new Intent();
		intent.setClass(this, PhotoViewActivity.class);
		Bundle bundle = new Bundle();
		if (userCenterUserInfoEntity != null) {
			bundle.putSerializable("userinfoentitiy", userCenterUserInfoEntity);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(UserInfoActivity.this, "数据未加载", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void jumpToUserInfoEditActivity() {
		Intent intent = new Intent();
		intent.setClass(this, UserInfoEditActivity.class);
		Bundle bundle = new Bundle();
		if (userCenterUserInfoEntity != null) {
			bundle.putSerializable("userinfoentitiy", userCenterUserInfoEntity);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(UserInfoActivity.this, "数据未加载", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Loads page 1 of the users following ID; the reply (3303) refills the fans adapter.
	 */
	private void requestFansData() {
		NetParams params = new NetParams();
		params.setActionId(3303);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.UserFansList.param.put("uid", ID + "");
		NetConfig.UserFansList.param.put("watch",
				SharedPreference.getLoginUserInfo(this).getId() + "");
		NetConfig.UserFansList.param.put("pageNo", "1");
		params.setParam(NetConfig.UserFansList.param);
		requestNetData(params);

	}

	private void updatewatchedInfo() {

	}

	private void JumpToUpLoadActivity() {
		overridePendingTransition(R.anim.activity_translate_in,
				R.anim.activity_translate_out);
		Intent intent = new Intent();
		intent.setClass(this, UpLoadPhotoActivity.class);
		startActivity(intent);
	}

	/**
	 * A new adapter is built on each call, from whatever centerUserVideoList holds at that moment.
	 */
	private void updateUserVideosInfo() {
		centerGridViewAdapter = new CenterGridViewAdapter(UserInfoActivity.this,
				R.layout.mainpage_listview_item, centerUserVideoList);
		gv_userproduct.setAdapter(centerGridViewAdapter);
	}

	/**
	 * First page of published videos, 10 per page, with "status" "2"; paramsPublish keeps these
	 * parameters so the reply handler can adjust pageNo.
	 */
	private void requestUserVidesData() {
		System.out.println("=====requestCategoryData====");
		paramsPublish = new NetParams();
		paramsPublish.setActionId(3305);
		paramsPublish.setActionUrl("http://203.0.113.10/videocenter.htm");
		NetConfig.CenterUserVideos.param.put("pageNo", "1");
		NetConfig.CenterUserVideos.param.put("pageSize", "10");
		NetConfig.CenterUserVideos.param.put("uid", ID + "");
		NetConfig.CenterUserVideos.param.put("status", "2");
		paramsPublish.setParam(NetConfig.CenterUserVideos.param);
		requestNetData(paramsPublish);
	}

	/**
	 * First page of collected videos (action 3304); paramsCollect keeps the parameters for pageNo
	 * adjustment in RequestCollectVideosResult.
	 */
	private void requestCollectVidesData() {
		System.out.println("=====requestCategoryData====");
		paramsCollect = new NetParams();
		paramsCollect.setActionId(3304);
		paramsCollect.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.SubscribeColumn.param.put("uid", ID + "");
		NetConfig.SubscribeColumn.param.put("pageNo", "1");
		paramsCollect.setParam(NetConfig.SubscribeColumn.param);
		requestNetData(paramsCollect);
	}

	static int getVideoPass() {
		return 1;

	}

	/**
	 * "相册" picks from the gallery under request 1; "拍照" starts the camera under request 2. Both
	 * results go on to cropping in onActivityResult.
	 */
	private void ShowPickDialog() {
		new AlertDialog.Builder(this)
				.setTitle("选择设置头像方式")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, 1);
					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = new Intent(
								"android.media.action.IMAGE_CAPTURE");
						// The camera writes the picture, through a content Uri, to the file that request 2 crops.
						File picture = new File(Constants.DUANKU_DIR + photoRandomInt + ".jpg");
						// Creates the target directory so the camera has somewhere to write the
						// file.
						picture.getParentFile().mkdirs();
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								FileProvider.getUriForFile(UserInfoActivity.this, Constants.FILE_PROVIDER, picture));
						// Lets the camera app write to the content Uri handed out by FileProvider.
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						startActivityForResult(intent, 2);
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is a gallery pick, 2 reads the image file at DUANKU_DIR +
		// photoRandomInt + ".jpg", 3 is the crop result. Codes 1 and 2 both go through
		// startPhotoZoom, whose result comes back as 3.
		switch (requestCode) {
		case -1:
			finish();
			break;
		case 1:
			// A cancelled pick returns no data, so this null check skips cropping.
			if (data != null && data.getData() != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case 2:
			File temp = new File(Constants.DUANKU_DIR + photoRandomInt + ".jpg");
			startPhotoZoom(FileProvider.getUriForFile(this, Constants.FILE_PROVIDER, temp));
			break;
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Asks a crop activity for a 1:1 square scaled to 150 by 150. With "return-data" true the
	 * bitmap comes back in the "data" extra read by setPicToView. The read grant lets the crop app
	 * open a FileProvider Uri.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(intent, 3);
	}

	/**
	 * Compresses the returned bitmap, saves it over the camera file path and shows it in the head
	 * view.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			photo = BitmapHelper.compressImage(photo);
			String mFilePath = Constants.DUANKU_DIR + photoRandomInt + ".jpg";
			Log.d(TAG, "mFilePath" + mFilePath);
			BitmapHelper.saveBitmap(photo, mFilePath);
			iv_userinfo_head_content.setImageBitmap(photo);
			if (mFilePath != null) {
				Log.d(TAG, "mFilePath != null  ---  ");
			}
		}
	}

	/**
	 * Routes each reply by the action id its request set. 3304 covers the collected-grid paging
	 * and initSubscribeVideo, and both requestFollowUserNet and requestFollowThisIdGuy use 3101.
	 */
	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		super.callBack(resultCode, actionId, netData);
		switch (actionId) {
		case 3305:
			RequestUserVideosResult(netData);
			break;
		case 3304:
			RequestCollectVideosResult(netData);
			break;
		case 3303:
			RequestFansListResult(netData);
			break;
		case 3302:
			RequestFollowListResult(netData);
			break;
		case 3101:
			requestFllowUserResult(netData);
			break;
		case 3100:
			requestUnFllowUserResult(netData);
			break;
		case 3310:
			RequestUserInfoByIdResult(netData);
			break;
		case 7000:
			deleteUserVideoResult(netData);
			break;
		case 3103:
			requestIsFllowUserResult(netData);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu info is captured as final so the confirm button's listener can read the
		// position after the menu closes.
		final AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		AlertDialog.Builder alert = new AlertDialog.Builder(UserInfoActivity.this);
		alert.setTitle("提示");
		alert.setMessage("是否确认删除？");
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		switch (item.getItemId()) {
		case 1:
			alert.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The delete request reads the video id from centerUserVideoList at
							// this position, so it must run before the item is removed.
							deleteUserVideo(menuInfo.position);
							centerUserVideoList.remove(menuInfo.position);
							centerGridViewAdapter.notifyDataSetChanged();
						}
					});
			alert.show();

			return true;
		}
		return false;
	}

	/**
	 * The status reply is raw JSON. Status 1 with data "true" marks the user as followed; any
	 * other data marks them as not followed. A parse failure leaves mSub at 0, which disables the
	 * follow button.
	 */
	private void requestIsFllowUserResult(Object netData) {
		if (netData == null || netData == "") {
			Toast.makeText(UserInfoActivity.this, "获取关注信息失败",
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(netData.toString());
				int status = jsonObj.getInt("status");

				if (status == 1) {
					String result = jsonObj.getString("data");
					if (result.equals("true")) {
						mSub = 1;
						btn_addfollow.setText("已关注");
					} else {
						mSub = 2;
					}
				} else {
					Toast.makeText(UserInfoActivity.this, "关注状态获取错误",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Deletes a video owned by the logged-in user, sending its "vid"; the reply is action 7000.
	 */
	public void deleteUserVideo(int position) {
		NetParams deleteParams = new NetParams();
		deleteParams.setActionId(7000);
		deleteParams.setActionUrl("http://203.0.113.10/videocenter.htm");
		NetConfig.DeleteCenterUserVideos.param.put("uid",
				SharedPreference.getLoginUserInfo(UserInfoActivity.this).getId()
						+ "");
		NetConfig.DeleteCenterUserVideos.param.put("vid",
				centerUserVideoList.get(position).getVid());
		deleteParams.setParam(NetConfig.DeleteCenterUserVideos.param);
		requestNetData(deleteParams);
	}

	/**
	 * On status 1 the server's data text is shown as the toast; on failure while online, the same
	 * field is shown.
	 */
	private void deleteUserVideoResult(Object netData) {
		if (netData == null || netData.equals("")) {
		} else {
			Entity entity = (Entity) netData;
			if (entity != null && entity.getStatus() == 1) {
				Toast.makeText(UserInfoActivity.this, entity.getData(),
						Toast.LENGTH_SHORT).show();
			} else if (!checkNetWork()) {
				setNoNetPromptState();
			} else {
				Toast.makeText(UserInfoActivity.this, entity.getData(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Only a status-1 reply moves mSub to 1, so the next button click unfollows.
	 */
	private void requestFllowUserResult(Object netData) {
		if (netData == null || netData.equals("")) {
		} else {
			Entity entity = (Entity) netData;
			if (entity != null && entity.getStatus() == 1) {
				mSub = 1;
				Toast.makeText(UserInfoActivity.this, "关注成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(UserInfoActivity.this, "关注失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Only a status-1 reply moves mSub to 2, so the next button click follows again.
	 */
	private void requestUnFllowUserResult(Object netData) {
		if (netData == null || netData.equals("")) {
		} else {
			Entity entity = (Entity) netData;
			if (entity != null && entity.getStatus() == 1) {
				mSub = 2;
				Toast.makeText(UserInfoActivity.this, "取消关注成功",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(UserInfoActivity.this, "取消关注失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	private void RequestFollowThisGuyResult(Object netData) {
		if (netData.toString().contains("操作成功")) {
			btn_addfollow.setText("已关注");
		}

	}

	/**
	 * Parses the reply with JsonUtil into FansInfoEntity and, on status 1, replaces the follow
	 * adapter's data with the returned list.
	 */
	private void RequestFollowListResult(Object netData) {
		if (netData == null || netData.equals("")) {

		} else {

			FansInfoEntity fansInfoEntity = JsonUtil.fromJson(
					netData.toString(), FansInfoEntity.class);
			if (fansInfoEntity.getStatus() == 1) {

				List<FansInfoListEntitiy> fansInfoListEntitiy = fansInfoEntity
						.getData().getList();

				updateFollowListInfo(fansInfoListEntitiy);

			} else {
				Toast.makeText(UserInfoActivity.this, "信息没有获取到", Toast.LENGTH_LONG).show();

			}

		}

	}

	private void updateFollowListInfo(
			List<FansInfoListEntitiy> fansInfoListEntitiy) {
		// The shared list view is pointed at the follow adapter before its data is replaced, so
		// the follow tab never shows fans data.
		xlv_fansListview.setAdapter(friendFollowListadapter);

		friendFollowListadapter.data.clear();
		friendFollowListadapter.data.addAll(fansInfoListEntitiy);
		friendFollowListadapter.notifyDataSetChanged();
	}

	/**
	 * Only the first entry of the returned data list is used; an empty list shows a "no data for
	 * this user" toast.
	 */
	private void RequestUserInfoByIdResult(Object netData) {
		if (netData == null || netData.equals("")) {

		} else {

			if (netData != null) {
				UserCenterUserInfoDataEntity userCenterUserInfoDataEntity = JsonUtil
						.fromJson(netData.toString(),
								UserCenterUserInfoDataEntity.class);
				if (userCenterUserInfoDataEntity.getData().size() > 0) {
					userCenterUserInfoEntity = userCenterUserInfoDataEntity
							.getData().get(0);
					updateUserBaseInfo();
				} else {
					Toast.makeText(UserInfoActivity.this, "该用户没有数据",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(UserInfoActivity.this, "该用户没有数据",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * The top bar title and the nickname both show the nick. The description falls back to
	 * DESCRIPTION when IUtil.isNullOrEmpty reports it empty. The four counts are concatenated with
	 * "" so setText receives text.
	 */
	private void updateUserBaseInfo() {
		tv_topbar_title.setText(userCenterUserInfoEntity.getNick());
		tv_nickname.setText(userCenterUserInfoEntity.getNick());

		loadPicture(userCenterUserInfoEntity.getMediumIcon(),
				iv_userinfo_head_content);
		if(!IUtil.isNullOrEmpty(userCenterUserInfoEntity.getDescription())){
			tv_userintroduction.setText(userCenterUserInfoEntity
					.getDescription());
		}else{
			tv_userintroduction.setText(DESCRIPTION);
		}
		
		
		
		tv_centerinfo_productnum.setText(userCenterUserInfoEntity.getVideoNum()
				+ "");
		tv_collectnum.setText(userCenterUserInfoEntity.getCollectNum() + "");
		tv_user_info_fansnum.setText(userCenterUserInfoEntity.getFansNum() + "");
		tv_user_info_watchnum.setText(userCenterUserInfoEntity.getFollowNum()
				+ "");
	}

	private void RequestFansListResult(Object netData) {
		if (netData == null || netData.equals("")) {

		} else {
			FansInfoEntity fansInfoEntity = JsonUtil.fromJson(
					netData.toString(), FansInfoEntity.class);
			if (fansInfoEntity.getStatus() == 1) {
				List<FansInfoListEntitiy> fansInfoListEntitiy = fansInfoEntity
						.getData().getList();
				updateFansListInfo(fansInfoListEntitiy);
			} else {
				Toast.makeText(UserInfoActivity.this, "信息没有获取到", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void updateFansListInfo(
			List<FansInfoListEntitiy> fansInfoListEntitiy) {
		xlv_fansListview.setAdapter(friendFansListadapter);

		friendFansListadapter.data.clear();
		friendFansListadapter.data.addAll(fansInfoListEntitiy);
		friendFansListadapter.notifyDataSetChanged();

	}

	private void RequestUserLikesResult(Object netData) {

	}

	/**
	 * A reply whose status field parses and is not 1 is dropped here; if the JSON cannot be
	 * parsed, the method goes on and lets JsonUtil handle it.
	 */
	private void RequestUserVideosResult(Object netData) {
		if (netData == null || netData.equals("")) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(netData.toString());
			int status = jsonObject.getInt("status");
			if (status != 1) {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		CenterUserVideosEntityData centerUserVideosEntityData = JsonUtil
				.fromJson(netData.toString(), CenterUserVideosEntityData.class);
		if (centerUserVideosEntityData.getData().getList() != null)
		for (CenterUserVideo t : centerUserVideosEntityData.getData()
				.getList()) {
			System.out.println("=======t=====" + t.getCoverpic());
			System.out
					.println("=======t=====" + t.getDescription());
			System.out.println("=======t=====" + t.getTags());
			System.out.println("=======t=====" + t.getTitle());
			System.out.println("=======t=====" + t.getVid());
			System.out.println("=======t=====" + t.getCreateTime());
			System.out.println("=======t=====" + t.getId());
			System.out.println("=======t=====" + t.getLastmodified());
			System.out.println("=======t=====" + t.getStatus());
			System.out.println("=======t=====" + t.getUid());
			System.out.println("=======t=====" + t.getVideotime());
		}

		if (centerUserVideosEntityData.getData().getList() == null
				|| centerUserVideosEntityData.getData().getList().equals("")) {
			Toast.makeText(UserInfoActivity.this, "没有更多的数据",
					Toast.LENGTH_SHORT).show();
			return;
		}

		List<CenterUserVideo> newlist = centerUserVideosEntityData.getData()
				.getList();

		Ku6Log.e(TAG,"newlist=="+newlist.toString());

		// The first reply becomes the list. Later replies are used only during bottom paging: a
		// non-empty page is appended, and an empty page steps pageNo back, for example from "3" to
		// "2", so the next bottom event asks for the same page again. An empty page with pageNo
		// below 1 resets it to "1".
		if (centerUserVideoList == null) {
			centerUserVideoList = newlist;
		} else if (isBottomFresh == 1) {
			if (newlist.size() > 0) {
				centerUserVideoList.addAll(newlist);
			} else {
				if (Integer.parseInt(paramsPublish.getParam().get("pageNo")) < 1) {
					paramsPublish.getParam().put("pageNo", "1");
				} else {
					Toast.makeText(UserInfoActivity.this, "没有更多的数据",
							Toast.LENGTH_SHORT).show();
					paramsPublish
							.getParam()
							.put("pageNo",
									String.valueOf(Integer.parseInt(paramsPublish
											.getParam().get("pageNo")) - 1));
					Ku6Log.e(TAG,String
							.valueOf(Integer.parseInt(paramsPublish
									.getParam().get("pageNo")))
							+ "====");
				}
			}

		}

		// Rebuilds the grid's adapter even when a reply was not appended, which rebinds the
		// current list.
		updateUserVideosInfo();

	}

	/**
	 * Unlike published videos, any non-empty page is appended to an existing list without checking
	 * isBottomFresh. An empty page steps paramsCollect's pageNo back by one, or resets it to "1"
	 * when it is below 1.
	 */
	private void RequestCollectVideosResult(Object netData) {
		if (netData == null || netData.equals("")) {
			return;
		} else {
			FavoriteVideoTotalEntity favoriteVideoTotalEntity = JsonUtil
					.fromJson(netData.toString(),
							FavoriteVideoTotalEntity.class);
			if (favoriteVideoTotalEntity.getData().getList() != null)
			for (FavoriteVideoEntity t : favoriteVideoTotalEntity.getData()
					.getList()) {
				System.out.println("=======t===2==" + t.getTitle());
				System.out.println("=======t===2==" + t.getVid());
				System.out.println("=======t===2==" + t.getId());
				System.out.println("=======t===2==" + t.getUid());
				System.out.println("=======t===2==" + t.getVideotime());
			}
			List<FavoriteVideoEntity> newlist = favoriteVideoTotalEntity
					.getData().getList();
			if (newlist != null) {
				if (centerCollectVideoList == null) {
					centerCollectVideoList = newlist;
				} else if (newlist.size() > 0) {
					centerCollectVideoList.addAll(newlist);
				} else {
					if (Integer.parseInt(paramsCollect.getParam()
							.get("pageNo")) < 1) {
						paramsCollect.getParam().put("pageNo", "1");
					} else {
						Toast.makeText(UserInfoActivity.this, "没有更多的数据",
								Toast.LENGTH_SHORT).show();
						paramsCollect
								.getParam()
								.put("pageNo",
										String.valueOf(Integer.parseInt(paramsCollect
												.getParam().get("pageNo")) - 1));
					}
				}
			}

			updateCollectVideosInfo(centerCollectVideoList);

		}

	}

	/**
	 * A new adapter is built from the given list on each reply.
	 */
	private void updateCollectVideosInfo(
			List<FavoriteVideoEntity> centerCollectVideoList2) {
		centerGridViewCollectVideoAdapter = new CenterGridViewCollectVideoAdapter(
				UserInfoActivity.this, R.layout.center_collectgridview_item,
				centerCollectVideoList2);
		gv_usercollect.setAdapter(centerGridViewCollectVideoAdapter);
	}


	/**
	 * First calls userchange, which clears cached subscribe data when the uid differs from the
	 * last one. It then requests page 1 when the adapter is empty or the static flag is set.
	 * Example: the first call with the flag true requests page 1 and clears the flag; a second
	 * call with the same uid and loaded data sends nothing. The request uses ID, not uid.
	 */
	public void initSubscribeVideo(String uid) {
		userchange(uid);

		if (subVideoListAdapter.data.size() <= 0 || isUpdateSubscribe) {
			initUiPromptState();
			isUpdateSubscribe = false;
			NetParams params = new NetParams();
			params.setActionId(3304);
			params.setActionUrl("http://203.0.113.10/usercenter.htm");
			NetConfig.SubscribeColumn.param.put("uid", ID + "");
			NetConfig.SubscribeColumn.param.put("pageNo", "1");
			params.setParam(NetConfig.SubscribeColumn.param);
			requestNetData(params);
		}
	}

	/**
	 * On the first call userId is null, so nothing is cleared and the uid is simply stored.
	 */
	public void userchange(String uid) {
		if (userId != null && !uid.equals(userId)) {
			subVideoListAdapter.data.clear();
		}
		userId = uid;
	}

	public void initUiPromptState() {
		subVideoListAdapter.data.clear();
		subVideoListAdapter.notifyDataSetChanged();
	}

	/**
	 * Pull-to-refresh resends the given parameters unchanged. Load-more raises their pageNo by
	 * one, "1" becoming "2", before sending. When offline, the list's refresh or load indicator is
	 * stopped instead.
	 */
	private void setScrollListener(final NetParams params) {
		videoList.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				if (!checkNetWork()) {
					setNoNetPromptState();
					videoList.stopRefresh();
				} else {
					requestNetData(params);
				}
			}

			@Override
			public void onLoadMore() {
				if (!checkNetWork()) {
					setNoNetPromptState();
					videoList.stopLoadMore();
				} else {
					params.getParam()
							.put("pageNo",
									String.valueOf(Integer.parseInt(params
											.getParam().get("pageNo")) + 1));
					requestNetData(params);
				}
			}

		});
	}

	private void setNoNetPromptState() {
	}

	public boolean isOffLine() {
		return isOffLine;
	}

	public void setOffLine(boolean isOffLine) {
		this.isOffLine = isOffLine;
	}

}

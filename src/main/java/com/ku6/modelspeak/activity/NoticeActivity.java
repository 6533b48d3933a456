/*
 * Pull-to-refresh list of notices, loaded page by page. onCreate builds the list and requests page
 * 1 with action id 4000. Replies come back through callBack to requestNetDataResult, which steps
 * pageNo back on failure and passes good data to updataUI. The XListView listener resets pageNo to
 * 1 on refresh and raises it by one on load-more, always on the same params object, so pageNo in
 * its map acts as the shared page cursor. updataUI replaces the adapter data after a refresh and
 * appends after a load-more.
 */
package com.ku6.modelspeak.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.adapter.NoticeListAdapter;
import com.ku6.modelspeak.entity.NoticesEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.xlistview.XListView;

public class NoticeActivity extends BasePage implements View.OnClickListener {

    TextView content;
    private View layout;
    private XListView noticeList;
    private NoticeListAdapter noticeListAdapter;
    /**
     * Kept for the activity's lifetime; the listeners and both result handlers read and change
     * pageNo in its param map.
     */
    private NetParams params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initUI();
        requestNetData();
    }

    public void initUI() {
        noticeList = (XListView)findViewById(R.id.noticeListview);
        // Pulls in both directions go to the listener that setScrollListener installs.
        noticeList.setPullLoadEnable(true);
        noticeList.setPullRefreshEnable(true);
        noticeListAdapter = new NoticeListAdapter(NoticeActivity.this, noticeList);
        noticeList.setAdapter(noticeListAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }

    }

    public void requestNetData() {
        params = new NetParams();
        // callBack routes replies carrying this id to requestNetDataResult.
        params.setActionId(4000);
        params.setActionUrl("http://203.0.113.10/system.htm");
        params.setParam(NetConfig.Notice.param);
        // The map is static and keeps the last page asked for, so a new list starts from page 1.
        params.getParam().put("pageNo", "1");
        requestNetData(params);
        // The listener captures this same params object, so the page changes it makes are seen by
        // the result handlers.
        setScrollListener(params);
    }

    private void requestNetDataResult(Object netData) {
        // A null or empty-string reply only stops the list's indicators. Status 1 is the only
        // success value. On failure, the message shown depends on whether the network is down.
        // A failed reply steps pageNo back, "4" to "3", so the next load-more asks for the page
        // again; a refresh's "1" stays "1".
        if (netData == null || netData.equals("") || ((NoticesEntity)netData).getStatus() != 1) {
            params.stepPageBack("pageNo");
        }
        if (netData != null && !netData.equals("")) {
            NoticesEntity entity = (NoticesEntity)netData;
            if (entity != null && entity.getStatus() == 1) {
                updataUI(netData);
            } else {
                if (!checkNetWork()) {
                    setNoNetPromptState();
                } else {
                    Toast.makeText(NoticeActivity.this, "获取用户关系失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The indicators stop for every reply, whether it succeeded or not.
        stopLoading();
    }

    private void setScrollListener(NetParams params) {
        noticeList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                Ku6Log.e("onLoadMore", "111111111111111111111111");
                if (!checkNetWork()) {
                    setNoNetPromptState();
                    // An offline refresh only stops the spinner; pageNo is left as it was.
                    noticeList.stopRefresh();
                } else {
                    // A refresh restarts from page 1, and updataUI then replaces the list instead
                    // of appending to it.
                    params.getParam().put("pageNo", "1");
                    requestNetData(params);
                }

            }

            @Override
            public void onLoadMore() {
                Ku6Log.e("onLoadMore", "222222222222222222222222");
                if (!checkNetWork()) {
                    setNoNetPromptState();
                    noticeList.stopLoadMore();
                } else {
                    Ku6Log.e("onLoadMore", "3333333333333333333333333");
                    // pageNo must already be a numeric String in the map, or the parse throws.
                    // For example, "3" becomes "4".
                    params.getParam().put(
                        "pageNo",
                        String.valueOf(Integer.parseInt(params.getParam().get("pageNo")) + 1));
                    requestNetData(params);
                }
            }
        });

    }

    public void updataUI(Object netData) {
        if (netData != null && !netData.equals("")) {
            NoticesEntity notentity = (NoticesEntity)netData;
            if (notentity != null && notentity.getData().getList() != null
                && notentity.getData().getList().size() > 0) {
                // A reply that lands during a pull-refresh replaces the list, so 10 items after a
                // refresh leave exactly those 10; any other reply is appended to what is shown.
                if (noticeList.isPullRefreshing()) {
                    noticeListAdapter.data.clear();
                    noticeListAdapter.data.addAll(notentity.getData().getList());
                } else {
                    noticeListAdapter.data.addAll(notentity.getData().getList());
                }
                noticeListAdapter.notifyDataSetChanged();
            } else {
                if (!checkNetWork()) {
                    setNoNetPromptState();
                    stopLoading();
                    return;
                } else {
                    // An empty page while items are already shown means the end was reached.
                    // pageNo goes back one, "5" to "4", so the next load-more asks for the same
                    // page. When nothing is shown yet, pageNo stays and no toast appears.
                    if (noticeListAdapter.data.size() > 0) {
                        params.getParam().put(
                            "pageNo",
                            String.valueOf(Integer.parseInt(params.getParam().get("pageNo")) - 1));
                        Toast.makeText(NoticeActivity.this, "已到最后一页", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            stopLoading();
        }

    }

    private void stopLoading() {
        noticeList.stopRefresh();
        noticeList.stopLoadMore();
    }

    private void setNoNetPromptState() {
        Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
        // Besides the toast, the progress bar in this layout is hidden.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        super.callBack(resultCode, actionId, netData);
        // Only action id 4000, the id set in requestNetData, is handled here.
        switch (actionId) {
            case 4000:
                requestNetDataResult(netData);
                break;
            default:
                break;

        }
    }

}

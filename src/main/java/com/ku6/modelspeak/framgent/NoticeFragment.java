/*
 * Shows a notice list with pull-to-refresh and load-more, fetching pages through the hosting
 * activity, which is cast to BasePage for every request and network check. requestNetDataResult
 * receives each reply; it either hands the data to updataUI, which replaces or extends the
 * adapter's list, or shows a prompt. The params field and its pageNo are set in
 * requestNetDataResult, and both scroll listeners work on that same params object. onCreateView
 * must run before onActivityCreated, because the first request attaches the listeners to
 * noticeList.
 */
package com.ku6.modelspeak.framgent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.activity.BasePage;
import com.ku6.modelspeak.adapter.NoticeListAdapter;
import com.ku6.modelspeak.entity.NoticesEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.xlistview.XListView;

public class NoticeFragment extends Fragment {
	private Context mContext;
	private View layout;
	TextView content;
	private XListView noticeList;
	private NetParams params;
	private RelativeLayout mLayoutNotice;
	private NoticeListAdapter noticeListAdapter;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the view is inflated without using the container, and it is kept so
		// later lookups such as the progress bar can find their views.
		mLayoutNotice = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_notice,null);
		initUI();
		return mLayoutNotice;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.requestNetData();
	}
	public void initUI() {
		noticeList = (XListView)mLayoutNotice.findViewById(R.id.noticeListview);
		noticeList.setPullLoadEnable(true);
		noticeList.setPullRefreshEnable(true);
		// updataUI clears or appends to the adapter's data list directly and then calls
		// notifyDataSetChanged.
		noticeListAdapter = new NoticeListAdapter(mContext,noticeList);
		noticeList.setAdapter(noticeListAdapter);
	}

	public void requestNetData() {
		params = new NetParams();
		params.setActionId(4000);
		params.setActionUrl("http://203.0.113.1/system.htm");
		params.setParam(NetConfig.Notice.param);
		// The map is static and keeps the last page asked for, so a new list starts from page 1.
		params.getParam().put("pageNo", "1");
		((BasePage) mContext).requestNetData(params);
		// The listeners capture this params object, so refresh, load-more and the step-backs all
		// change the same pageNo.
		setScrollListener(params);
	}

	public void requestNetDataResult(Object netData) {
		// A failed reply steps pageNo back, "3" to "2", so the next load-more asks for the page again.
		if (netData == null || netData.equals("") || ((NoticesEntity) netData).getStatus() != 1) {
			params.stepPageBack("pageNo");
		}
		//先判断是否取出数据----如没有取出数据则判断网络是否连接上
		if (netData != null && !netData.equals("")) {
			NoticesEntity entity = (NoticesEntity)netData;
			//若数据存在网络正常，则更新界面
			if(entity!=null&&entity.getStatus()==1){
				updataUI(netData);
			}else{
				// A reply whose status is not 1 shows the no-network prompt when offline and a
				// retry toast when online.
				if(!((BasePage)mContext).checkNetWork()){
					setNoNetPromptState();
				}else{
					Toast.makeText(mContext, "获取用户关系失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// whatever came back, the refresh or load-more indicator stops
		stopLoading();
	}
	private void setScrollListener(final NetParams params) {
		
		noticeList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// 向下滑动去刷新
				Ku6Log.e("onLoadMore", "111111111111111111111111");
				if (!((BasePage) mContext).checkNetWork()) {
					setNoNetPromptState();
					noticeList.stopRefresh();
					return;
				}
				// A refresh restarts at page 1, and because the list is still refreshing, updataUI
				// replaces the rows instead of appending.
				params.getParam().put("pageNo",
						String.valueOf(1));
				((BasePage) mContext).requestNetData(params);
			}

			@Override
			public void onLoadMore() {
				// 向上滑动去加载更多
				Ku6Log.e("onLoadMore", "222222222222222222222222");
				if (!((BasePage) mContext).checkNetWork()) {
					setNoNetPromptState();
					noticeList.stopLoadMore();
					return;
				}
				Ku6Log.e("onLoadMore", "3333333333333333333333333");
				// pageNo is parsed and incremented, for example "2" becomes "3".
				params.getParam().put(
						"pageNo",
						String.valueOf(Integer.parseInt(params
								.getParam().get("pageNo")) + 1));
				((BasePage) mContext).requestNetData(params);

			}
		});
	}
	
	public void updataUI(Object netData) {
		if (netData != null && !netData.equals("")) {
			NoticesEntity notentity = (NoticesEntity)netData;
			//若下拉刷新则：data=new data
			if(notentity!=null&&notentity.getData().getList()!=null&&notentity.getData().getList().size()>0){
				// isPullRefreshing tells a refresh reply, which replaces the rows, from a
				// load-more reply, which appends them.
				if(noticeList.isPullRefreshing()){//下拉刷新
						noticeListAdapter.data.clear();
						noticeListAdapter.data.addAll(notentity.getData().getList());
				}else{
					noticeListAdapter.data.addAll(notentity.getData().getList());
				}
				noticeListAdapter.notifyDataSetChanged();
			}else{
				if(!((BasePage)mContext).checkNetWork()){
					setNoNetPromptState();
					return;
				}else if(noticeListAdapter.data.size()>0){
					params.getParam().put("pageNo",String.valueOf(Integer.parseInt(params
									.getParam().get("pageNo")) - 1));
					Toast.makeText(mContext, "已到最后一页", Toast.LENGTH_SHORT).show();
				}
				
			}
			
			stopLoading();// 停止刷新
		}
		
	}

	/**
	 * 停止刷新
	 */
	private void stopLoading() {
		noticeList.stopRefresh();
		noticeList.stopLoadMore();
	}

	private void setNoNetPromptState() {
		Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
		// Hiding the progress bar keeps it from staying visible while offline.
		mLayoutNotice.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}
}

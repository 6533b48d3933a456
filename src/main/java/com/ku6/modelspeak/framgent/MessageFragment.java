/*
 * Shows the logged-in user's messages in a pull-to-refresh, load-more list and opens a video page
 * when a row is tapped. The host activity must be a BasePage: requestNetData builds the request
 * parameters, hands them to the host to send, and binds the list's refresh and load-more handlers
 * to those same parameters. requestNetDataResult takes the reply and, through updataUI, either
 * replaces the rows during a pull refresh or appends them on load-more. The shared pageNo value
 * moves forward on load-more and back on a failed or empty reply.
 */
package com.ku6.modelspeak.framgent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.activity.BasePage;
import com.ku6.modelspeak.activity.UserVideoPage;
import com.ku6.modelspeak.adapter.MessageListAdapter;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.MessageInfoEntity;
import com.ku6.modelspeak.entity.MessagesEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.xlistview.XListView;

public class MessageFragment extends Fragment {
	
	private XListView  messageList;
	private MessageListAdapter messageListAdapter;

	private Context mContext;

	private RelativeLayout mLayoutMessage;
	
	/**
	 * Shared by requestNetDataResult, updataUI and the scroll listener, which all read and change
	 * its pageNo; it stays null until requestNetData runs, so that call must come before any reply
	 * is handled.
	 */
	private NetParams params;	

	TextView content;

	private View layout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext=activity;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutMessage = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.activity_notice, null);
		// initUI needs mLayoutMessage already inflated, since it looks up the list inside it.
		initUI();
		return mLayoutMessage;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first request waits until the host activity exists, because the host is cast to
		// BasePage to send it.
		requestNetData();
	}

	public void initUI() {
		messageList=(XListView) mLayoutMessage.findViewById(R.id.noticeListview);
		messageList.setPullLoadEnable(true);
		messageList.setPullRefreshEnable(true);
		messageListAdapter=new MessageListAdapter(mContext, messageList);
		messageList.setAdapter(messageListAdapter);
		messageList.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		
		//点击进入视频播放页面
		messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				JumptoVideoActivity(messageListAdapter.data .get(position-1));//减1是由于添加了下拉刷新和加载更多
			}
		});
	}
	protected void JumptoVideoActivity(MessageInfoEntity messageInfoEntity) {
		Intent intent = new Intent(mContext, UserVideoPage.class);
		intent.putExtra("messageEntity", messageInfoEntity);
		mContext.startActivity(intent);
	}

	/**
	 * 执行网络请求
	 */
	public void requestNetData() {
		params = new NetParams();
		params.setActionId(4001);
		params.setActionUrl("http://203.0.113.10/message.htm");
		params.setParam(NetConfig.Message.param);
		// NetConfig.Message.param is a static map, so uid and pageNo written here persist across
		// requests and fragment instances; a new list therefore starts again from page 1. The
		// second setParam passes the same map again.
		NetConfig.Message.param.put("uid",SharedPreference.getLoginUserInfo(mContext).getId()+"");
		NetConfig.Message.param.put("pageNo", "1");
		params.setParam(NetConfig.Message.param);
		((BasePage) mContext).requestNetData(params);
		// Each call installs a new listener bound to this fresh params object, replacing any
		// earlier one.
		setScrollListener(params);
	}

	public void requestNetDataResult(Object netData) {
		// Only a MessagesEntity with status 1 updates the list. Otherwise a missing network and a
		// failed request get different prompts. Whatever came back, the indicators stop. A failed
		// reply steps pageNo back, "3" to "2", so the next load-more asks for the page again.
		if (netData == null || netData.equals("") || ((MessagesEntity) netData).getStatus() != 1) {
			params.stepPageBack("pageNo");
		}
		if (netData != null&&!netData.equals("")) {
			MessagesEntity entity=(MessagesEntity) netData;
			if (entity!=null&&entity.getStatus()==1) {
				updataUI(netData);
			} else {
				if (!((BasePage) mContext).checkNetWork()) {
					setNoNetPromptState();
				} else {
					Toast.makeText(mContext, "获取用户关系失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		} 
		stopLoading();
	}

	/**
	 * xlistview设置下拉刷新加载更多监听
	 * @param params
	 */
	private void setScrollListener(final NetParams params) {
		messageList.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				Ku6Log.e("onLoadMore", "111111111111111111111111");
				//判断网络状态
				if (!((BasePage) mContext).checkNetWork()) {
					setNoNetPromptState();
					messageList.stopRefresh();
					return;
				}
				// A refresh always restarts at page "1"; updataUI sees isPullRefreshing and
				// replaces the rows instead of appending them.
				params.getParam().put("pageNo", "1");
				((BasePage) mContext).requestNetData(params);
			}
			@Override
			public void onLoadMore() {
				Ku6Log.e("onLoadMore", "222222222222222222222222");
				//判断网络状态
				if (!((BasePage) mContext).checkNetWork()) {
					setNoNetPromptState();
					messageList.stopLoadMore();
					return;
				}
				Ku6Log.e("onLoadMore", "3333333333333333333333333");
				// Moves pageNo forward as text, "2" to "3", before sending; a failed or empty
				// reply moves it back.
				params.getParam().put(
					"pageNo",
					String.valueOf(Integer.parseInt(params.getParam().get(
						"pageNo")) + 1));
				((BasePage) mContext).requestNetData(params);
			}
		});
	}
	
	
	/**
	 * 刷新内容
	 * @param netData
	 */
	public void updataUI(Object netData) {
		if (netData != null&&!netData.equals("")) {
			MessagesEntity messagentity=(MessagesEntity) netData;
			// A reply whose list is missing or empty changes no rows.
			if (messagentity!=null&&messagentity.getData().getList()!=null&&messagentity.getData().getList().size()>0) {
				//刷新
				if (messageList.isPullRefreshing()) {
					messageListAdapter.data .clear();
					messageListAdapter.data .addAll(messagentity.getData().getList());
				}else {
					//加载跟多
					messageListAdapter.data.addAll(messagentity.getData().getList());
				}
				messageListAdapter.notifyDataSetChanged();
			}else {
				//网络状态
				if (!((BasePage) mContext).checkNetWork()) {
					setNoNetPromptState();
					// Returns before stopLoading here, but requestNetDataResult still stops the
					// indicators after this method returns.
					return;
				}
				//显示到底了友好提示
				if (messageListAdapter.data.size() > 0) {
					params.getParam().put(
						"pageNo",
						String.valueOf(Integer.parseInt(params.getParam().get(
							"pageNo")) - 1));
					Toast.makeText(mContext, "已到最后一页", Toast.LENGTH_SHORT).show();
				}
			}
			stopLoading();
		}
	}
	private void stopLoading() {
		// Both indicators are stopped, since the caller does not track whether a refresh or a
		// load-more was running.
		messageList.stopRefresh();
		messageList.stopLoadMore();
	}
	/**
	 * 无网络显示友好提示
	 */
	private void setNoNetPromptState() {
		Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
		// Besides the toast, this hides the progress bar in the inflated layout.
		mLayoutMessage.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}

}

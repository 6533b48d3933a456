/*
 * Shows a user's photos in a pull-to-refresh staggered grid, 20 per page, and lets the logged-in
 * owner delete an item by long press. onCreate picks whose photos to show, and initUI wires up the
 * grid and starts a refresh after one second. Pull-down loads page 1 again, and pull-up raises
 * pageNo in the existing params, so requestNetData() must have built params before loadMore can
 * page. Replies return through callBack, routed by action id 3008 (list) or 3009 (delete), and
 * refshflag, set by the refresh listener, tells updataUI whether to replace or append the adapter
 * data.
 */
package com.ku6.modelspeak.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.adapter.PhotoViewGridViewAdapter;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.Entity;
import com.ku6.modelspeak.entity.PhotoViewsEntity;
import com.ku6.modelspeak.entity.UserCenterUserInfoEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;
import com.ku6.modelspeak.views.pulltorefresh.PullToRefreshBase;

/**
 * 类说明：照片墙
 */
public class PhotoViewActivity extends BasePage implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final String TAG = this.getClass().getName();
	TextView content;
	/** 更新UI所用handler **/
	private Handler uiHandler = new Handler();

	/**
	 * Paging request built by requestNetData(). It is null until the first pull-down refresh, and
	 * its pageNo entry holds the page being shown or fetched.
	 */
	private NetParams params;

	private View layout;

	/**
	 * Only its id is used here: it is sent as uid, and it is compared with the logged-in id to
	 * allow deletion.
	 */
	private UserCenterUserInfoEntity userCenterUserInfoEntity; // 点击的用户的信息

	private PhotoViewGridViewAdapter adapter;

	private PullToRefreshStaggeredGridView refreshGridView;
	private StaggeredGridView mGridView;

	/**
	 * 0 when the pending list request is a pull-down refresh (replace the data), 1 when it is a
	 * pull-up load (append). It is read by updataUI and loadFailed.
	 */
	private int refshflag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoview);
		// With no extra, a new entity carrying only the logged-in user's id is used, so the page
		// shows the viewer's own photos.
		if (getIntent().getSerializableExtra("userinfoentitiy") != null) {
			userCenterUserInfoEntity = (UserCenterUserInfoEntity) getIntent().getSerializableExtra("userinfoentitiy");
		} else { // 没有传入用户时显示登录用户的
			userCenterUserInfoEntity = new UserCenterUserInfoEntity();
			userCenterUserInfoEntity.setId(SharedPreference.getLoginUserInfo(this).getId());
		}
		initTopBar();
		initUI();
	}

	public void initTopBar() {
		RelativeLayout photo_topbar = (RelativeLayout) findViewById(R.id.photo_topbar);
		ImageView iv_back = (ImageView) photo_topbar.findViewById(R.id.iv_back);
		TextView tv_topbar_title = (TextView) photo_topbar.findViewById(R.id.tv_topbar_title);
		iv_back.setOnClickListener(this);
		tv_topbar_title.setText("相册");
	}

	@SuppressLint("NewApi")
	public void initUI() {
		refreshGridView = (PullToRefreshStaggeredGridView) findViewById(R.id.photo_content);
		refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// This second setMode replaces the first, so both pull-down refresh and pull-up paging are
		// enabled.
		refreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		mGridView = refreshGridView.getRefreshableView();
		refreshGridView.setScrollingWhileRefreshingEnabled(true);
		mGridView.setSelector(R.drawable.view_foreground_bg);
		mGridView.setDrawSelectorOnTop(true);

		adapter = new PhotoViewGridViewAdapter(this, mGridView);
		mGridView.setAdapter(adapter);

		setRefresh();

		refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {

				// Marks the request as a full reload so that updataUI clears the adapter instead
				// of appending.
				refshflag = 0;
				// 刷新
				requestNetData();
				String label = DateUtils.formatDateTime(PhotoViewActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				refshflag = 1;

				// 加载下一页
				loadMore();
			}
		});

		
		// The delete context menu is registered only when the shown user's id equals the logged-in
		// user's id.
		if (userCenterUserInfoEntity.getId() == SharedPreference.getLoginUserInfo(this).getId()) {

		mGridView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// 长按获取数据

				int index = ((AdapterView.AdapterContextMenuInfo) menuInfo).position; // 获取点击节点的属性
				// Ignores long presses outside the loaded data, for example position 20 when only
				// items 0 to 19 are loaded.
				if (index < 0 || index >= adapter.data.size()) {
					return;
				}
				Ku6Log.i("zsn", "////////////////----onCreateContextMenu:" + index);

				menu.setHeaderTitle("提示");
				// Item id 1 is the id that onContextItemSelected matches to offer deletion.
				menu.add(0, 1, 1, "删除");
			}
		});
		}
	}
	
	public void setRefresh ()
	{
		if (refreshGridView != null)
		{
			// Switches the grid into its refreshing state one second after being called.
			refreshGridView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					refreshGridView.setRefreshing(true);
				}
			}, 1000);
		}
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

	public void loadMore() {
		Ku6Log.e("onLoadMore", "222222222222222222222222");
		// Without network the pull-up spinner stops at once and pageNo is left unchanged.
		if (!checkNetWork()) {
			setNoNetPromptState();
			refreshGridView.onRefreshComplete();
			return;
		}
		Ku6Log.e("onLoadMore", "3333333333333333333333333");
		if (params == null) { // 第一页还未请求，由它加载
			refreshGridView.onRefreshComplete();
			return;
		}
		// Advances the page in place, so "1" becomes "2". updataUI or loadFailed step it back if
		// that page comes back empty or fails.
		params.getParam().put("pageNo", String.valueOf(Integer.parseInt(params.getParam().get("pageNo")) + 1));
		requestNetData(params);
	}
	
	/*
	 * 长按菜单响应函数
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// The owner check is repeated here. For another user's album, a toast is shown and false
		// is returned.
		if (userCenterUserInfoEntity.getId() == SharedPreference.getLoginUserInfo(this).getId()) {
		final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		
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
			// Removal happens only after the user confirms. Returning true marks the item as
			// handled before the dialog is answered.
			alert.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// deletePhotoVideo reads the item id from adapter.data, so it must run before
					// the local removal. The list changes without waiting for the server reply.
					deletePhotoVideo(menuInfo.position);
					adapter.data.remove(menuInfo.position);
					adapter.notifyDataSetChanged();
				}
			});

			alert.show();

			return true;
		default:
			;
		}
		}else {
			Toast.makeText(this, "登陆用户无法删除图片", Toast.LENGTH_SHORT).show();
		}
		return false;
	}
	public void deletePhotoVideo(int position) {
		NetParams deleteParams = new NetParams();
		deleteParams.setActionId(3009);
		deleteParams.setActionUrl("http://show.example/dynamic/delete.do");
		// The id is written into NetConfig.DeletePhotoView.param, and that map is then set as the
		// request's parameters.
		NetConfig.DeletePhotoView.param.put("id", adapter.data.get(position).getId());
		deleteParams.setParam(NetConfig.DeletePhotoView.param);
		deleteParams.setSubmit("post");
		requestNetData(deleteParams);
	}

	public void requestNetData() {
		// Rebuilds the paging request from page 1 with 20 per page for the shown user's uid.
		// loadMore later raises pageNo through params.getParam().
		params = new NetParams();
		params.setActionId(3008);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		Ku6Log.e(TAG, "uid===" + userCenterUserInfoEntity.getId());
		NetConfig.PhotoView.param.put("uid", "" + userCenterUserInfoEntity.getId());

		NetConfig.PhotoView.param.put("pageNo", "1");
		NetConfig.PhotoView.param.put("pageSize", "20");

		params.setParam(NetConfig.PhotoView.param);

		requestNetData(params);

	}

	private void deletePhotoVideoResult(Object netData) {
		// A delete reply carries only a code and a message. A non-200 code shows the server
		// message, or the no-network prompt when offline.
		if (netData == null || netData.equals("")) {
			return;
		}
		Entity photoentity = (Entity) netData;
		Ku6Log.e("lqp", "photoentity.getCode()" + photoentity.getCode());
		if (photoentity == null || photoentity.getCode() != 200) {
			if (!checkNetWork()) {
				setNoNetPromptState();
				return;
			}
			Toast.makeText(this, photoentity.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}

		Toast.makeText(this, photoentity.getMsg(), Toast.LENGTH_SHORT).show();
	}

	private void requestNetDataResult(Object netData) {
		// Each failure path calls loadFailed first, so a pull-up page number is rolled back and
		// the spinner stops.
		if (netData == null || netData.equals("")) {
			loadFailed();
			return;
		}
		PhotoViewsEntity photoentity = (PhotoViewsEntity) netData;
		if (photoentity == null || photoentity.getCode() != 200) {
			loadFailed();
			if (!checkNetWork()) {
				setNoNetPromptState();

				return;

			}
			Toast.makeText(this, photoentity.getMsg(), Toast.LENGTH_SHORT).show();
			return;
		}
		updataUI(netData);
	}

	private void updataUI(Object netData) {
		if (netData == null || netData.equals("")) {
			return;
		}
		PhotoViewsEntity photoViewsEntity = (PhotoViewsEntity) netData;
		// A reply counts only if its page equals the requested pageNo. For example, asking for
		// page 3 and getting page 2 is treated as the end of the list.
		int num = Integer.parseInt(params.getParam().get("pageNo"));
		if (photoViewsEntity == null || photoViewsEntity.getBody().getData() == null
				|| photoViewsEntity.getBody().getData().size() <= 0 || photoViewsEntity.getBody().getPage() != num) {
			if (!checkNetWork()) {
				setNoNetPromptState();
			} else {
				// An empty or mismatched page undoes the increment (pageNo 3 back to 2), so the
				// next pull-up asks for page 3 again. The toast appears only when items are
				// already shown.
				if (adapter.data.size() > 0) {
					params.getParam().put("pageNo", String.valueOf(Integer.parseInt(params.getParam().get("pageNo")) - 1));
					Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
				} else {
					params.getParam().put("pageNo", String.valueOf(Integer.parseInt(params.getParam().get("pageNo")) - 1));
				}
			}
			setRefreshComplete();
			return;

		}
		// 去掉没有图片的条目
		for (int i = 0; i < photoViewsEntity.getBody().getData().size(); i++) {
			if (photoViewsEntity.getBody().getData().get(i).getContent() != null) {
				if (photoViewsEntity.getBody().getData().get(i).getContent().getPicParam() == null) {

					photoViewsEntity.getBody().getData().remove(i);
					i--;
				}
			} else {
				photoViewsEntity.getBody().getData().remove(i);
				i--;
			}

		}

		// A pull-down (0) replaces the list, and a pull-up (1) appends the new page after what is
		// already loaded.
		if (refshflag == 0) {
			adapter.data.clear();
			adapter.data.addAll(photoViewsEntity.getBody().getData());
			setRefreshComplete();
		} else {
			adapter.data.addAll(photoViewsEntity.getBody().getData());
			setRefreshComplete();
		}

	}

	/** 请求失败：加载更多的页码退回，结束刷新 */
	private void loadFailed() {
		// Only a pull-up has advanced pageNo, so only then is it stepped back. A refresh always
		// starts again from page 1.
		if (refshflag == 1) {
			params.stepPageBack("pageNo");
		}
		setRefreshComplete();
	}

	public void setRefreshComplete() {
		// The spinner closes one second later through uiHandler, while the adapter is notified at
		// once.
		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshGridView.onRefreshComplete();
			}
		}, 1000);

		if (adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
	}

	private void setNoNetPromptState() {
		Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();

		// Also hides the progressBar view so the no-network state leaves no spinner showing.
		findViewById(R.id.progressBar).setVisibility(View.GONE);
	}

	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		super.callBack(resultCode, actionId, netData);
		// These action ids match the ones set in requestNetData (3008) and deletePhotoVideo
		// (3009). super.callBack runs first for every reply.
		switch (actionId) {
		case 3008:
			requestNetDataResult(netData);
			break;
		case 3009:
			deletePhotoVideoResult(netData);
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}

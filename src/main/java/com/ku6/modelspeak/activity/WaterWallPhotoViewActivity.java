/*
 * Shows a user's photo posts as a two-column waterfall that is filled page by page from network
 * action 3008 and keeps only the bitmaps near the viewport loaded. requestPhotoViewNetData and
 * loadMore send the request, and callBack passes the result to requestNetDataResult and updataUI.
 * updataUI filters the entries and hands each one to FinalBitmap, which calls onLoadComplete once
 * per loaded bitmap to build a card and put it into the shortest column. onLoadComplete writes the
 * per-column arrays lineIndex, column_height and pin_mark, and the scroll listener reads them to
 * recycle or reload bitmaps as cards leave or enter a band around the visible area. The pull-down
 * and bottom listeners set refreshType before each request, and it decides whether a result
 * replaces the wall and whether cards are prepended or appended.
 */
package com.ku6.modelspeak.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.PhotoViewDataEntity;
import com.ku6.modelspeak.entity.PhotoViewsEntity;
import com.ku6.modelspeak.entity.UserCenterUserInfoEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.FlowView;
import com.ku6.modelspeak.views.finalbitmap.FinalBitmap;
import com.ku6.modelspeak.views.finalbitmap.TryPullToRefreshScrollView;
import com.ku6.modelspeak.views.finalbitmap.TryRefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class WaterWallPhotoViewActivity extends BasePage implements FinalBitmap.ImageLoadCompleteListener {
	protected static final String TAG = "MainActivity";
	private List<PhotoViewDataEntity> ListData;// 数据源
	private Context context;
	private LinearLayout waterfall_container;// 水流外部容器
	private ArrayList<LinearLayout> waterfall_items;// contaioner内部显示内容的容器
	private int item_width;// 单个item宽
	private int currentLoadCount = 0;// 加载完成个数
	private int totalDataCount = 0;// 要加载个数
	private int column_count = 2;// 显示列数
	private Display display;
	private int page_count = 30;// 每页加载数
	private int current_page = 0;
	/**
	 * Index of the last card in each column, -1 while the column is empty; onLoadComplete raises
	 * it before it writes pin_mark.
	 */
	private int[] lineIndex;// 每列最新一个line的index，相对于view
	/**
	 * bottomIndex and topIndex bound, per column, the range of cards whose bitmaps the scroll
	 * listener keeps loaded.
	 */
	private int[] bottomIndex;// 每列位于底部的view的index
	private int[] topIndex;// 每列位于顶部的view的index
	private TryRefreshableView rv;// 刷新view
	private FinalBitmap fb;
	private List<LinkedList<View>> all_screen_view;// 列view
	/**
	 * Sum of the measured card heights in each column; the smallest entry chooses the column for
	 * the next card.
	 */
	private int[] column_height;// 每列高度
	/**
	 * Per column, maps a card index to the distance from the column top to that card's bottom
	 * edge, so the scroll listener can compare cards with the scroll offset.
	 */
	private HashMap<Integer, Integer>[] pin_mark = null;

	int scroll_height;

	private TryPullToRefreshScrollView waterfall_scroll;
	private View firstView;
	private static final int DOWNREFRESH = 1;
	private static final int UPREFRESH = 2;

	/**
	 * Read by onLoadComplete to choose prepend or append, and by updataUI to decide whether the
	 * wall is cleared first.
	 */
	private int refreshType = UPREFRESH;

	/**
	 * 获取用户信息
	 */
	private UserCenterUserInfoEntity userCenterUserInfoEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// When the intent carries a user entity, that user's posts are listed; otherwise only the
		// logged-in user's id is copied into a fresh entity, because only getId is read later.
		if (getIntent().getSerializableExtra("userinfoentitiy") != null) {
			userCenterUserInfoEntity = (UserCenterUserInfoEntity) getIntent().getSerializableExtra("userinfoentitiy");
		} else { // 没有传入用户时显示登录用户的
			userCenterUserInfoEntity = new UserCenterUserInfoEntity();
			userCenterUserInfoEntity.setId(SharedPreference.getLoginUserInfo(this).getId());
		}
		all_screen_view = new ArrayList<LinkedList<View>>();
		display = getWindowManager().getDefaultDisplay();
		// For example, a 720-pixel-wide display gives 720 / 2 + 2 = 362 per column.
		item_width = display.getWidth() / column_count + 2;
		column_height = new int[column_count];
		context = this;
		pin_mark = (HashMap<Integer, Integer>[]) new HashMap[column_count];
		fb = new FinalBitmap(this).init();
		fb.setCompleteListener(this);
		lineIndex = new int[column_count];
		bottomIndex = new int[column_count];
		topIndex = new int[column_count];
		// topIndex is left at Java's default of 0, while the other two start at -1 to mean no card
		// yet.
		for (int i = 0; i < column_count; i++) {
			lineIndex[i] = -1;
			bottomIndex[i] = -1;
			pin_mark[i] = new HashMap<Integer, Integer>();
		}
		InitLayout();
	}

	private void InitLayout() {
		waterfall_scroll = (TryPullToRefreshScrollView) findViewById(R.id.waterfall_scroll);
		rv = (TryRefreshableView) findViewById(R.id.trymyRV);
		rv.sv = waterfall_scroll;
		rv.setRefreshListener(new TryRefreshableView.RefreshListener() {

			@Override
			public void onDownRefresh() {
				// Reacts only in refresh state 0; requestPhotoViewNetData resets pageNo to 1, and
				// updataUI then clears the wall because refreshType is DOWNREFRESH.
				if (rv.mRefreshState == 0) {
					firstView = waterfall_items.get(0).getChildAt(0);
					refreshType = DOWNREFRESH;
					requestPhotoViewNetData();
				}
			}
		});

		rv.setOnBottomListener(new TryRefreshableView.OnBottomListener() {

			@Override
			public void onBottom() {
				// Loading more is skipped while the view is in refresh state 4.
				if (rv.mRefreshState != 4) {
					refreshType = UPREFRESH;
					loadMore();
				}
			}
		}); // 加载更多
		waterfall_scroll.setOnScrollListener(new TryPullToRefreshScrollView.OnScrollListener() {

			@Override
			public void onAutoScroll(int l, int t, int oldl, int oldt) {
				// The recycle window spans from two viewport heights above the offset t to three
				// below it, and nothing happens until t passes three viewport heights.
				if (pin_mark.length > 0) {
					scroll_height = waterfall_scroll.getMeasuredHeight();
					Log.d(TAG, "scroll_height:" + scroll_height);
					// On a downward scroll, at most one card per column enters at the bottom and
					// at most one leaves at the top in each callback.
					if (t > oldt) {
						if (t > scroll_height * 3) {
							for (int k = 0; k < column_count; k++) {
								LinearLayout columnLayout = waterfall_items.get(k);
								// The next card below bottomIndex, capped at the last card, has
								// its bitmap reloaded once its bottom edge is within three
								// viewport heights below t.
								if (pin_mark[k].get(Math.min(bottomIndex[k] + 1, lineIndex[k])) <= scroll_height * 3 + t) {
									View childAt = columnLayout.getChildAt(Math.min(bottomIndex[k] + 1, lineIndex[k]));
									if (childAt != null) {
										FlowView picView = ((FlowView) childAt.findViewById(R.id.news_pic));
										if ((picView.bitmap == null) && (!TextUtils.isEmpty(picView.get_url())))
											fb.reload(picView.get_url(), picView);
										bottomIndex[k] = Math.min(bottomIndex[k] + 1, lineIndex[k]);
									}
								}
								// Once the top card's bottom edge lies more than two viewport
								// heights above t, topIndex moves down and the card it passed
								// gives up its bitmap.
								if (pin_mark[k].get(topIndex[k]) < t - scroll_height * 2) {
									topIndex[k]++;
									FlowView f = (FlowView) columnLayout.getChildAt(topIndex[k] - 1).findViewById(R.id.news_pic);
									f.recycle();
									Log.d(TAG, "recycle,k:" + k + " headindex:" + topIndex[k]);
								}
							}
						}
					} else {
						// On an upward scroll the same band is applied in reverse: bottom cards
						// past the band are recycled and the card above topIndex is reloaded.
						if (t > scroll_height * 3) {
							for (int k = 0; k < column_count; k++) {
								LinearLayout columnLayout = waterfall_items.get(k);
								if (pin_mark[k].get(bottomIndex[k]) > scroll_height * 3 + t) {
									((FlowView) columnLayout.getChildAt(bottomIndex[k]).findViewById(R.id.news_pic)).recycle();
									Log.d(TAG, "recycle,k:" + k + " headindex:" + topIndex[k]);
									bottomIndex[k]--;
								}
								if (pin_mark[k].get(Math.max(topIndex[k] - 1, 0)) >= t - scroll_height * 2) {
									FlowView picView = ((FlowView) columnLayout.getChildAt(Math.max(topIndex[k] - 1, 0))
											.findViewById(R.id.news_pic));
									if ((picView.bitmap == null) && (!TextUtils.isEmpty(picView.get_url())))
										fb.reload(picView.get_url(), picView);
									topIndex[k] = Math.max(topIndex[k] - 1, 0);
								}
							}
						}
					}
				}
			}
		});
		ListData = new ArrayList<PhotoViewDataEntity>();
		waterfall_container = (LinearLayout) findViewById(R.id.waterfall_container);
		waterfall_items = new ArrayList<LinearLayout>();
		// Each column is a vertical LinearLayout of width item_width with 2 pixels of side
		// padding, filled later by onLoadComplete.
		for (int i = 0; i < column_count; i++) {
			LinearLayout itemLayout = new LinearLayout(this);
			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(item_width, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLayout.setPadding(2, 0, 2, 0);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setLayoutParams(itemParam);
			waterfall_items.add(itemLayout);
			waterfall_container.addView(itemLayout);
		}
		requestPhotoViewNetData();
	}

	/**
	 * Returns the index of the smallest value, taking the first one on a tie; for example {300,
	 * 250} gives 1 and {0, 0} gives 0.
	 */
	private int GetMinValue(int[] array) {
		int m = 0;
		int length = array.length;
		for (int i = 0; i < length; ++i) {
			if (array[i] < array[m]) {
				m = i;
			}
		}
		return m;
	}

	/**
	 * Called by FinalBitmap for each decoded bitmap. It is synchronized because it mutates the
	 * shared column state and counters.
	 */
	@Override
	public synchronized void onLoadComplete(Bitmap bitmap, final PhotoViewDataEntity _info) {
		currentLoadCount++;
		// Ends the refresh indicator once every card in ListData has produced a bitmap.
		if (currentLoadCount >= totalDataCount) {
			rv.finishRefresh();
		}
		View convertView = LayoutInflater.from(context).inflate(R.layout.infos_list, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(layoutParams);
		TextView titleView = (TextView) convertView.findViewById(R.id.news_title);
		FlowView picv = (FlowView) convertView.findViewById(R.id.news_pic);

		// Keeps the aspect ratio at column width; a 400x600 bitmap at width 362 gives 600 * 362 /
		// 400 = 543. The multiplication comes first so integer division does not round to zero.
		int layoutHeight = bitmap.getHeight() * item_width / bitmap.getWidth();
		LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(item_width, layoutHeight);
		// The stored URL lets the scroll listener reload this bitmap with fb.reload after it has
		// been recycled.
		String url = _info.getContent().getPicParam().getSizes().get("220x800");
		url = "http://pics.example:8080/" + url;
		picv.set_url(url);
		picv.setLayoutParams(picParams);
		picv.setImageBitmap(bitmap);
		Random rand = new Random();
		StringBuilder sb = new StringBuilder();
		for (int j = 0, randI = rand.nextInt(60); j < randI; j++) {
			sb.append(" " + j);
		}
		titleView.setText(_info.getContent().getTextContent());
		// Measures with an exact width and an unspecified height, so h is the card's natural
		// height including the title text.
		int wspec = View.MeasureSpec.makeMeasureSpec(item_width, View.MeasureSpec.EXACTLY);
		convertView.measure(wspec, View.MeasureSpec.UNSPECIFIED);
		Log.d(TAG, "titleView.getMeasuredHeight():" + titleView.getMeasuredWidth());
		int h = convertView.getMeasuredHeight();
		int w = convertView.getMeasuredWidth();
		Log.d(TAG, "w:" + w + ",h:" + h);

		// 更新某一列的最低高度值
		int columnIndex = GetMinValue(column_height);
		// Choosing the shortest column keeps the columns level, and the column index is recorded
		// on the picture view.
		picv.setColumnIndex(columnIndex);
		lineIndex[columnIndex]++;
		column_height[columnIndex] += h;

		// 更新pin_mark
		HashMap<Integer, Integer> hashMap = pin_mark[columnIndex];
		// Prepending shifts every existing bottom offset down by h. For example, {0:300, 1:550}
		// with h = 200 becomes {0:200, 1:500, 2:750}.
		if (refreshType != UPREFRESH) {
			for (int i = lineIndex[columnIndex] - 1; i >= 0; i--) {
				hashMap.put(i + 1, hashMap.get(i) + h);
			}
			hashMap.put(0, h);
			waterfall_items.get(columnIndex).addView(convertView, 0);
		} else {
			// Appending records the new running column height as this card's bottom edge.
			hashMap.put(lineIndex[columnIndex], column_height[columnIndex]);
			waterfall_items.get(columnIndex).addView(convertView);
		}

		// A newly added card has its bitmap loaded, so the loaded range is extended to it.
		bottomIndex[columnIndex] = lineIndex[columnIndex];
	}

	/**
	 * 首页获取数据接口
	 */
	private NetParams params;

	/**
	 * Always requests page 1 with 20 items for the user's id, and stores the request in params so
	 * that loadMore can page from it.
	 */
	public void requestPhotoViewNetData() {
		params = new NetParams();
		params.setActionId(3008);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		Ku6Log.e(TAG, "uid===" + userCenterUserInfoEntity.getId());
		// The query values are written into a map held statically on NetConfig.PhotoView, which
		// params then points to.
		NetConfig.PhotoView.param.put("uid", "" + userCenterUserInfoEntity.getId());
		NetConfig.PhotoView.param.put("pageNo", "1");
		NetConfig.PhotoView.param.put("pageSize", "20");
		params.setParam(NetConfig.PhotoView.param);
		requestNetData(params);
	}

	/**
	 * 上拉加载更多
	 */
	public void loadMore() {
		Ku6Log.e("onLoadMore", "222222222222222222222222");
		if (checkNetWork()) {
			Ku6Log.e("onLoadMore", "3333333333333333333333333");
			// Increments the stored pageNo, for example "1" to "2", and resends the same request;
			// params must already have been set by requestPhotoViewNetData.
			params.getParam().put("pageNo", String.valueOf(Integer.parseInt(params.getParam().get("pageNo")) + 1));
			requestNetData(params);
		}
	}

	/**
	 * Only action 3008 is handled here; other action ids get only the base class handling.
	 */
	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		super.callBack(resultCode, actionId, netData);
		switch (actionId) {
			case 3008:
				requestNetDataResult(netData);
				break;
			default:
				break;
		}
	}

	/**
	 * 解析并更新UI
	 * 
	 * @param netData
	 */
	private void requestNetDataResult(Object netData) {
		// The data is processed only when it is neither null nor equal to an empty string; a
		// server code other than 200 shows the server message if the network is available.
		if (netData != null && !netData.equals("")) {
			PhotoViewsEntity photoentity = (PhotoViewsEntity) netData;
			if (photoentity != null && photoentity.getCode() == 200) {
				updataUI(netData);
			} else {
				if (checkNetWork()) {
					Toast.makeText(this, photoentity.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 更新UI
	 */
	private void updataUI(Object netData) {
		if (netData != null && !netData.equals("")) {
			PhotoViewsEntity photoViewsEntity = (PhotoViewsEntity) netData;
			int num = Integer.parseInt(params.getParam().get("pageNo"));
			// A page that is empty or whose number differs from the requested pageNo counts as
			// past the end.
			if (photoViewsEntity == null || photoViewsEntity.getBody().getData() == null || photoViewsEntity.getBody().getData().size() <= 0
					|| photoViewsEntity.getBody().getPage() != num) {
				if (checkNetWork()) {
					if (ListData.size() > 0) {
						// Rolls pageNo back by one so that the next loadMore asks for the same
						// page again; the toast appears only when cards are already shown.
						params.getParam().put("pageNo", String.valueOf(Integer.parseInt(params.getParam().get("pageNo")) - 1));
						Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
					} else {
						params.getParam().put("pageNo", String.valueOf(Integer.parseInt(params.getParam().get("pageNo")) - 1));
					}
				}
				return;
			}
			// 解析图区为空图的图文赛
			for (int i = 0; i < photoViewsEntity.getBody().getData().size(); i++) {
				// Entries without content or without picture parameters are removed, because
				// onLoadComplete reads the picture sizes.
				if (photoViewsEntity.getBody().getData().get(i).getContent() != null) {
					if (photoViewsEntity.getBody().getData().get(i).getContent().getPicParam() == null) {
						photoViewsEntity.getBody().getData().remove(i);
						// Stepping i back re-examines the element that shifted into the removed
						// slot; for example, removing index 0 of [a, b] checks b next at index 0.
						i--;
						continue;
					}
				} else {
					photoViewsEntity.getBody().getData().remove(i);
					i--;
					continue;
				}
			}
			if (refreshType == DOWNREFRESH) {
				Ku6Log.e(TAG, "下拉刷新清除数据又载入");
				ListData.clear();
				currentLoadCount = 0;
				// 旧的卡片和各列的位置记录一并清掉，第一页重新排入
				for (int k = 0; k < column_count; k++) {
					waterfall_items.get(k).removeAllViews();
					column_height[k] = 0;
					lineIndex[k] = -1;
					bottomIndex[k] = -1;
					// Resetting the indices and offsets lets onLoadComplete place the first page
					// from an empty column state.
					topIndex[k] = 0;
					pin_mark[k].clear();
				}
				ListData.addAll(photoViewsEntity.getBody().getData());
			} else {
				Ku6Log.e(TAG, "不是下拉，载入");
				ListData.addAll(photoViewsEntity.getBody().getData());
			}
			int i = 0;
			if (ListData != null && ListData.size() > 0) {
				// Counts the whole list, as currentLoadCount counts the cards loaded since a pull-down
				// last replaced it.
				totalDataCount = ListData.size();
			} else {
				totalDataCount = 0;
			}
			// Only the page just fetched gets new cards; the cards of earlier pages stay.
			for (PhotoViewDataEntity info : photoViewsEntity.getBody().getData()) {
				i++;
				// FinalBitmap loads each bitmap and later calls onLoadComplete, so cards appear in
				// the order their loads finish.
				fb.display(info);
			}
			System.out.println("i==" + i);
		}
	}
}

/*
 * Drives a home screen with two switchable video feeds, a home feed and a followed-users feed,
 * each in its own pull-to-refresh staggered grid, plus a banner header, an upload menu, message
 * icons and push-alias registration. Requests go out as NetParams through the host activity's
 * requestNetData, and answers come back into the public Result methods, which fill the grid
 * adapters. Shared fields steer the flow: hometype picks the feed a pull acts on, refshflag picks
 * replace or append, and homeParams or followParams keep the current pageNo. onAttach must run
 * before onCreateView, because every view lookup and request uses mContext.
 */
package com.ku6.modelspeak.framgent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.FUN.recorder.FFmpegRecorderActivity;
import com.ku6.modelspeak.activity.BasePage;
import com.ku6.modelspeak.activity.MainActivity;
import com.ku6.modelspeak.activity.ModelSpeakLogin;
import com.ku6.modelspeak.activity.NoticeSwitchActivity;
import com.ku6.modelspeak.activity.UpLoadPhotoActivity;
import com.ku6.modelspeak.activity.UserVideoPage;
import com.ku6.modelspeak.adapter.HomePageGridViewAdapter;
import com.ku6.modelspeak.adapter.MyAdapter;
import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.AdDomainEntity;
import com.ku6.modelspeak.entity.BannerInfosEntity;
import com.ku6.modelspeak.entity.MainPageVideo;
import com.ku6.modelspeak.entity.MainPageVideosEntityData;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.ExampleUtil;
import com.ku6.modelspeak.util.Tools;
import com.ku6.modelspeak.views.AlertWindow;
import com.ku6.modelspeak.views.Banner2RoundAngleImageView;
import com.ku6.modelspeak.views.BannerRoundAngleImageView;
import com.ku6.modelspeak.views.PullToRefreshStaggeredGridView;
import com.ku6.modelspeak.views.pulltorefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ContentFramgent extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Public, static and not final, so any code can change the directory name that initImageLoader
	 * hands to StorageUtils.getOwnCacheDirectory; a change only applies to loaders configured
	 * afterwards.
	 */
	public static String IMAGE_CACHE_PATH = "imageloader/Cache";
	private ViewPager adViewPager;
	private TextView tv_date;
	private TextView tv_title;
	private TextView tv_topic_from;
	private TextView tv_topic;
	private View dot0;
	private View dot1;
	private View dot2;
	private View dot3;
	private View dot4;
	private DisplayImageOptions options;
	private PullToRefreshStaggeredGridView refreshGridView;
	StaggeredGridView mGridView;
	private PullToRefreshStaggeredGridView refreshGridViewFllow;
	StaggeredGridView mGridViewFllow;
	private LinearLayout ll_normal;
	private LinearLayout ll_homepage_recommend;
	HomePageGridViewAdapter adapterNormal;
	HomePageGridViewAdapter adapterFllow;
	private LinearLayout ll_fllow;
	private LinearLayout ll_mainpage;
	private FrameLayout fl_banner1;
	private Banner2RoundAngleImageView banner2_image;
	private Context mContext;
	private Activity mActivity;
	private LayoutInflater mInflater;
	/**
	 * Set to false by the first home-feed result that carries videos, and never set back to true
	 * in this class.
	 */
	private boolean isFirstRequest = true;
	private RelativeLayout mLayoutHomePage;
	private RelativeLayout top_bar_logout;
	private TextView title;
	/**
	 * Pixel size of the banner, computed in init before initNormal applies it to homepage_banner
	 * and fl_banner1; both stay zero until init runs.
	 */
	private int bannerHight = 0;
	private int bannerWidth = 0;
	/**
	 * Null until onActivityCreated creates it. The pull-down listeners, loadMore and
	 * setRefreshComplete all post through it, so they depend on onActivityCreated having run.
	 */
	private Handler uiHandler = null;
	private LinearLayout mLayoutHomePageContent;
	private LinearLayout homepage_banner;
	private int mWidth;
	private ProgressBar mPgbVideos;
	private TextView tv_nofollowvideo;
	private ImageView iv_button_message;
	private ImageView iv_botton_messagewithpoint;
	private TextView iv_homepage_selected_left;
	private TextView iv_homepageselected_right;
	private TextView iv_homepageselect_left;
	private TextView iv_homepageselect_right;
	/**
	 * Set to 0 by a pull-down and to 1 by a pull-up; the result methods read it to clear and
	 * replace (0) or append (1). One flag serves both feeds.
	 */
	private int refshflag = 0;
	private List<MainPageVideo> listnormaList = null;
	private boolean isRefresh = true;
	/**
	 * Hold the NetParams of the last first-page request for each feed. loadMore raises their
	 * pageNo in place and the result methods lower it again on an empty page, so each must exist
	 * before either of those runs for its feed.
	 */
	private NetParams homeParams;
	private NetParams followParams;
	private int hometype = 0;// 0 = home feed, 1 = followed feed
	/**
	 * Banner entries built by getBannerAd; MyPageChangeListener indexes it by pager position, so
	 * pages and entries must line up one to one.
	 */
	private List<AdDomainEntity> adList;
	/**
	 * Pager pages, one per adList entry, filled by addDynamicView; ScrollTask wraps the scroll
	 * position by the size of this list.
	 */
	private List<BannerRoundAngleImageView> imageViews;
	/**
	 * Last banner response. It stays null until requestHomeBannerDataResult receives one, and it
	 * is passed as is to the second banner's click intent and to MyAdapter.
	 */
	private BannerInfosEntity bannerInfosEntity = null;

	/**
	 * Screen height and column image sizes, computed in init from the display size; see the trace
	 * there.
	 */
	public int mHeight;
	private int mBigImgWidth;

	private int mSmallImgWidth;

	private int mBigImgheigh;

	private int mSmallImgheigh;

	private MyAdapter bannerAdapter;
	
	public static final int REFRESH_HOME_DATA_REQUESTCODE = 100;
	
	//////////////////jpush~~~~~~~~~~~~
	private static final String TAG = "JPush";
    /**
     * what codes for mHandler. The push callbacks reuse them to queue a retry after a timeout.
     */
    private static final int MSG_SET_TAGS = 1002;
    private static final int MSG_SET_ALIAS = 1001;

	String path = null;
	ImageView image = null;

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	/**
	 * Keeps the host as both Context and Activity and gives it mHandler2. The cast needs the host
	 * to be MainActivity; any other host throws ClassCastException here. mHandler2 is a field
	 * initializer, so it already exists when this runs.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		this.mActivity=(MainActivity)activity;
		((MainActivity) mActivity).setHandler(mHandler2);
	}
	
	/**
	 * Inflates the page and wires it in a fixed order: top bar, then init, which builds both grids
	 * and the header, then banner, then bottom buttons. Network requests wait for
	 * onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mLayoutHomePage = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.home_page_layout, null);
		if(mLayoutHomePage!=null){
			Ku6Log.e("onActivityCreated", "1111111111111111111");
		}
		initTopBar();
		init();
		// Must follow init: initBannerView looks up the pager inside homepage_banner, which
		// initNormal assigns.
		initBanner();
		InitButtonLayout();

		return mLayoutHomePage;
	}	
	
	/**
	 * Runs on every resume, so a login made on another screen shows up here. A logged-in user gets
	 * the logged-out bar hidden, and the user id is sent again as push alias through mHandler each
	 * time.
	 */
	@Override
	public void onResume(){
		super.onResume();
		Ku6Log.e("onResume","1111111111111");
		if(SharedPreference.isLogin(mContext)){
			top_bar_logout.setVisibility(View.GONE);
			// register the logged-in user id as the push alias
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, SharedPreference.getLoginUserInfo(mContext).getId()));
		}else{
			top_bar_logout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must exist before the requests start. what 1 ends the home grid's spinner and what 2 the
		// follow grid's, each after a further 1000 ms delay inside those methods.
		uiHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch(msg.what){
				case 1:
					setRefreshComplete();
					break;
				case 2:
					setRefreshCompleteFllow();
					break;
				}
			};
		};
		// The follow feed is not requested here; it loads only through a pull while hometype is 1,
		// which the right tab sets before calling setRefreshFllow.
		requestHomeBannerData();
		requestHomePageVideoData();
		
	}

	/**
	 * Configures the ImageLoader singleton, then the banner options. The same drawable stands in
	 * while loading, for an empty URI and on failure. RGB_565 stores 2 bytes a pixel instead of 4
	 * for ARGB_8888.
	 */
	private void initBanner() {
		initImageLoader();
		mImageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.top_banner_android)
				.showImageForEmptyUri(R.drawable.top_banner_android)
				.showImageOnFail(R.drawable.top_banner_android).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565) 
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		initBannerView();
	}

	/**
	 * Looks up the four caption TextViews in the page root and the ViewPager inside the grid
	 * header. The pager has no adapter until a banner response arrives.
	 */
	private void initBannerView() {
		imageViews = new ArrayList<BannerRoundAngleImageView>();
		Ku6Log.e("2222",mLayoutHomePage+"==mLayoutHomePage");
		tv_date = (TextView) mLayoutHomePage.findViewById(R.id.tv_date);
		tv_title = (TextView) mLayoutHomePage.findViewById(R.id.tv_title);
		tv_topic_from = (TextView) mLayoutHomePage.findViewById(R.id.tv_topic_from);
		tv_topic = (TextView) mLayoutHomePage.findViewById(R.id.tv_topic);
		if(mLayoutHomePage==null){
			Ku6Log.e("2222","sss");
		}
		if(tv_topic==null){
			Ku6Log.e("2222","ddd");
		}
		// homepage_banner sits in the grid header, not directly under mLayoutHomePage, so this
		// lookup goes through it.
		adViewPager = (ViewPager) homepage_banner.findViewById(R.id.vp);

		adViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	@SuppressLint("NewApi")
	private void init() {
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		 mWidth = wm.getDefaultDisplay().getWidth();
		 mHeight = wm.getDefaultDisplay().getHeight();

		// The banner keeps a 342:76 aspect. With a 720 px wide screen and dip2px returning 15 for
		// 10 dp, bannerWidth = 705 and bannerHight = 705 * 76 / 342 = 53580 / 342 = 156 after
		// integer truncation.
		bannerWidth = mWidth - IUtil.dip2px(mContext,10);
		bannerHight = (bannerWidth * 76) / 342;
		
		
		// Splits the width, less 32 px, into columns of 60.5% and 39.5%, with heights of three
		// quarters. For mWidth 720: w = 688, big = 688 * 605 / 1000 = 416, small = 272, heights
		// 312 and 204. Multiplying before dividing keeps the integer result close to the true
		// value.
		int w = (mWidth -32);
		mBigImgWidth = w * 605 / 1000;
		mSmallImgWidth = w - mBigImgWidth;
		mBigImgheigh = mBigImgWidth * 75 /100;
		mSmallImgheigh = mSmallImgWidth * 75/100;
		listnormaList = new ArrayList<MainPageVideo>();

		tv_nofollowvideo = (TextView) mLayoutHomePage.findViewById(R.id.tv_nofollowvideo);
		// Stays hidden until a follow-feed result leaves adapterFllow empty.
		tv_nofollowvideo.setVisibility(View.GONE);

		mInflater = LayoutInflater.from(mContext);
		ll_normal = (LinearLayout) mLayoutHomePage.findViewById(R.id.movelayout_data);
		ll_fllow = (LinearLayout) mLayoutHomePage.findViewById(R.id.movelayout_data_follow);
		// initNormal must run before initBanner, because it creates homepage_banner, which
		// initBannerView looks up after init returns.
		initNormal();
		initFllow();
	}

	@SuppressLint("NewApi")
	private void initNormal() {
		
		
		refreshGridView = (PullToRefreshStaggeredGridView) mLayoutHomePage.findViewById(R.id.sv_comment);
		refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// BOTH is the mode set last, so this grid gets onPullUpToRefresh for loading more as well
		// as onPullDownToRefresh.
		refreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		mGridView = refreshGridView.getRefreshableView();
		
		
		mLayoutHomePageContent = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.home_page_content_layout, null);
		// The header holding both banners scrolls with the grid and takes position 0, which is why
		// the item click below subtracts one.
		mGridView.addHeaderView(mLayoutHomePageContent);
		
		
		// adapterNormal.data is the list that the home-feed results clear and append into.
		adapterNormal = new HomePageGridViewAdapter(mContext,R.layout.homepage_video_listview_item,mGridView);
		mGridView.setAdapter(adapterNormal);

		homepage_banner = (LinearLayout) mLayoutHomePageContent.findViewById(R.id.homepage_banner);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) homepage_banner.getLayoutParams();
		// Applies the 342:76 banner height computed in init to the header's banner container.
		linearParams.height = bannerHight;
		homepage_banner.setLayoutParams(linearParams);

		fl_banner1 = (FrameLayout) mLayoutHomePageContent.findViewById(R.id.fl_banner1);
		fl_banner1.setLayoutParams(new LinearLayout.LayoutParams(bannerWidth,
				bannerHight));
		ll_mainpage = (LinearLayout) mLayoutHomePageContent.findViewById(R.id.ll_mainpage);
		banner2_image = (Banner2RoundAngleImageView) mLayoutHomePageContent.findViewById(R.id.banner2_image);
		// Opens UserVideoPage with the whole banner response under the key Banner2. Before any
		// banner result arrives, it passes null.
		banner2_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,UserVideoPage.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Banner2", bannerInfosEntity);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});


		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position 0 is the header view
				jumpToUserVideoPage(adapterNormal.data.get(position-1));
				
			}
			
		});
		
		refreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						// A pull-down reloads page 1 of the feed chosen by hometype, whichever
						// grid was pulled, and refshflag 0 makes the result replace the data. The
						// delayed what 1, plus the 1000 ms inside setRefreshComplete, ends the
						// spinner about 2 s later even if no result arrives.
						refshflag = 0;
						uiHandler.sendEmptyMessageDelayed(1,1000);
						if(hometype==0){
							requestHomePageVideoData();
						}else if(hometype==1){
							requestHomeFollowVideoData();
						}
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						Ku6Log.e("onPullUpToRefresh","111111111");
						// Marks the next result as an append before loadMore raises pageNo.
						refshflag = 1;
						loadMore();
					}
				});
	}
	
	

	/**
	 * Same wiring as initNormal but without a header, so grid positions map straight onto
	 * adapterFllow.data.
	 */
	@SuppressLint("NewApi")
	private void initFllow() {
		refreshGridViewFllow = (PullToRefreshStaggeredGridView) mLayoutHomePage.findViewById(R.id.sv_fllow);
		refreshGridViewFllow.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshGridViewFllow.setMode(PullToRefreshBase.Mode.BOTH);
		mGridViewFllow = refreshGridViewFllow.getRefreshableView();

		adapterFllow = new HomePageGridViewAdapter(mContext,R.layout.homepage_video_listview_item,mGridViewFllow);
		mGridViewFllow.setAdapter(adapterFllow);
		mGridViewFllow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				jumpToUserVideoPage(adapterFllow.data.get(position));
				
			}
			
		});
		refreshGridViewFllow
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {
						refshflag = 0;
						// what 2 ends this grid's spinner about 2 s later; the request itself
						// still follows hometype.
						uiHandler.sendEmptyMessageDelayed(2,1000);
						if(hometype==0){
							requestHomePageVideoData();
						}else if(hometype==1){
							requestHomeFollowVideoData();
						}
						
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
					}

					@Override
					public void onPullUpToRefresh( PullToRefreshBase<StaggeredGridView> refreshView) {
						Ku6Log.e("onPullUpToRefresh","111111111");
						refshflag = 1;
						loadMore();
					}
				});
	}
	/**
	 * Attaches the tab listeners only for a logged-in user. Otherwise it just shows the logged-out
	 * bar, and the tab views get no listeners in that pass.
	 */
	public void initTopBar(){
		top_bar_logout = (RelativeLayout) mLayoutHomePage.findViewById(R.id.top_bar_logout);
		if(SharedPreference.isLogin(mContext)){
			top_bar_logout.setVisibility(View.GONE);
		ImageView search=(ImageView)mLayoutHomePage.findViewById(R.id.top_search);
		iv_homepage_selected_left = (TextView) mLayoutHomePage.findViewById(R.id.iv_homepage_selected_left);
		if(iv_homepage_selected_left!=null){
			Ku6Log.e("initTopBar","22222222222222222");
		}
		iv_homepageselect_right = (TextView) mLayoutHomePage.findViewById(R.id.iv_homepageselect_right);
		iv_homepageselect_left = (TextView) mLayoutHomePage.findViewById(R.id.iv_homepageselect_left);
		iv_homepageselected_right = (TextView) mLayoutHomePage.findViewById(R.id.iv_homepageselected_right);
		
		// Left tab: shows the header and the home grid, swaps the highlighted pair of tab views
		// and sets hometype to 0. It sends no request, so the home grid keeps its current data.
		iv_homepageselect_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_mainpage.setVisibility(View.VISIBLE);
				ll_normal.setVisibility(View.VISIBLE);
				ll_fllow.setVisibility(View.GONE);
				iv_homepage_selected_left.setVisibility(View.VISIBLE);
				iv_homepageselect_right.setVisibility(View.VISIBLE);
				iv_homepageselect_left.setVisibility(View.GONE);
				iv_homepageselected_right.setVisibility(View.GONE);
				hometype = 0;
			}
		});

		// Right tab: hides the header and the home grid, shows the follow grid and sets hometype
		// to 1. It then calls setRefreshFllow, which puts the follow grid into refreshing 1000 ms
		// later; any request that leads to targets the follow feed.
		iv_homepageselect_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_mainpage.setVisibility(View.GONE);
				ll_normal.setVisibility(View.GONE);
				ll_fllow.setVisibility(View.VISIBLE);
				iv_homepage_selected_left.setVisibility(View.GONE);
				iv_homepageselect_right.setVisibility(View.GONE);
				iv_homepageselect_left.setVisibility(View.VISIBLE);
				iv_homepageselected_right.setVisibility(View.VISIBLE);
				hometype = 1;
				setRefreshFllow();
			}
		});
		search.setVisibility(View.GONE);
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		}else{
			top_bar_logout.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	private void InitButtonLayout(){
		initUpload();
	}
	
	/**
	 * Puts the home grid into refreshing after 1000 ms on that view's queue. The null check covers
	 * calls made before onCreateView has built the grid.
	 */
	public void setRefresh() {
		if (refreshGridView != null) {
			refreshGridView.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshGridView.setRefreshing(true);
				}
			}, 1000);
		}

	}

	public void setRefreshFllow() {
		if (refreshGridViewFllow != null) {
			refreshGridViewFllow.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshGridViewFllow.setRefreshing(true);
				}
			}, 1000);
		}
	}

	/**
	 * Ends the home spinner 1000 ms after the call. It is reached both from uiHandler what 1 and
	 * from the result method, so onRefreshComplete can run twice for one pull.
	 */
	public void setRefreshComplete() {
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshGridView.onRefreshComplete();
			}
		}, 1000);
	}
	
	/**
	 * Same as setRefreshComplete, for the follow grid, driven by what 2 and by the follow result.
	 */
	public void setRefreshCompleteFllow() {
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshGridViewFllow.onRefreshComplete();
			}
		}, 1000);
	}
	
	private void loadMore() {
		Ku6Log.i("zsn", "////////////onBottom");
		// When offline, no request is sent, pageNo is left unchanged and the spinner of the grid
		// shown is ended. The toast appears only when that grid already has videos.
		if (!((BasePage) mContext).checkNetWork()) {
			if((hometype == 0 ? adapterNormal : adapterFllow).data.size()>0){
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
			uiHandler.sendEmptyMessage(hometype == 0 ? 1 : 2);
			return;
		} else {
				// Online: raises pageNo of the current feed's params by one, for example "1"
				// becomes "2", and sends the same object again. pageNo is kept as a String, so
				// parseInt needs the params from an earlier first-page request. The fallback
				// message ends the spinner after 3000 ms plus 1000 ms if no result comes.
				if (hometype == 0) {
					homeParams.getParam().put(
							"pageNo",
							""
									+ (Integer.parseInt(homeParams
											.getParam().get("pageNo")) + 1));
					((BasePage) mContext).requestNetData(homeParams);
					uiHandler.sendEmptyMessageDelayed(1,3000);
				} else if (hometype == 1) {
					followParams.getParam().put(
							"pageNo",
							""
									+ (Integer.parseInt(followParams
											.getParam().get("pageNo")) + 1));
					((BasePage) mContext).requestNetData(followParams);
					uiHandler.sendEmptyMessageDelayed(2,3000);
				}
		}
	}
	
	/**
	 * The upload button opens an AlertWindow with three choices for a logged-in user, or the login
	 * screen otherwise. Each choice dismisses the window before moving on.
	 */
	private void initUpload(){
		ImageView upload = (ImageView) mLayoutHomePage.findViewById(R.id.imageview_tab_square);
		FrameLayout layout = (FrameLayout) mLayoutHomePage.findViewById(R.id.f_layout_tab_me);
		iv_button_message = (ImageView) mLayoutHomePage.findViewById(R.id.iv_button_message);
		iv_botton_messagewithpoint = (ImageView)mLayoutHomePage.findViewById(R.id.iv_botton_messagewithpoint);
		upload.setVisibility(View.VISIBLE);
		upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SharedPreference.isLogin(mContext)){
					final AlertWindow mAlertWindow = new AlertWindow(mContext);
					mAlertWindow.setOnCloseListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mAlertWindow != null) {
								mAlertWindow.dismiss();
							}

						}
					});
					mAlertWindow.setOnOneListener(new View.OnClickListener() {
						
						// 拍摄
						@Override
						public void onClick(View v) {
							
								if (mAlertWindow != null) {
									mAlertWindow.dismiss();
								}

								Intent mIntent = new Intent(mContext,
										FFmpegRecorderActivity.class);
								mContext.startActivity(mIntent);
							
							
						}
					});
					mAlertWindow.setOnTwoListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Photo upload is refused with a toast while Constants.isQQLogin is
							// set, and the window then stays open.
							if (!Constants.isQQLogin) {
								if (mAlertWindow != null) {
									mAlertWindow.dismiss();
								}
								Intent mIntent = new Intent(mContext,
										UpLoadPhotoActivity.class);
								mContext.startActivity(mIntent);
							} else {
								Toast.makeText(mContext, "QQ登陆用户暂时无法上传图片",
										Toast.LENGTH_SHORT).show();
							}

						}
					});
					mAlertWindow.setOnMidListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mAlertWindow != null) {
								mAlertWindow.dismiss();
							}
							openLocalFile();
							
						}
					});
					mAlertWindow.showAlert();
				}else{
					Intent intent=new Intent(mContext, ModelSpeakLogin.class);
					startActivity(intent);
				}
				
			}
		});
		// Both message icons open NoticeSwitchActivity with the data Uri "message" when logged in,
		// or the login screen otherwise. The dotted icon also swaps itself back to the plain one,
		// undoing what mHandler2 shows.
		iv_button_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharedPreference.isLogin(mContext)){
					Intent intentNotice = new Intent(getActivity(), NoticeSwitchActivity.class);
					intentNotice.setData(Uri.parse("message"));
					startActivity(intentNotice);
				}else{
					Intent intent = new Intent(getActivity(),ModelSpeakLogin.class);
					startActivity(intent);
				}
			}

		});
		
		
		iv_botton_messagewithpoint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SharedPreference.isLogin(mContext)){
					Intent intent = new Intent(mContext,NoticeSwitchActivity.class);
					intent.setData(Uri.parse("message"));
					startActivity(intent);
					iv_botton_messagewithpoint.setVisibility(View.GONE);
					iv_button_message.setVisibility(View.VISIBLE);
				}else{
					Intent intent = new Intent(getActivity(),ModelSpeakLogin.class);
					startActivity(intent);
				}
				
					
			}
		});
	}
	
	private void openLocalFile(){
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(mContext, "请检查您的SD卡是否可用", Toast.LENGTH_SHORT).show();
		}
		
		Ku6Log.e("liuxiao_Localfile", "local+0");
		try {
			Intent intent = new Intent();
			intent.setType("video/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			Ku6Log.e("liuxiao_Localfile", "local+1");
			((BasePage)mContext).startActivityForResult(intent, UPLOAD_VIDEO_REQUESTCODE);
			Ku6Log.e("liuxiao_Localfile", "local+2");
		} catch (Exception e) {
			Toast.makeText(mContext, "请安装文件浏览器", Toast.LENGTH_LONG).show();
			e.printStackTrace();

		}
	}
	public static final int UPLOAD_VIDEO_REQUESTCODE = 101;
	
	/**
	 * Sends the request and returns at once; the answer comes back through
	 * requestHomeBannerDataResult. It uses NetConfig's banner params as they are.
	 */
	private void requestHomeBannerData() {

		System.out.println("======requestHomeBannerData===");
		NetParams params = new NetParams();
		params.setActionId(3002);
		params.setActionUrl("http://203.0.113.10/rec.htm");
		params.setParam(NetConfig.HomeBanneerList.param);
		((BasePage) mContext).requestNetData(params);
	}
	
	/**
	 * Resets the shared NetConfig follow map to page 1, 12 items, for the logged-in user's id,
	 * then builds a new followParams on it. It expects a logged-in user, since the id is read from
	 * getLoginUserInfo.
	 */
	private void requestHomeFollowVideoData() {

		System.out.println("======requestHomeFollowVideoData===");
		followParams = new NetParams();
		followParams.setActionId(3003);
		followParams.setActionUrl("http://203.0.113.10/rec.htm");
		NetConfig.HomeFollowVideoList.param.put("pageNo", 1 + "");
		NetConfig.HomeFollowVideoList.param.put("uid", SharedPreference
				.getLoginUserInfo(mContext).getId() + "");
		NetConfig.HomeFollowVideoList.param.put("pageSize", 12
				+ "");
		followParams.setParam(NetConfig.HomeFollowVideoList.param);
		((BasePage) mContext).requestNetData(followParams);
	}

	/**
	 * Schedules the spinner end first. With items, refshflag 0 replaces adapterFllow.data and 1
	 * appends. On an empty list, a pull-up that asked for "3" puts pageNo back to "2", so the next
	 * pull-up asks for page 3 again. getMainPageVideosEntity must not return null.
	 */
	public void requestHomeFollowVideoDataResult(Object netData) {
		setRefreshCompleteFllow();
		Ku6Log.e("requestHomeFollowVideoDataResult","111111111111");
		if (netData != null) {
			MainPageVideosEntityData videosData = (MainPageVideosEntityData) netData;
			if (videosData != null
					&& videosData.getMainPageVideosEntity().getList() != null
					&& videosData.getMainPageVideosEntity().getList().size() > 0) {

				
				if(refshflag==0){
					adapterFllow.data.clear();
					adapterFllow.data.addAll(videosData.getMainPageVideosEntity().getList());
					adapterFllow.notifyDataSetChanged();
					
				}else{
					adapterFllow.data.addAll(videosData.getMainPageVideosEntity().getList());
					adapterFllow.notifyDataSetChanged();
				}
			} else {
				// no more data: undo the page increment
				followParams.getParam().put(
						"pageNo",
						""
								+ (Integer.parseInt(followParams
										.getParam().get("pageNo")) - 1));
				Toast.makeText(mContext, "已到最后一页", Toast.LENGTH_SHORT).show();
			}
			// after either branch, so that an empty first page shows the prompt too
			if (adapterFllow.data.size() <= 0) {
				tv_nofollowvideo.setVisibility(View.VISIBLE);
			} else {
				tv_nofollowvideo.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(mContext, "没有获取到数据", Toast.LENGTH_SHORT).show();
		}
	}
	List<MainPageVideo> mVideoList = new ArrayList<MainPageVideo>();
	/**
	 * Like the follow request: resets the shared home map to page 1 with order 0 and 12 items,
	 * then builds a new homeParams. The answer arrives through requestHomePageVideoDataResult.
	 */
	private void requestHomePageVideoData() {

		System.out.println("======requestHomePageVideoData===");
		homeParams = new NetParams();

		homeParams.setActionId(3000);

		homeParams.setActionUrl("http://203.0.113.10/rec.htm");

		NetConfig.HomePageVideoList.param.put("pageNo", 1 + "");

		NetConfig.HomePageVideoList.param.put("order", 0 + "");
		
		NetConfig.HomePageVideoList.param.put("pageSize",  12+ "");

		homeParams.setParam(NetConfig.HomePageVideoList.param);

		((BasePage) mContext).requestNetData(homeParams);
	}

	boolean tag = false;

	/**
	 * Mirrors the follow result for adapterNormal, without the empty-feed prompt. The spinner end
	 * is scheduled first, so it stops whatever the outcome.
	 */
	public void requestHomePageVideoDataResult(Object netData) {
		Log.e("lhccallBack",
				"lqp===========111111111======1=======");
		setRefreshComplete();
		Log.e("lhccallBack",
				"lqp===========111111111======1.5=======");
		if (netData != null) {
			Log.e("lhccallBack",
					"lqp===========111111111======2=======");
			MainPageVideosEntityData videosData = (MainPageVideosEntityData) netData;
			if (videosData != null
					&& videosData.getMainPageVideosEntity().getList() != null
					&& videosData.getMainPageVideosEntity().getList().size() > 0) {
				Log.e("lhccallBack",
						"lqp===========111111111=====3========");
				if(refshflag==0){
					adapterNormal.data.clear();
					adapterNormal.data.addAll(videosData.getMainPageVideosEntity().getList());
					adapterNormal.notifyDataSetChanged();
					
				}else{
					adapterNormal.data.addAll(videosData.getMainPageVideosEntity().getList());
					adapterNormal.notifyDataSetChanged();
				}

				if (isFirstRequest) {
					isFirstRequest = false;
				}
			} else {
				// no more data: undo the page increment
				homeParams.getParam().put(
						"pageNo",
						""
								+ (Integer.parseInt(homeParams
										.getParam().get("pageNo")) - 1));
				Toast.makeText(mContext, "已到最后一页", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mContext, "没有获取到数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Status 1 counts as success: it rebuilds the pager from banner1 and loads the banner2
	 * picture. Any other status, or a null response, gives the same no-data toast.
	 */
	public void requestHomeBannerDataResult(Object netData) {

		if (netData != null) {
			bannerInfosEntity = (BannerInfosEntity) netData;

			if (bannerInfosEntity.getStatus() == 1) {
				updateAdData();
				Tools.loadPicture(bannerInfosEntity.getData().getBanner2()
						.getPicurl(), banner2_image);

			} else {
				Toast.makeText(mContext, "没有获取到数据", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mContext, "没有获取到数据", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Passes the video under the extra "videoentity" with putExtra, which only compiles if
	 * MainPageVideo is Serializable or Parcelable.
	 */
	public void jumpToUserVideoPage(MainPageVideo mainPageVideo) {
		Intent intent = new Intent(mContext, UserVideoPage.class);
		intent.putExtra("videoentity", mainPageVideo);
		mContext.startActivity(intent);
	}
	
	
	/**
	 * Builds a dialog that offers the network settings. SDK levels above GINGERBREAD_MR1 (API 10)
	 * open the general settings, older ones the wireless page, started through the host with
	 * request code 0. The negative button and cancel call dismiss only when isCloseCurrentPage is
	 * true.
	 */
	public void setNetWork(final boolean isCloseCurrentPage) {
		 AlertDialog.Builder b = new AlertDialog.Builder(mContext)  
		                 .setTitle("\ufffd\ufffd\ufffd\u7cbb\ufffd\ufffd\ufffd\ufffd").setMessage("\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd?");
		b.setPositiveButton("\ufffd\ufffd\ufffd\ufffd", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent mIntent;
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {

					mIntent = new Intent(Settings.ACTION_SETTINGS);
				} else {

					mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				}
				((BasePage) mContext).startActivityForResult(mIntent, 0);

			}

		});

		b.setNegativeButton("\u0221\ufffd\ufffd", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

					if(isCloseCurrentPage){
						dialog.dismiss();
					}	
				

			}

		});
		
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if(isCloseCurrentPage){
					dialog.dismiss();
				}	
				
				
			}
		});

		b.show();
		
		

	}
	

	

	/**
	 * Sets up the ImageLoader singleton: 12 * 1024 * 1024 = 12,582,912 bytes of LRU memory cache;
	 * 32 * 1024 * 1024 = 33,554,432 bytes and 100 files on disc, under IMAGE_CACHE_PATH in the
	 * app's own cache directory; worker threads at NORM_PRIORITY - 2 = 3; and LIFO order, so the
	 * most recently requested image loads first.
	 */
	private void initImageLoader() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
				IMAGE_CACHE_PATH);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext).defaultDisplayImageOptions(defaultOptions)
				.memoryCache(new LruMemoryCache(12 * 1024 * 1024))
				.memoryCacheSize(12 * 1024 * 1024)
				.discCacheSize(32 * 1024 * 1024).discCacheFileCount(100)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

	private ImageLoader mImageLoader;

	/**
	 * On each page change, copies the entry's captions into the four TextViews and moves the
	 * focused dot from oldPosition to the new page. It also stores the page in currentItem, so an
	 * auto-scroll continues from the page the user chose.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;
		


		@Override
		public void onPageSelected(int position) {

			currentItem = position;
			AdDomainEntity adDomain = adList.get(position);
			tv_title.setText(adDomain.getTitle());
			tv_date.setText(adDomain.getDate());
			tv_topic_from.setText(adDomain.getTopicFrom());
			tv_topic.setText(adDomain.getTopic());
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	private List<View> dotList;
	private List<View> dots;

	/**
	 * Adds one BannerRoundAngleImageView per adList entry and starts loading its picture. The
	 * pager adapter is set again on each pass, so the pager holds every view added so far.
	 */
	private void addDynamicView() {

		for (int i = 0; i < adList.size(); i++) {

			
			BannerRoundAngleImageView imageView = new BannerRoundAngleImageView(mContext);

			Tools.loadPicture(adList.get(i).getImgUrl(), imageView);
			imageViews.add(imageView);
			bannerAdapter = new MyAdapter(mContext, adList, imageViews, bannerInfosEntity);
			adViewPager.setAdapter(new MyAdapter(mContext, adList,
					imageViews, bannerInfosEntity));
			
			bannerAdapter.notifyDataSetChanged();

		}

	}

	private ScheduledExecutorService scheduledExecutorService;

	private void startAd() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
				TimeUnit.SECONDS);
	}

	/**
	 * Shared by MyPageChangeListener, ScrollTask and handler: the page the pager shows or is about
	 * to show.
	 */
	private int currentItem = 0;

	/**
	 * Created on the thread that constructs the fragment, so handleMessage changes the pager on
	 * that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			adViewPager.setCurrentItem(currentItem);
		};
	};

	/**
	 * Runs on the executor's thread. It advances currentItem with wraparound, for example with 3
	 * images 2 becomes 0, then posts to handler so that the pager itself is changed on the main
	 * thread.
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (adViewPager) {

				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Rebuilds adList from the current bannerInfosEntity before addDynamicView reads it.
	 */
	private void updateAdData() {

		
		adList = getBannerAd();
		
			addDynamicView();
	}
	



	// builds the banner entries from the first banner1 item
	public List<AdDomainEntity> getBannerAd() {
		// Always returns exactly one entry. banner1 must hold at least one item, since get(0)
		// throws IndexOutOfBoundsException on an empty list. With no response yet, a fixed
		// fallback picture URL is used instead. Only the image URL and the ad flag are set.
		List<AdDomainEntity> adList = new ArrayList<AdDomainEntity>();
		AdDomainEntity adDomain = new AdDomainEntity();
		
		if (bannerInfosEntity != null) {
			Ku6Log.e("getBannerAd", "11111111111111"+ bannerInfosEntity.getData().getBanner1()
					.get(0).getPicurl());
			adDomain
					.setImgUrl(bannerInfosEntity.getData().getBanner1()
							.get(0).getPicurl());
		} else {
			adDomain.setImgUrl("http://pic17.nipic.com/20111116/7799959_123424065353_2.jpg");
		}
		adDomain.setAd(false);
		adList.add(adDomain);
		Ku6Log.e("getBannerAd", "122221111111111111");
		return adList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	//////////////////jpush~~~~~~~~~~~~
	
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread. For an alias, msg.obj is turned into a String by
            // concatenation, so a null id becomes "null". The tags argument is null in the alias
            // call, and the alias is null in the tags call.
            switch (msg.what) {
            case MSG_SET_ALIAS:
                Ku6Log.e(TAG, "Set alias in handler.");
                JPushInterface.setAliasAndTags(mContext, ""+msg.obj, null, mAliasCallback);
                break;

            case MSG_SET_TAGS:
                Ku6Log.e(TAG, "Set tags in handler.");
                JPushInterface.setAliasAndTags(mContext, null, (Set<String>)msg.obj, mTagsCallback);
                
                break;

            default:
                Ku6Log.e(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    
    
    /**
     * Code 0 is success. On timeout 6002, it sends MSG_SET_ALIAS with the same alias again 1000 *
     * 60 = 60000 ms later, but only while connected; each new timeout schedules another retry. Any
     * other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Ku6Log.e(TAG, logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Ku6Log.e(TAG, logs);
                // delay 60s to set alias again.
                if (ExampleUtil.isConnected(mContext)) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                } else {
                    Ku6Log.e(TAG, "No network");
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
                Ku6Log.e(TAG, logs);
            }

            
        }
        
    };
    /**
     * Same as mAliasCallback, but the retry resends MSG_SET_TAGS with the returned tag set.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Ku6Log.e(TAG, logs);
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Ku6Log.e(TAG, logs);
                // delay 60s to set tags again.
                if (ExampleUtil.isConnected(mContext)) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                } else {
                    Ku6Log.e(TAG, "No network");
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
                Ku6Log.e(TAG, logs);
            }
            
        }
        
    };
	
	/**
	 * Handed to MainActivity in onAttach. A message with what 1 swaps in the dotted message icon;
	 * other what values are ignored.
	 */
	public Handler mHandler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// unread messages available: show the message icon with a dot
				case 1:
					iv_botton_messagewithpoint.setVisibility(View.VISIBLE);
					iv_button_message.setVisibility(View.GONE);
					break;
			}
		}
	};

}

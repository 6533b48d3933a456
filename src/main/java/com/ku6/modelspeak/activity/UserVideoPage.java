/*
 * Plays one video and shows its author, counters and a paged comment list, and lets a logged-in
 * viewer follow the author, collect the video, share it, and post or reply to comments. onCreate
 * builds a MainPageVideo from whichever intent extra is present. init then wires the views and the
 * stream, and requestVideoPlay asks the server for play data. Replies are routed in callBack by
 * action id to one result handler each. The play result fills in the video id that the comment
 * requests need, so comments are loaded only from there. Fields such as mSub, isCollect and
 * AuthorId carry state between taps and server replies, while an accelerometer listener,
 * registered in onResume and removed in onPause, flips between portrait and full-screen landscape.
 */
package com.ku6.modelspeak.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.adapter.CommentListAdapter;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.BannerInfosEntity;
import com.ku6.modelspeak.entity.CenterUserVideo;
import com.ku6.modelspeak.entity.CommentListEntity;
import com.ku6.modelspeak.entity.CommentsEntity;
import com.ku6.modelspeak.entity.Entity;
import com.ku6.modelspeak.entity.FavoriteVideoEntity;
import com.ku6.modelspeak.entity.MainPageVideo;
import com.ku6.modelspeak.entity.MessageInfoEntity;
import com.ku6.modelspeak.entity.SendCommentsEntity;
import com.ku6.modelspeak.entity.VideoPlayEntity;
import com.ku6.modelspeak.entity.VideoRelsEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.tools.ShareUtil;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.CircleImageView;
import com.ku6.modelspeak.views.CustomScrollView;
import com.ku6.modelspeak.views.XListViewInScorllView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Activity built on BasePage, which supplies requestNetData, checkNetWork, setNetWork and the
 * callBack hook. It is its own click listener for the avatar, follow, collect, share and send
 * views.
 */
public class UserVideoPage extends BasePage implements View.OnClickListener {

    VideoView videoView;
    TextView tv_nick, tv_abstract,videodetail_title;
    TextView tv_comment_text, tv_love_text;
    LinearLayout ll_photos;
    RelativeLayout ll_collect,ll_commend;
    LinearLayout ll_share;
    private CircleImageView iv_photo;
    private ImageView iv_collect;
    private ImageView iv_follow;
    private ImageView iv_enjoy;
    private ImageView iv_share;
    private EditText commentContent;
    private Button sendcomment;

    /**
     * Share service passed to ShareUtil each time the share row is tapped.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Video being shown. It is first built from the intent extras, then overwritten field by field
     * by the play response. Its id is therefore empty until requestVideoPlayResult runs, unless a
     * banner extra supplied it.
     */
    private MainPageVideo mVideoEntity;

    /**
     * Display size in pixels, read once in onCreate and not updated on rotation. mWidth with the
     * video's aspect ratio gives the player height, and mHeight gives the 40% portrait height.
     */
    public int mWidth;
    private int mHeight;
    public int ratio = 0;

    private final String TAG = getClass().getName();

    private MediaController mediaController;
    private XListViewInScorllView commentList;
    private CommentListAdapter commentListAdapter;
    private CommentsEntity mComments;
    private Context context;
    private CustomScrollView scrollView;
    /**
     * Whether the viewer has collected this video. A collect tap flips it before the server
     * answers, and a relation reply only ever sets it to true.
     */
    private boolean isCollect = false;
    /**
     * Follow state that decides what the next follow tap does: 1 means followed, so the tap
     * unfollows; 2 means not followed, so the tap follows; any other value makes the tap do
     * nothing. It starts at 2 and changes only on a relation reply or a successful follow or
     * unfollow reply.
     */
    private int mSub=2;
    /**
     * Bitrate sent as the rate query value of the stream URL, chosen from the saved clarity by
     * initRateValue.
     */
    private int rateValue;

    private InputMethodManager inputManager;
    private Boolean isCommentEmpty;
    private Boolean isReply;
    private Integer AuthorId=null;
    /**
     * Set by a successful send so the next comment page clears the list before adding rows.
     */
    boolean mbClearComment;
    TextView noDataPrompt;
    CenterLayout centerLayout;
    /**
     * onResume reads isStop to choose between starting playback and seeking back to
     * currentDuration, the position in milliseconds saved by onPause.
     */
    private boolean isStop;
    private long currentDuration;
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorEventListener;
    private UserLoginActivity mUserLogin;
    /**
     * Creation time in milliseconds, appended to the stream URL as fla, so every opening of the
     * page requests a different URL.
     */
    private long flag;
    private LinearLayout ll_video;
    private FrameLayout fl_video;

    /**
     * Order matters here. mVideoEntity must exist before init and initComment read its uid, nick
     * and icon. initSensor must run before onResume registers the listener. requestVideoPlay comes
     * last because its reply updates views that init created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uservideoplaypage);
        context=this;

        //获取页面传过来的集合对象
        mVideoEntity = new MainPageVideo();
        // The extras are tried in a fixed order and the first non-null one wins. If none is
        // present, mVideoEntity stays a fresh empty MainPageVideo.
        if(getIntent().getSerializableExtra("videoentity")!=null){
        	Ku6Log.e(TAG, "从首页视频进来");
	
			mVideoEntity = (MainPageVideo) getIntent().getSerializableExtra("videoentity");
            Ku6Log.e(TAG, "从首页视频进来"+mVideoEntity.toString());
            // Only the home-page path carries a ratio.
            ratio = mVideoEntity.getRatio();
        }else if(getIntent().getSerializableExtra("UserInfoFromCenter")!=null){
            CenterUserVideo centerUserVideo = (CenterUserVideo)getIntent().getSerializableExtra("UserInfoFromCenter");
            Ku6Log.e("UservideoPage","centerUserVideo"+centerUserVideo.getCoverpic()+"~~~~"+centerUserVideo.getCreateTime()+"__________"+centerUserVideo.getVid()+"_____"+centerUserVideo.getUid());
            mVideoEntity = new MainPageVideo();
            mVideoEntity.setVid(centerUserVideo.getVid().toString());
            mVideoEntity.setTitle(centerUserVideo.getTitle().toString());
            mVideoEntity.setUid(centerUserVideo.getUid());
            mVideoEntity.setNick(centerUserVideo.getNick());
            mVideoEntity.setIcon(centerUserVideo.getIcon());
        }else if(getIntent().getSerializableExtra("UserCollectInfoFromCenter")!=null){
            FavoriteVideoEntity favoriteVideoEntity = (FavoriteVideoEntity)getIntent().getSerializableExtra("UserCollectInfoFromCenter");
            mVideoEntity = new MainPageVideo();
            mVideoEntity.setVid(favoriteVideoEntity.getVid().toString());
            mVideoEntity.setTitle(favoriteVideoEntity.getTitle().toString());
            mVideoEntity.setUid(favoriteVideoEntity.getUid());
            mVideoEntity.setNick(favoriteVideoEntity.getNick());
            mVideoEntity.setIcon(favoriteVideoEntity.getIcon());
        }else if(getIntent().getSerializableExtra("Banner2")!=null){
            BannerInfosEntity bannerInfosEntity = (BannerInfosEntity)getIntent().getSerializableExtra("Banner2");
            mVideoEntity = new MainPageVideo();
            // Both banner paths also copy the id, so comment requests have one even before the
            // play reply arrives.
            mVideoEntity.setVid(bannerInfosEntity.getData().getBanner2().getAppend().getVid().toString());
            mVideoEntity.setTitle(bannerInfosEntity.getData().getBanner2().getAppend().getTitle().toString());
            mVideoEntity.setUid(bannerInfosEntity.getData().getBanner2().getAppend().getUid());
            mVideoEntity.setNick(bannerInfosEntity.getData().getBanner2().getAppend().getNick().toString());
            mVideoEntity.setIcon(bannerInfosEntity.getData().getBanner2().getAppend().getIcon().toString());
            mVideoEntity.setId(bannerInfosEntity.getData().getBanner2().getAppend().getId());
        }else if(getIntent().getSerializableExtra("Banner1")!=null){
           BannerInfosEntity bannerInfos1Entity = (BannerInfosEntity)getIntent().getSerializableExtra("Banner1");
           mVideoEntity = new MainPageVideo();
           // Only the first entry of the Banner1 list is used.
           mVideoEntity.setVid(bannerInfos1Entity.getData().getBanner1().get(0).getAppend().getVid().toString());
           mVideoEntity.setTitle(bannerInfos1Entity.getData().getBanner1().get(0).getAppend().getTitle().toString());
           mVideoEntity.setUid(bannerInfos1Entity.getData().getBanner1().get(0).getAppend().getUid());
           mVideoEntity.setNick(bannerInfos1Entity.getData().getBanner1().get(0).getAppend().getNick().toString());
           mVideoEntity.setIcon(bannerInfos1Entity.getData().getBanner1().get(0).getAppend().getIcon().toString());
           mVideoEntity.setId(bannerInfos1Entity.getData().getBanner1().get(0).getAppend().getId());
        }else if(getIntent().getSerializableExtra("messageEntity")!=null){
           MessageInfoEntity messageInfoEntity = (MessageInfoEntity)getIntent().getSerializableExtra("messageEntity");
           mVideoEntity = new MainPageVideo();
           mVideoEntity.setVid(messageInfoEntity.getVid().toString());
            try {
                // The message path has no title, so the URL-decoded comment text is shown in its
                // place. If decoding throws, the title stays unset.
                mVideoEntity.setTitle(""+ URLDecoder.decode(messageInfoEntity.getComment().toString(),"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mVideoEntity.setUid(messageInfoEntity.getSenderUid());
        }
        // Example: a saved clarity of 3 gives rate=1500 in the stream URL, and an unknown clarity
        // gives the default of 299.
        rateValue = initRateValue(SharedPreference.getClarity(this));
		flag = System.currentTimeMillis();
        //获取窗口的宽高像素
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();

        init();
        initTopBar();
        initSensor();
        initComment();
        //首次进入请求播放页的数据
        requestVideoPlay();
    }

    /**
     * Maps the saved clarity level to a bitrate: 1 gives 450, 2 gives 799, 3 gives 1500, and any
     * other value, such as 0, keeps 299.
     */
    private int initRateValue(int clarity) {
        int value = 299;
        switch (clarity) {
            case 1:
                value = 450;
                break;
            case 2:
                value = 799;

                break;
            case 3:
                value = 1500;
                break;

        }
        return value;
    }


    /**
     * The back arrow stops playback and finishes at once. Unlike onBackPressed, it does not first
     * return from landscape to portrait.
     */
    private void initTopBar() {
    	ImageView back=(ImageView)findViewById(R.id.videodetail_back);
    	back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				videoView.stopPlayback();
                finish();
			}
		});
    }

    /**
     * Sets up the comment list with pull-refresh and load-more, and turns a tap on a comment into
     * a reply to its author.
     */
    private void initComment(){
        commentList =(XListViewInScorllView) findViewById(R.id.list_comment);
        scrollView = (CustomScrollView) findViewById(R.id.sv_scrollview);
        commentList.setPullLoadEnable(true);
        commentList.setPullRefreshEnable(true);
        // The adapter is given the video author's uid as it stands before the play reply, which
        // may still be unset here.
        commentListAdapter = new CommentListAdapter(this,commentList,mVideoEntity.getUid());
        commentList.setAdapter(commentListAdapter);
        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Ku6Log.e("ddddd", "positoin="+position);
                // The code treats list position 1 as adapter row 0. For example, tapping the first
                // comment gives position 1 and reads data.get(0).
                int pos = position -1;
                commentContent.setFocusableInTouchMode(true);
                commentContent.requestFocus();
                inputManager = (InputMethodManager) commentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focuses the comment box and raises the keyboard, and the hint then names the
                // author being answered.
                inputManager.showSoftInput(commentContent, 0);
                commentContent.setHint("回复给："+commentListAdapter.data.get(pos).getAuthorName());
                isReply = true;
                sendcomment.setVisibility(View.VISIBLE);
                // A non-null AuthorId marks the next comment as a reply to this author; touching
                // the video area or sending resets it to null.
                AuthorId= commentListAdapter.data.get(pos).getAuthor();

            }

        });

    }



    /**
     * Finds the views, fills the author header from the intent data, and prepares the player with
     * its stream URL, controller and listeners. Playback itself starts in onResume.
     */
    private void init() {
        centerLayout = (CenterLayout) findViewById(R.id.centerLayout);
        Ku6Log.e(TAG, "进入初始化return2");
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        // Returns false so the touch still reaches the player views underneath.
        ll_video.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commentContent.setHint("说些什么...");
                AuthorId=null;
                return false;
            }
        });
        videoView = (VideoView) findViewById(R.id.surface_view);

        iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
        
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_comment_text = (TextView) findViewById(R.id.tv_comment_text);
        tv_love_text = (TextView) findViewById(R.id.tv_love_text);
        tv_abstract = (TextView) findViewById(R.id.tv_abstract);
        ll_collect = (RelativeLayout) findViewById(R.id.ll_collect);
        ll_commend=(RelativeLayout) findViewById(R.id.ll_commend);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        iv_collect = (ImageView) findViewById(R.id.iv_enjoy);
        ll_collect.setOnClickListener(this);
        iv_follow = (ImageView) findViewById(R.id.iv_follow);
        iv_follow.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        ll_share.setOnClickListener(this);
        commentContent = (EditText) findViewById(R.id.textcomment);
        sendcomment = (Button) findViewById(R.id.sendcomment);
        sendcomment.setOnClickListener(this);


        // Returns false so the EditText still handles the touch and takes focus.
        commentContent.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				sendcomment.setVisibility(View.VISIBLE);
				return false;
			}
		});
        commentContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mediaController.hide();
			}
		});
        
        // 自己的视频不显示关注按钮
        if(SharedPreference.getLoginUserInfo(this) != null
				&& mVideoEntity.getUid() == SharedPreference.getLoginUserInfo(this).getId()){
        	// The follow button is hidden when the logged-in user owns the video.
        	iv_follow.setVisibility(View.INVISIBLE);
        }else{
        	iv_follow.setVisibility(View.VISIBLE);
        }
        
        mVideoEntity.getIcon();
        
        // Only an icon string containing ';' is loaded here, using the entry GetImageFromThreeSize
        // returns for index 0. Other icons are loaded later by updataViewAfterVideoPlay.
        if(mVideoEntity.getIcon() != null && mVideoEntity.getIcon().contains(";")){
        	
         	String Icon = IUtil.GetImageFromThreeSize(mVideoEntity.getIcon(), 0);
             IUtil.loadPicture(Icon, iv_photo);
         }
        tv_nick.setText(mVideoEntity.getNick() + "");
        tv_abstract.setText(mVideoEntity.getTitle() + "");

        iv_photo.setOnClickListener(this);

        // When checkVitamioLibs returns false, init stops here. The stream URI, mediaController
        // and the player listeners are then never set.
        if (!LibsChecker.checkVitamioLibs(this)) {
            Ku6Log.e(TAG, "进入初始化return");
            return;
        }

        // Example: vid abc with clarity 2 gives a path ending in abc.m3u8?rate=799&fla= followed
        // by the creation time from flag.
        Uri pathUri = Uri
                .parse("http://v.videohost.example/fetchwebm/"+mVideoEntity.getVid()+".m3u8?rate="+rateValue+"&fla="+flag);

        if (pathUri != null) {
            Log.e("devA_Url", pathUri.toString());
            videoView.setVideoURI(pathUri);
            Log.e("devA_Url", pathUri.toString()+"__________"+"2");
        }
        videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer arg0) {
						videoView.setTimedTextShown(true);
					}
				});
        // The controller is anchored to fl_video, so its overlay lies over the video frame.
        mediaController = new MediaController(this,true,fl_video);
        videoView.setMediaController(mediaController);
        // At the end of a video in landscape, rotation is blocked until the sensor sees the device
        // upright again. The player is paused rather than stopped.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                }
                videoView.pause();
            }
        });

        // The error is only logged, and false is returned to the player.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                Log.e("devA_Error", "setOnErrorListener");
                return false;
            }
        });

        videoView.requestFocus();
    }

	/**
	 * Leaves full screen and fixes the player at 40% of the screen height, e.g. mHeight 1920 gives
	 * a 768 px tall player. It then forces portrait.
	 */
	private void setPortraitState() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        centerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mHeight * 40 / 100));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}


    /**
     * Without a network only setNetWork(false) runs: the sensor is not registered and playback is
     * not started. A logged-in viewer's relation data is requested on every resume, so counters
     * and follow state refresh after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        if (!checkNetWork()) {
            Ku6Log.e("devA_videoDetailPage", "get in onResume ");
            setNetWork(false);
        } else {
             if(SharedPreference.isLogin(this)){//这里进行登录判断才去发请求查看用户信息
                requestVideoRel();
                 Ku6Log.e("devA_videoDetailPage", "get in onResume  no net_____ ");
             }
            Ku6Log.e("devA_videoDetailPage", "get in onResume  no net ");
        	sensorManager.registerListener(sensorEventListener, sensor,SensorManager.SENSOR_DELAY_NORMAL);
        	// A normal resume starts playback. If isStop is set, playback jumps back to the
        	// position saved in onPause instead.
        	if(!isStop){

                centerLayout.setVisibility(View.VISIBLE);
                Ku6Log.e("devA_videoDetailPage", "before start ");
                videoView.start();
                mediaController.hide();
                Ku6Log.e("devA_videoDetailPage", "after start ");
            }else{
                isStop=false;
                videoView.seekTo(currentDuration);
                Ku6Log.e("devA_videoDetailPage", "2222222222222 ");
            }
        }

    }

    /**
     * The position is read before super.onPause and before pausing, so onResume can seek back to
     * it. A finishing page stops playback, while any other pause only pauses it.
     */
    @Override
    protected void onPause() {
        currentDuration=videoView.getCurrentPosition();
        Ku6Log.i("devB","videodetailpage onPause"+currentDuration);
        super.onPause();
        if(this.isFinishing()){
        	Ku6Log.e("devB","videodetailpage onPause isFinishing"+isFinishing());
            videoView.stopPlayback();

        }else{
            videoView.pause();
        }
        sensorManager.unregisterListener(sensorEventListener);
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void requestNetData(NetParams params) {
        super.requestNetData(params);
    }

    @Override
    public void onBackPressed() {
        // If we're in a landscape orientation, go back to the
        // standard portrait layout.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            isAllowChangeOrientation = false;
            setPortraitState();
        } else {
        	// The current position is read in whole seconds, e.g. 83500 ms gives 83.
        	int position = (int)(videoView.getCurrentPosition()/1000);
            super.onBackPressed();

            finish();
        }
    }

    /**
     * Rescales the picture to the resized view after a configuration change, such as the rotations
     * requested by setLandscapeState and setPortraitState.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
        }
    }
    /**
     * Gate for sensor-driven rotation. A video's end or a back press in landscape clears it, and
     * the sensor sets it again once the device is held upright.
     */
    private boolean isAllowChangeOrientation = false;
    /**
     * Only creates the sensor and its listener. Registration happens in onResume and removal in
     * onPause, so rotation follows the sensor only while the page is in the foreground.
     */
    public void initSensor()
    {  
    	//获取传感器管理对象
        sensorManager = (SensorManager)getSystemService(UserVideoPage.this.SENSOR_SERVICE);
        //直接从传感器管理中获取加速器对象
        sensor= sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //定义监听器对象
        sensorEventListener = new SensorEventListener(){
        	 
            public void onSensorChanged(SensorEvent e) {
                // Accelerometer values are in m/s², and gravity is about 9.8. With y above 1.5 the
                // device is held fairly upright, and z below 7 means it is not lying close to
                // flat. Held upright, turning is allowed again after a back press or a video's end
                // in landscape stopped it.
                float y=e.values[SensorManager.DATA_Y];
                float z= e.values[SensorManager.DATA_Z];
                if(y>1.5)
                {
                	 isAllowChangeOrientation = true;
                    if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE
                            && isAllowChangeOrientation &&z<7)
                    {
                    	setPortraitState();
                    }
                }
                else
                {
                	// Example: y 0.3 and z 3 means the device is turned on its side and not lying
                	// flat. A portrait screen then goes full-screen landscape, provided the gate
                	// was opened by an earlier upright reading.
                	if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT
                            && isAllowChangeOrientation && z<7)
                    {
                        setLandscapeState();
                    }
                }

            }

            public void onAccuracyChanged(Sensor s,int accuracy)
            {
                
            }    
        };
    }
	/**
	 * Enters full screen, stretches the player to fill the screen and forces landscape. It is the
	 * counterpart of setPortraitState.
	 */
	private void setLandscapeState() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		centerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	                  LinearLayout.LayoutParams.MATCH_PARENT));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
	}

	/**
	 * The network is checked first for every tap. A viewer who is not logged in is sent to the
	 * login screen whatever was tapped. Otherwise the view id selects the action.
	 */
	@Override
	public void onClick(View v) {
        Activity activity = (Activity) v.getContext();
        if(!((BasePage) activity).checkNetWork()){
            ((BasePage) activity).setNetWork(false);
            return;
        }
        if (SharedPreference.isLogin(this)){
		switch (v.getId()) {
		case R.id.iv_photo:
            JumpToUserInfoActivity();
			break;
		case R.id.iv_follow:
			switch (mSub) {
			case 1://取消关注
				// The icon changes at once, but mSub only changes when a successful reply reaches
				// requestUnFllowUserResult or requestFllowUserResult.
				iv_follow.setSelected(false);
				requestUnFollowUserNet();
				break;
			case 2://关注
				iv_follow.setSelected(true);
				requestFollowUserNet();
				break;
			default:
				break;
			}
			break;
		case R.id.ll_collect:
			if (isCollect) {
				isCollect = false;
				iv_collect.setSelected(false);
				// The counter is adjusted before the server answers, e.g. "12" becomes "11".
				// Integer.valueOf needs the counter to hold a number, which requestVideoRelResult
				// guarantees once it has run.
				tv_love_text.setText(Integer.valueOf(tv_love_text.getText().toString().trim())-1+"");
				requestDisCollectVideoNet();
			} else {
				tv_love_text.setText(Integer.valueOf(tv_love_text.getText().toString().trim())+1+"");
				isCollect = true;
				iv_collect.setSelected(true);
				requestCollectVideoNet();
			}
			break;
		case R.id.ll_share:
			ShareUtil.addCustomPlatforms(this, mVideoEntity);
	        ShareUtil.addCustomPlatforms(this, mController);
	        ShareUtil.setShareContent(this, mController, mVideoEntity);

			break;
		case R.id.sendcomment:
			// sendComment runs before AuthorId is cleared, because requestSendCommentNet reads
			// AuthorId to decide whether the comment is a reply.
			mediaController.hide();
			sendComment();
			sendcomment.setVisibility(View.INVISIBLE);
			sendcomment.setFocusable(false);
			AuthorId= null;
			InputMethodManager imm = (InputMethodManager) commentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard to close it after sending, and the hint returns to the
			// plain prompt.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			commentContent.setHint("说些什么...");        

			break;

		default:
			break;
		}
        }else{
        	 Intent intent = new Intent(this, ModelSpeakLogin.class);  
             startActivity(intent);
        }
	}


    /**
     * Opens the profile of the video's author by passing its uid.
     */
    private void JumpToUserInfoActivity() {
        Intent intent = new Intent();
        intent.setClass(this,UserInfoActivity.class);
        intent.putExtra("UserInfoId",mVideoEntity.getUid());
        startActivity(intent);
    }


    /**
     * Action id 3010 is the key that callBack uses to route the reply to requestVideoPlayResult.
     * The parameter map lives in NetConfig, so this put replaces any vid left from an earlier
     * request.
     */
    private void requestVideoPlay() {
        NetParams params = new NetParams();
        params.setActionId(3010);
        params.setActionUrl("http://203.0.113.10/videocenter.htm");
        NetConfig.VideoPlay.param.put("vid", mVideoEntity.getVid());
        params.setParam(NetConfig.VideoPlay.param);
        requestNetData(params);
    }

    /**
     * Called only when the viewer is logged in, because it reads the logged-in user's id. Its
     * reply, id 3001, sets follow state, collect state and both counters.
     */
    private void requestVideoRel() {
        NetParams params = new NetParams();
        params.setActionId(3001);
        params.setActionUrl("http://203.0.113.10/videocenter.htm");
        NetConfig.VideoRel.param.put("uid",SharedPreference.getLoginUserInfo(this).getId()+"");
        NetConfig.VideoRel.param.put("vid",mVideoEntity.getVid());
        params.setParam(NetConfig.VideoRel.param);
        requestNetData(params);
    }


    /**
     * Always asks for page 1 with 10 rows. The same params object is handed to setScrollListener,
     * so later pages are counted up from this map.
     */
    private void requestCommentListNet(){
        NetParams params = new NetParams();
        params.setActionId(3500);
        params.setActionUrl("http://203.0.113.10/videocomment.htm");
        // The id comes from the play response, so this must run after
        // requestVideoPlayResult.
        NetConfig.CommentColumn.param.put("id",mVideoEntity.getId()+"");
        NetConfig.CommentColumn.param.put("pageSize","10");
        NetConfig.CommentColumn.param.put("pageNo","1");
        params.setParam(NetConfig.CommentColumn.param);
        requestNetData(params);
        setScrollListener(params);
    }


    /**
     * Sends the box's text and empties the box. The toast appears before the server answers, and a
     * failure is reported separately by requestSendCommentResult.
     */
    private void sendComment(){
        EditText commentContent = (EditText)findViewById(R.id.textcomment);
        if(commentContent.getText()!= null && !commentContent.getText().toString().equals("")){
            requestSendCommentNet(commentContent.getText().toString().trim(), true);
            commentContent.setText("");
            Toast.makeText(this,"评论已发送",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this,"评论内容不能为空",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a comment on the video's id as the logged-in user. Any exception, for example when no
     * user is logged in, is printed and nothing is sent.
     */
    private void requestSendCommentNet(String commnetContent,boolean showMsg) {

        try{
            NetParams params = new NetParams();
            params.setActionId(3501);
            params.setActionUrl("http://203.0.113.10/videocomment.htm");
            NetConfig.SendComment.param.put("uid",SharedPreference.getLoginUserInfo(this).getId()+"");
            NetConfig.SendComment.param.put("id",mVideoEntity.getId()+"");
            NetConfig.SendComment.param.put("content",commnetContent);
            // 回复某人时toUid = authorId
            if(AuthorId!=null){
                NetConfig.SendComment.param.put("toUid", ""+AuthorId);

            } else {
                // toUid is written on every call because the map is shared. Otherwise an earlier
                // reply's author would stay in it and turn a plain comment into a reply.
                NetConfig.SendComment.param.put("toUid", "");

            }

            params.setParam(NetConfig.SendComment.param);
            requestNetData(params);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Ends the list's refresh and load-more animations and re-allows scroll loading, which
     * onBottom may have switched off.
     */
    private void stopLoading(){
        commentList.stopRefresh();
        commentList.stopLoadMore();
        scrollView.setContinueScroll(true);
    }
    /**
     * Adds each received page of comments to the adapter. An empty page means either no network,
     * which returns without stopLoading, or the end of the list, which toasts only when rows are
     * already shown.
     */
    private void updateComentList(Object netData){
        if(netData!=null ){
            mComments = (CommentsEntity)netData;
            if(mComments!=null && mComments.getData().getList()!=null  && mComments.getData().getList().size()>0 ){
                // mbClearComment is set only after a successful send, so the reloaded first
                // page replaces the rows instead of being appended after them.
                if (mbClearComment){
                    mbClearComment=false;
                    commentListAdapter.data.clear();
                }
                commentListAdapter.data.addAll(mComments.getData().getList());

                for (CommentListEntity t : mComments.getData().getList())
                {
                    System.out.println("===t.icon1=="+t.getIcon());
                    System.out.println("===t.icon2=="+t.getAuthorName());
                    System.out.println("===t.icon3=="+t.getCreateTime());
                    System.out.println("===t.icon4=="+t.getUpdateTime());
                    System.out.println("===t.icon5=="+t.getId());
                    System.out.println("===t.icon6=="+t.getVid());
                }

                commentListAdapter.notifyDataSetChanged();

            }else{
                if(!((BasePage) context).checkNetWork()){
                    setNoNetPromptState();
                    return;
                }else{
                    if(commentListAdapter.data.size()>0)
                        Toast.makeText(context,"已到最后一页",Toast.LENGTH_SHORT).show();
                }
            }
            stopLoading();
        }
    }


    /**
     * Follow request, action id 3101, with type 0, from the viewer to the video's author.
     */
    private void requestFollowUserNet() {
        NetParams params = new NetParams();
        params.setActionId(3101);
        params.setActionUrl("http://203.0.113.10/usercenter.htm");
        NetConfig.FollowUser.param.put("uid",SharedPreference.getLoginUserInfo(this).getId()+"");
        NetConfig.FollowUser.param.put("follow",mVideoEntity.getUid()+"");
        NetConfig.FollowUser.param.put("t","follow");
        NetConfig.FollowUser.param.put("type","0");
        params.setParam(NetConfig.FollowUser.param);
        requestNetData(params);
    }

    /**
     * Unfollow request, action id 3100. It differs from the follow request only in type 1 and the
     * id.
     */
    private void requestUnFollowUserNet() {
        NetParams params = new NetParams();
        params.setActionId(3100);
        params.setActionUrl("http://203.0.113.10/usercenter.htm");
        NetConfig.UnFollowUser.param.put("uid",SharedPreference.getLoginUserInfo(this).getId()+"");
        NetConfig.UnFollowUser.param.put("follow",mVideoEntity.getUid()+"");
        NetConfig.UnFollowUser.param.put("t","follow");
        NetConfig.UnFollowUser.param.put("type","1");
        params.setParam(NetConfig.UnFollowUser.param);
        requestNetData(params);
    }

    /**
     * Collect request, action id 3400, type 0. The counter and icon were already changed by
     * onClick.
     */
    private void requestCollectVideoNet() {
        NetParams params = new NetParams();
        params.setActionId(3400);
        params.setActionUrl("http://203.0.113.10/usercenter.htm");
        NetConfig.CollectVideo.param.put("type","0");
        NetConfig.CollectVideo.param.put("t","collectionVideo");
        NetConfig.CollectVideo.param.put("uid",SharedPreference.getLoginUserInfo(this).getId()+"");
        NetConfig.CollectVideo.param.put("vid",mVideoEntity.getVid());
        params.setParam(NetConfig.CollectVideo.param);
        requestNetData(params);
    }

    /**
     * Uncollect request, action id 3401, type 1.
     */
    private void requestDisCollectVideoNet() {
        NetParams params = new NetParams();
        params.setActionId(3401);
        params.setActionUrl("http://203.0.113.10/usercenter.htm");
        NetConfig.DeleteCollectVideo.param.put("type","1");
        NetConfig.DeleteCollectVideo.param.put("t","collectionVideo");
        NetConfig.DeleteCollectVideo.param.put("uid",SharedPreference.getLoginUserInfo(this).getId()+"");
        NetConfig.DeleteCollectVideo.param.put("vid",mVideoEntity.getVid());
        params.setParam(NetConfig.DeleteCollectVideo.param);
        requestNetData(params);
    }

    /**
     * A status of 1 means success. The fields are copied first because requestCommentListNet needs
     * the id and updataViewAfterVideoPlay needs the author data. The player is then resized to the
     * video's aspect ratio.
     */
    private void requestVideoPlayResult(Object netData) {
        if (netData != null && !netData.equals("")) {
            VideoPlayEntity videoPlayEntity = (VideoPlayEntity) netData;
            if (videoPlayEntity != null && videoPlayEntity.getStatus() == 1) {
                // Width divided by height as a float: 1280×720 gives about 1.778, so with mWidth
                // 1080 the player becomes about 607 px tall.
                float videoRatio = (float) videoPlayEntity.getData().getWidth()/
                        (float)videoPlayEntity.getData().getHeighth();
                mVideoEntity.setId(videoPlayEntity.getData().getId());
                mVideoEntity.setIcon(videoPlayEntity.getData().getIcon());
                mVideoEntity.setNick(videoPlayEntity.getData().getNick());
                mVideoEntity.setTitle(videoPlayEntity.getData().getTitle());
                mVideoEntity.setUid(videoPlayEntity.getData().getUid());
                updataViewAfterVideoPlay();
                requestCommentListNet();
                changeVideoSize(videoRatio);
            } else {
                Toast.makeText(this, "获取用视频播放信息失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Refreshes the header from the play reply. A semicolon-separated icon is reduced to one entry
     * and any other icon string is loaded as it is. A null nick or title leaves the text from init
     * in place.
     */
    private void updataViewAfterVideoPlay() {
    	if(mVideoEntity.getIcon() != null && mVideoEntity.getIcon().contains(";")){
        	
        	String Icon = IUtil.GetImageFromThreeSize(mVideoEntity.getIcon(), 0);
             IUtil.loadPicture(Icon, iv_photo);
         }else{
             IUtil.loadPicture(mVideoEntity.getIcon(), iv_photo);
         }
        if(mVideoEntity.getNick() != null){
             tv_nick.setText(mVideoEntity.getNick() + "");
         }

        if(mVideoEntity.getTitle() != null){
             tv_abstract.setText(mVideoEntity.getTitle() + "");
         }
        
        
    }

    /**
     * Sets the player height to mWidth divided by the ratio, e.g. 720 px wide at ratio 4/3 gives
     * 540 px, and tells the player to scale to that ratio.
     */
    private void changeVideoSize(float videoRatio) {
        Ku6Log.e("videopage", "width =1= "+mWidth);
        Ku6Log.e("videopage", "videoRatio =1= "+videoRatio);
        centerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(mWidth/videoRatio)));
        videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, videoRatio);
    }


    /**
     * On status 1, applies the server's view of the relation: collect state, follow state in mSub
     * and the icon, and the comment and collect counters.
     */
    private void requestVideoRelResult(Object netData) {
        if (netData != null && !netData.equals("")) {
            VideoRelsEntity videoRelsEntity = (VideoRelsEntity) netData;
            if (videoRelsEntity != null && videoRelsEntity.getStatus() == 1) {

                if (videoRelsEntity.getData().isCollect()) {
                    isCollect = true;
                    iv_collect.setSelected(true);
                }
                if (videoRelsEntity.getData().isFollow()){
                	Ku6Log.e("asda", "1111111111111111");
                	mSub = 1;
                	iv_follow.setSelected(true);
                }
                else if (!videoRelsEntity.getData().isFollow()){
                	mSub = 2;
                	iv_follow.setSelected(false);
                }else{
                	mSub = 0;
                }

                // Both counters are always set to a number, "0" when empty, so the increments in
                // onClick and requestSendCommentResult can parse them.
                if (videoRelsEntity.getData().getCommentNum() == 0) {
                    isCommentEmpty = true;
                    tv_comment_text.setText("0");
                } else {
                    tv_comment_text.setText(videoRelsEntity.getData().getCommentNum() + "");
                }

                if (videoRelsEntity.getData().getCollectNum() > 0) {
                    tv_love_text.setText(videoRelsEntity.getData().getCollectNum() + "");
                }else{
                    tv_love_text.setText("0");
                }
            } else {
                Toast.makeText(this, "获取用户关系失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Reply to collect. It shows only a toast, and the optimistic counter and icon from onClick
     * are kept even on failure.
     */
    private void requestCollectVideoResult(Object netData) {
        if (netData != null) {
            Entity entity = (Entity) netData;
            Ku6Log.e("userdevC", "=======" + netData.toString());
            if (entity == null || entity.getStatus() != 1) {
                Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Reply to uncollect. Like the collect reply, it only toasts and leaves the counter as onClick
     * set it.
     */
    private void requestDisCollectVideoResult(Object netData) {
        if (netData != null) {
            Entity entity = (Entity) netData;
            Ku6Log.e("userdevC", "=======" + netData.toString());
            if (entity == null || entity.getStatus() != 1) {
                Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only a successful follow reply sets mSub to 1, so the next tap unfollows.
     */
    private void requestFllowUserResult(Object netData) {
        if (netData != null) {
            Entity entity = (Entity) netData;
            if (entity == null || entity.getStatus() != 1) {
                Toast.makeText(this, "关注失败，请重试！", Toast.LENGTH_SHORT).show();
            } else {
            	mSub = 1;
            	Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
			}
        }
    }

    /**
     * Only a successful unfollow reply sets mSub to 2, so the next tap follows again.
     */
    private void requestUnFllowUserResult(Object netData) {
        if (netData != null) {
            Entity entity = (Entity) netData;
            if (entity == null || entity.getStatus() != 1) {
                Toast.makeText(this, "取消关注失败，请重试！", Toast.LENGTH_SHORT).show();
            } else {
            	mSub = 2;
            	Toast.makeText(this, "取消关注成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles action id 3301 from callBack. On success it sets isCollect to false.
     */
    private void requestDisLoveVideoResult(Object netData) {
        if (netData != null) {
            Entity entity = (Entity) netData;
            if (entity == null || entity.getStatus() != 1) {
                Toast.makeText(this, "取消点赞失败", Toast.LENGTH_SHORT).show();
            } else {
                isCollect = false;
                Toast.makeText(this, "取消点赞成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles action id 3300 from callBack. On success it sets isCollect to true.
     */
    private void requestLoveVideoResult(Object netData) {
        if (netData != null) {
            Entity entity = (Entity) netData;
            if (entity == null || entity.getStatus() != 1) {
                Toast.makeText(this, "点赞失败", Toast.LENGTH_SHORT).show();
            } else {
                isCollect = true;
                Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null reply gets a network toast only when the network is really down. On success the
     * comment counter goes up by one, e.g. "5" becomes "6". Page 1 is then reloaded, and
     * mbClearComment makes it replace the list.
     */
    public void requestSendCommentResult(Object netData){
        if(netData==null){
            if(!checkNetWork()){
                Toast.makeText(this,"网络不给力",Toast.LENGTH_SHORT).show();
            }
        }else{
            SendCommentsEntity entity = (SendCommentsEntity) netData;
            if (entity != null && entity.getStatus()==1){
                mbClearComment=true;
                tv_comment_text.setText(Integer.parseInt(tv_comment_text.getText().toString().trim())+1+"");
                requestCommentListNet();
            }else{
            	Ku6Log.d("devD", "评论失败返回消息 = "+entity.getData());
                Toast.makeText(this, "评论失败，稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Replaces any earlier scroll listener, so only the params from the latest comment request are
     * paged. Each bottom reached adds one to pageNo in that map, e.g. "1" becomes "2", and sends
     * it again.
     */
    private void setScrollListener(final NetParams params) {
        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {

            @Override
            public void onTop() {

            }

            @Override
            public void onBottom() {
                Ku6Log.e("devB","////////////onBottom");

                mediaController.hide();
                // Without a network, further scroll loading is switched off until a new comment
                // list request turns it back on.
                if(!((BasePage) context).checkNetWork()){
                    scrollView.setContinueScroll(false);
                    Toast.makeText(context,"网络不给力",Toast.LENGTH_SHORT).show();
                }else{
                    // 滚动到底部时加载下一页评论
                    params.getParam().put("pageNo",""+(Integer.parseInt(params.getParam().get("pageNo") + "") + 1));
                    ((BasePage) context).requestNetData(params);
                }
            }

        });

        scrollView.setContinueScroll(true);

    }

    private void setNoNetPromptState(){
    }

    /**
     * BasePage's handler runs first. The action id then picks the result handler, and ids not
     * listed here are ignored.
     */
    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        super.callBack(resultCode, actionId, netData);
        switch (actionId) {
            case 3010:
                requestVideoPlayResult(netData);
                break;
            case 3001:
                requestVideoRelResult(netData);
                break;
            case 3400:
                requestCollectVideoResult(netData);
                break;
            case 3401:
                requestDisCollectVideoResult(netData);
                break;
            case 3101:
                requestFllowUserResult(netData);
                break;
            case 3100:
                requestUnFllowUserResult(netData);
                break;
            case 3300:
                requestLoveVideoResult(netData);
                break;
            case 3301:
                requestDisLoveVideoResult(netData);
                break;
            case 3500:
                updateComentList(netData);
                break;
            case 3501:
		        requestSendCommentResult(netData);
                break;
            default:
                break;
        }
    }

}

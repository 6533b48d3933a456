/*
 * Plays a local file or a stream in a Vitamio VideoView, forced to landscape full screen, and
 * finishes the activity when playback completes. Touches on the video layout go through a
 * GestureDetector: a tap toggles the title bar, and the first scroll of a gesture picks, by its
 * dominant axis, whether the gesture changes music-stream volume or a seek position. The playback
 * position is saved when the activity launches another one or pauses, and the isStop flag tells
 * onResume whether to start playback or seek back. It can also build play reports, sending them
 * along with queued offline reports when the network is up, or queuing them in shared preferences
 * otherwise; a timer task and mHandler average download-speed samples.
 */
package com.ku6.modelspeak.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.VideoEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.CenterLayout;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalVideoPlayer extends BasePage implements View.OnClickListener,GestureDetector.OnGestureListener,View.OnTouchListener{
	
		
	private final int STARTACTIVITYFORRESULT_SHAREVIDEO_REQUESTCODE	= 6666;
	private final String Tag							= "LocalVideoPlayer";	
	public final String dislikemsg					= "您已经踩过了";
	public final String likemsg						= "您已经顶过了";
	public  static String id_collect					= "favorite";
	private static boolean bisClicked;		

	public int  mWidth;
	/**
	 * Display height in pixels; the half-screen layout height is 40% of it, e.g. 1280 gives 512.
	 */
	private int  mHeight;	
	VideoEntity mVideoEntity;
	boolean mbClearComment;
	private boolean isShowCommentMsg;
	private float averageSpeed;
	private TextView geture_tv_progress_time;
	/**
	 * Seconds from the last buffering start to the measuring info event, rounded down to two
	 * decimals.
	 */
	private float diffTime							= 0;
	private long extraSpeed							= 0;
	private Timer mTimer							= null;
	private int speedTime							= 0;
	private long speedAll							= 0;
	/**
	 * Running average of speed samples, rounded down to two decimals by mHandler.
	 */
	private float tmpAvgSpeed						= 0;
	private boolean isSendReport					= true;
	private boolean isShowing						= true;
	private boolean firstScroll						= false;
	/**
	 * Either 0 (no gesture mode), GESTURE_MODIFY_PROGRESS or GESTURE_MODIFY_VOLUME; onScroll sets
	 * it on the first scroll and onTouch resets it on ACTION_UP.
	 */
	private int GESTURE_FLAG						= 0;
	private static final int GESTURE_MODIFY_PROGRESS 	= 1;
	private static final int GESTURE_MODIFY_VOLUME 		= 2;
	private static final float STEP_PROGRESS 		= 2f;
	private static final float STEP_VOLUME 			= 2f;
	private AudioManager audiomanager;	
	private String mVideoPath						= null;
	private int maxVolume							= 0;
	private int currentVolume						= 0;
	/**
	 * Seek target in milliseconds adjusted by horizontal scrolls, in steps of 3000.
	 */
	private long palyerCurrentPosition 				= 0;
	private long playerDuration   					= 0;
	/**
	 * Position in milliseconds saved by onPause or startActivity, and used by onResume when isStop
	 * is set.
	 */
	private long currentDuration;
	private	boolean isAllowChangeOrientation		= false;
	/**userLogin页面*/
	private UserLoginActivity mUserLogin;
	private VideoView videoView;
	private MediaController mediaController;
	private RelativeLayout gesture_volume_layout;
	private TextView geture_tv_volume_percentage;
	private ImageView gesture_iv_player_volume;
	private TextView videoTitleName;
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorEventListener sensorEventListener;
	private CenterLayout centerLayout;	//semi-screen

	private static final int sDefaultTimeout 		= 3000;
	private static final int FADE_OUT 				= 1;	
	private LinearLayout ll_localvideotitle;
	private int rateValue;
	/**
	 * Set when playback was stopped by startActivity or onStop, so the next onResume seeks back
	 * instead of starting.
	 */
	private boolean isStop							= false;

	private Handler mHandlerView=new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {			
			case FADE_OUT:
				ll_localvideotitle.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
		
	};
	
	/**
	 * Restarts the fade countdown: any pending FADE_OUT is dropped and a new one is queued, so the
	 * title bar hides after timeout ms from the latest call. A timeout of 0 leaves any pending
	 * fade as it is.
	 */
	protected void show(int timeout) {
		if (timeout != 0) {
			mHandlerView.removeMessages(FADE_OUT);
			mHandlerView.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);	
			}
		}	
	
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each speed sample adds to a running mean, e.g. samples 1000 and 1501 give 2501/2 =
			// 1250.5, then 125050/100 = 1250.5.
			case 100:
				speedTime++;
				long speed = (Long)msg.obj;
				speedAll += speed;
				float avgSpeed = (float)speedAll/(float)speedTime;
				int lsq = (int)(avgSpeed * 100);
				tmpAvgSpeed = (float)lsq/100;								
				break;
			// Sent by showNetSpeed on the tenth timer tick to cancel the timer and its task.
			case 200:
				onDestoryTimer();

			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v)
	{
	}
	
	/**
	 * Maps the stored clarity to the stream rate: 1 gives 450, 2 gives 799, 3 gives 1500, and any
	 * other value gives 299.
	 */
	private	int	initRateValue(int clarity){
		int rateValue = 299;
		switch (clarity) {
		case 1:
			rateValue = 450;
			break;
		case 2:
			rateValue = 799;
			break;
		case 3:
			rateValue = 1500;
			break;
		default:
			break;
		}
		return rateValue;
	}	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
			super.onCreate(savedInstanceState);					
			setContentView(R.layout.localvideoplayer);
			
			if(getIntent().getStringExtra("localplayaddress")!=null&&!getIntent().getStringExtra("localplayaddress").equals("")){
				mVideoPath = getIntent().getStringExtra("localplayaddress");			
			}			
			
			// Computed before initVideoView because the stream URL appends this rate.
			rateValue = initRateValue(SharedPreference.getClarity(this));

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			mWidth=wm.getDefaultDisplay().getWidth();
			mHeight=wm.getDefaultDisplay().getHeight();					
			initVideoView();
			initSensor();
			// This runs after initVideoView because it resizes centerLayout, which a failed player
			// library check leaves null.
			if (centerLayout != null)
				setLandscapeState();
			Ku6Log.i("LocalVideoPlayer","VideodetailPage onCreate");
	}
	public void initSensor(){
		// The listener built here is only registered in onResume and unregistered in onPause.
		sensorManager 					= (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		sensor		 					= sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorEventListener				= new SensorEventListener() {
			
			@Override
			public void onSensorChanged(SensorEvent e) {
				float y = e.values[1];
				float z = e.values[2];
			}
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		};		
	}
	
	private void initVideoView(){
		// If the Vitamio library check fails, every view field stays null and none of the player
		// setup below runs.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		
		videoView 							= (VideoView) findViewById(R.id.surface_view);
		centerLayout						= (CenterLayout) findViewById(R.id.centerLayout);	
		centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (mHeight*40/100)));	//semi-screen
		centerLayout.setVisibility(View.GONE);
		
		gesture_volume_layout 				= (RelativeLayout)findViewById(R.id.gesture_volume_layout);
		geture_tv_volume_percentage			= (TextView)findViewById(R.id.geture_tv_volume_percentage);
		gesture_iv_player_volume			= (ImageView)findViewById(R.id.gesture_iv_player_volume);
		gestureDetector						= new GestureDetector(this,this);	
		// Being long-clickable lets the layout take the down event, so it keeps receiving the
		// moves that drive onScroll even though onDown returns false.
		centerLayout.setLongClickable(true);
		gestureDetector.setIsLongpressEnabled(true);
		centerLayout.setOnTouchListener(this);
		
		audiomanager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		maxVolume =audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);

		findViewById(R.id.video_progressBar).setVisibility(View.GONE);
		ll_localvideotitle = (LinearLayout) findViewById(R.id.ll_localvideotitle);
		videoTitleName = (TextView) findViewById(R.id.tv_localvideotitlename);
		// Starts the countdown that hides the title bar shortly after the player opens.
		show(sDefaultTimeout);	
		
		
		Uri pathUri = null;
		// A non-empty local path wins. Otherwise the stream URL is built from the entity's vid and
		// the rate, when there is an entity.
		if(mVideoPath!=null  &&!mVideoPath.equals("")){
			pathUri  = Uri.parse(mVideoPath);
		}else if(mVideoEntity!=null){
			pathUri = Uri.parse("http://v.video-portal.example/fetchwebm/"+mVideoEntity.getVid()+".m3u8"+"?rate="+rateValue);
		}
			
		// Only setVideoURI depends on this check; the setup below runs whether or not a URI was
		// found.
		if (pathUri != null)
			videoView.setVideoURI(pathUri);
			videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

				@Override
				public void onPrepared(MediaPlayer mp) {
				}
			});
			
			mediaController	= new MediaController(this);
			videoView.setMediaController(mediaController);			
						
			videoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener(){

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Portrait is restored before finishing only when the screen is currently
					// landscape.
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
						isAllowChangeOrientation	= false;
						setPortraitState();
					}
					finish();
				}
			});
			
			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Clears the report flag; returning false leaves the error marked as not
					// handled.
					isSendReport = false;
					return false;
				}
			});
			
			videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				private long startTime;
				private long endTime;
				private boolean isBufEnd = false;
				
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					// Code 901 with a positive extra is measured at most once per buffering cycle:
					// buffering start blocks it and records startTime, and buffering end
					// re-enables it. For example, a start at 1000 ms and this event at 3456 ms
					// give 2.456 s, stored as 2.45. extraSpeed keeps only the first such extra.
					if (what == 901) {
						if (extra > 0 && !isBufEnd) {
							isBufEnd = true;
							endTime = System.currentTimeMillis();
							diffTime = (float)(endTime - startTime)/1000;
							int lsq = (int)(diffTime * 100);
							diffTime = (float)lsq/100;							
							if(extraSpeed==0){
								extraSpeed += extra;
							}
						}
					} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
						isBufEnd = true;
						startTime = System.currentTimeMillis();
					} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
						isBufEnd = false;
					}
					// Returning true marks every info event as handled.
					return true;
				}
			});				
			videoView.requestFocus();
	}	
	/**横屏**/
	private void setLandscapeState(){
		// Full screen, a layout that fills the parent and a fixed landscape orientation go
		// together; setPortraitState undoes all three.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//set full-screen
			
		centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	/**竖屏**/
	private void setPortraitState(){
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//clear full-screen

		centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (mHeight*40/100)));	//semi-screen
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	
	@Override	
	public void onBackPressed() {
		// Position in whole seconds, e.g. 65432 ms gives 65.
		int iCurrentPostion	=(int) (videoView.getCurrentPosition()/1000);
		super.onBackPressed();
	}
	
		
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		
		// Rescales the video after each configuration change; videoView is null when the library
		// check failed.
		if (videoView != null)
			videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Ku6Log.d("lhc", "" + requestCode+resultCode);
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Paired with the unregister call in onPause.
		sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		if(!isStop){
			centerLayout.setVisibility(View.VISIBLE);
			videoView.start();
		} else {
			isStop = false;
			videoView.seekTo(currentDuration);
		}
	}

	@Override
	protected void onPause(){
		// The position is captured before pausing, unless startActivity already captured it before
		// stopping playback. onResume seeks back to it when isStop is set.
		if(!isStop)
			currentDuration	= videoView.getCurrentPosition();
		Ku6Log.i("zsn", "videodetailpage onPause"+currentDuration);
		super.onPause();
		// A finishing activity releases the player with stopPlayback, while an ordinary pause
		// keeps it so that playback can resume.
		if(isFinishing()){
			Ku6Log.i("zsn", "Localvideo onPause isFinishing"+isFinishing());
			videoView.stopPlayback();
		} else {
			videoView.pause();
		}

		sensorManager.unregisterListener(sensorEventListener);
	}
	

	@Override
	public void startActivity(Intent intent){
		super.startActivity(intent);
		isStop = true;
		if(videoView!=null){
			currentDuration	= videoView.getCurrentPosition();
			Ku6Log.i("zsn", "videodetailpage startActivity"+currentDuration);
			videoView.stopPlayback();			
		}
	}
	
	@Override
	public void onStop(){
		isStop = true;
		if(videoView!=null){
			videoView.stopPlayback();
		}
		// Cancels the speed timer and its task; after this the task field is null.
		onDestoryTimer();
		Ku6Log.i("zsn", "videodetailpage onStop"+currentDuration);
		super.onStop();
	}
	
	@Override	
	public void callBack(int resultCode, int actionId, Object netData) {
		super.callBack(resultCode, actionId, netData);
	}
	/**************************************************
	 * Reports video playback to the server, or stores
	 * the report locally while offline
	 **************************************************/
	private void notifyServerPlayStart(boolean isBeg,boolean isOl,String ttLen,String plLen,String plPer){
		try {
			
			
			// Reads the vid and category from mVideoEntity; any exception, including one from a
			// missing entity, is printed and swallowed.
			JSONObject videonotify = new JSONObject();
			videonotify.put("vid", mVideoEntity.getVid());
			videonotify.put("categoryid", mVideoEntity.getCategoryid());
			videonotify.put("isBeg", isBeg);
			videonotify.put("isOL", isOl);
			videonotify.put("ttLen", ttLen);
			videonotify.put("plLen", plLen);
			videonotify.put("plPer", plPer);
			videonotify.put("logTime", IUtil.getDateFromMillisecond(System.currentTimeMillis()));
			
			JSONArray videoPlay = new JSONArray();
			videoPlay.put(videonotify);
			
			
			
			JSONObject json = new JSONObject();
			json.put("ksid", Constants.ksid);
			json.put("channelId", Constants.CHANNELID);
			json.put("ct", "1");
			json.put("clientName", Constants.CLIENTNAME);
			json.put("videoPlay", videoPlay);	
			
			// Online, this report is sent first and then every queued offline report is sent and
			// the queue cleared; offline, the report is appended to the queue.
			if(checkNetWork())
			{
				notifyServerPlayNet(json.toString());
				getNotifyPlay();
			}
			else
			{
				saveNotifyPlay(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	} 
	
	private void notifyServerPlayNet(String jsonStr	)
	{
		NetParams params                                       	= new NetParams();
		// Posts as action 29, with the report in the data key of the shared NotifyPlay param map,
		// so each call replaces the previous value of that key.
		params.setActionId(29);
		params.setActionUrl("http://m.video-portal.example/statis.do");
		params.setSubmit("post");
				
		NetConfig.NotifyPlay.param.put("data", jsonStr);
		params.setParam(NetConfig.NotifyPlay.param);
		
		requestNetData(params);
		
	}
	
	
	private void saveNotifyPlay(JSONObject json)
	{
		try
		{
			
			JSONArray jsonArray = null;
			String jsonArrayStr = SharedPreference.GetNotifyPlayJsonStr(this);
			// An empty stored string means no queue yet. A malformed string throws JSONException,
			// which is caught, and the stored queue is left as it was.
			if(jsonArrayStr.equals(""))
			{
				jsonArray = new JSONArray();
			}
			else
			{
				 jsonArray = new JSONArray(jsonArrayStr);
			}
			
			jsonArray.put(json);
			SharedPreference.SaveNotifyPlayJsonStr(this, jsonArray.toString());
			
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void getNotifyPlay()
	{
		try
		{
			
			JSONArray jsonArray = null;
			String jsonArrayStr = SharedPreference.GetNotifyPlayJsonStr(this);
			if(jsonArrayStr.equals(""))
			{
				jsonArray = new JSONArray();
			}
			else
			{
				 jsonArray = new JSONArray(jsonArrayStr);
			}
			
			// Each queued report is sent as its own request.
			for(int i = 0; i < jsonArray.length();i++)
			{
				notifyServerPlayNet(jsonArray.get(i).toString());
			}
			
			
			//清空本地缓存
			SharedPreference.SaveNotifyPlayJsonStr(this, "");
			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
			
	}
	
	
	
	/**
	 * Previous received-byte count and timestamp, used as the baseline for the next speed sample.
	 */
	private long lastTotalRxBytes = 0;
	private long lastTimeStamp = 0;
	TimerTask task = new TimerTask(){
		// Counts ticks; the tenth tick ends sampling instead of taking a sample.
		int i = 0;
		@Override
		public void run() {
				i++;
				showNetSpeed(i);
		}

	};

	private void onDestoryTimer(){
			// Safe to call more than once: both fields are checked and then nulled. Called from
			// mHandler on message 200 and from onStop.
			if(mTimer!=null){
				mTimer.cancel();
				mTimer = null;
			}
			if(task!=null){
				task.cancel();
				task = null;
			}
	}
	
	private void showNetSpeed(int i) {
		if(i==10){
			mHandler.sendEmptyMessage(200);
		} else {
			long nowTotalRxBytes = IUtil.getUidRxBytes(this);
			long nowTimeStamp = System.currentTimeMillis();
			// Bytes per second since the previous sample, e.g. 50000 bytes over 500 ms gives
			// 50000*1000/500 = 100000.
			long speed = ((nowTotalRxBytes - lastTotalRxBytes)*1000/(nowTimeStamp - lastTimeStamp));//毫秒转换

			lastTimeStamp = nowTimeStamp;
			lastTotalRxBytes = nowTotalRxBytes;

			Message msg = mHandler.obtainMessage();
			msg.what = 100;
			msg.obj = speed;
			mHandler.sendMessage(msg);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		//按下键盘上返回按钮
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0){
			// A first back press finishes the activity, and the event is still passed to super.
			finish();
		}
		return super.onKeyDown(keyCode,event);
	}
	private GestureDetector gestureDetector;


	@Override
	public boolean onDown(MotionEvent e) {
		// Arms onScroll to choose a gesture mode for this touch sequence.
		firstScroll = true;
		if (ll_localvideotitle.getVisibility()==View.VISIBLE) {
			ll_localvideotitle.setVisibility(View.GONE);
			isShowing = false;
		}else {
			ll_localvideotitle.setVisibility(View.VISIBLE);
			// Showing the bar restarts its fade countdown.
			show(sDefaultTimeout);
			isShowing = true;
		}

		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// Only the first scroll of a gesture picks the mode: horizontal movement chooses progress,
		// vertical movement chooses volume. The choice holds until ACTION_UP.
		if(firstScroll){
			if(Math.abs(distanceX)>=Math.abs(distanceY)){
				gesture_volume_layout.setVisibility(View.INVISIBLE);
				GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
				
			}else{
				gesture_volume_layout.setVisibility(View.VISIBLE);
				GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
			}
		}
		if(GESTURE_FLAG == GESTURE_MODIFY_PROGRESS){
			if(Math.abs(distanceX)>Math.abs(distanceY)){
				// A positive distanceX (finger moving left) of at least 2 dp steps back 3000 ms,
				// but never below 3000. A negative distanceX steps forward 3000 ms; within 16000
				// ms of the end, the position is set to duration minus 10000 instead. For example,
				// with a duration of 60000, a position of 45000 becomes 50000.
				if(distanceX>=IUtil.dip2px(this,STEP_PROGRESS)){
					if(palyerCurrentPosition>3000){
						palyerCurrentPosition = palyerCurrentPosition - 3000;
					}else{
						palyerCurrentPosition = 3000;
					}
				}else if(distanceX<=-IUtil.dip2px(this,STEP_PROGRESS)){
					if(palyerCurrentPosition<playerDuration - 16000){
						palyerCurrentPosition = palyerCurrentPosition + 3000;
					}else{
						palyerCurrentPosition = playerDuration - 10000;
					}
				}
			}
		}else if(GESTURE_FLAG == GESTURE_MODIFY_VOLUME){
			// Re-read each time so changes made outside the gesture, such as hardware keys, are
			// respected.
			currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(Math.abs(distanceY)>Math.abs(distanceX)){
				
				// A positive distanceY (finger moving up) raises the volume one step up to
				// maxVolume; a negative one lowers it one step, showing the silence icon at zero.
				if(distanceY>=IUtil.dip2px(this,STEP_VOLUME)){
					if(currentVolume<maxVolume){
						currentVolume++;
					}
					gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);
				}else if(distanceY<=-IUtil.dip2px(this,STEP_VOLUME)){
					if(currentVolume>0){
						currentVolume--;
						if(currentVolume==0){
							gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_silence);
						}						
					}
				}
				// Integer percentage of the maximum, e.g. 7 of 15 gives 46%.
				int percentage = (currentVolume*100)/maxVolume;
				geture_tv_volume_percentage.setText(percentage+"%");
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,0);
			}
		}
		
		// Cleared so later scrolls in the same gesture keep the chosen mode.
		firstScroll = false;
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lifting the finger ends the gesture mode and hides the volume overlay; every event,
		// including this one, is still passed to the detector.
		if(event.getAction() == MotionEvent.ACTION_UP){
			GESTURE_FLAG = 0;
			gesture_volume_layout.setVisibility(View.INVISIBLE);
		}
		return gestureDetector.onTouchEvent(event);
	}
}

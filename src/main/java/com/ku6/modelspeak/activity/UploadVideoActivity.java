/*
 * Previews a local video in a looping TextureView-backed MediaPlayer and uploads it with a title,
 * description and tag. On a click, clickUpload checks the network and the saved wifi-only setting.
 * requestUploadServer then validates the input and asks for an upload server (action 2000).
 * callBack stores that reply and uploadFile starts UpLoadAsyncTask, taking IP, sid, vid and size
 * from a saved "upload" preference entry keyed by the file's absolute path when one exists. After
 * the transfer succeeds, saveUploadFile posts the video info (action 20002), and
 * SaveUploadFileResult either finishes with RESULT_OK or offers a retry. titleString and
 * descriptionString are set in requestUploadServer and reused by saveUploadFile, so that order is
 * required.
 */
package com.ku6.modelspeak.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.Entity;
import com.ku6.modelspeak.entity.GetUploadServerEntity;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.net.UpLoadAsyncTask;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * The activity itself is the click listener for the preview and play icon, the TextureView's
 * surface listener and the player's completion listener.
 */
@SuppressLint("NewApi")
public class UploadVideoActivity extends BasePage implements View.OnClickListener, TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener {
	/**
	 * Comes from the "path" intent extra and is used both as the upload file and as the player's
	 * data source.
	 */
	private String path;
	private File file;
	private String videoDesc = null;
	
	private MediaPlayer mediaPlayer;
	/**
	 * Created in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed.
	 */
	private Surface previewSurface;
	private TextureView surfaceView;    //创建视图
	
	private ImageView imagePlay;
	private EditText title;
	private EditText description;
	private EditText allTag;
	private Button btnUpload;
	/**
	 * Stays null until the action 2000 reply arrives in callBack; retries from the failure dialog
	 * or clickUpload(true) reuse it.
	 */
	private GetUploadServerEntity uploadServerEntity;
	private TextView mUserLicense;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.upload_video_page);
		Ku6Log.e("devlog+localVideoResult","get in uploadVideoActivity = "); 
		
		path = getIntent().getStringExtra("path");
		
		Ku6Log.e("devlog+localVideoResult","get in uploadVideoActivity UploadVideoActivitypath= "+path); 
		initView();
		initHeader();
	}
	
	//初始化头部区域
	private void initHeader() {
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		btnUpload = (Button) findViewById(R.id.btn_upload);
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickUpload(false);
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * With flag false a new upload server is requested, which also validates the input; with flag
	 * true the stored uploadServerEntity is uploaded directly.
	 */
	public void clickUpload(boolean flag){
		if(!checkNetWork()) {
			setNetWork(false);
		} else {
			Ku6Log.e("devlog_UploadVideoPage", "btnUpload.setClickable=1");
			Ku6Log.e("devlog_UploadVideoPage", "btnUpload.setClickable11=" + SharedPreference.getUploadFileNetworkType(this));
			Ku6Log.e("devlog_UploadVideoPage", "btnUpload.setClickable222=" + isWifiConnect());
			Ku6Log.e("devlog_UploadVideoPage", "btnUpload.flag=" + flag);
			// A true setting means uploads are allowed only on wifi, so other connections get a
			// toast and the button is re-enabled.
			if (SharedPreference.getUploadFileNetworkType(this)) {
				if (isWifiConnect()) {
					if(!flag) {
						try {
							requestUploadServer();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					if(flag) {
						// Re-enables the button before starting the upload; the upload callbacks
						// set it again when they finish.
						btnUpload.setClickable(true);
						uploadFile(uploadServerEntity);
					}
				} else {
					Toast.makeText(this, "您已设置仅通过wifi网络上传视频呦", Toast.LENGTH_SHORT).show();
					btnUpload.setClickable(true);
					Ku6Log.e("devlog_UploadVideoPage", "btnUpload.setClickable=2");
				}
			} else {
				if (!flag) {
					try {
						requestUploadServer();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					uploadFile(uploadServerEntity);
				}
			}
		}
	}

	//初始化身体区域
	private void initView() {
		title = (EditText) findViewById(R.id.title);
		description = (EditText) findViewById(R.id.description);
		allTag = (EditText) findViewById(R.id.all_tag);

		if (videoDesc != null) {
			title.setText(videoDesc);
		}
		// new File(null) throws NullPointerException, so a missing "path" extra ends onCreate
		// here.
		file = new File(path);
		if (!IUtil.isNullOrEmpty(file.getName())) {
			file.getName().lastIndexOf(".");
		}
		allTag.setText("移动");

		mUserLicense = (TextView)findViewById(R.id.textView7);
		mUserLicense.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mUserLicense.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		surfaceView = (TextureView) findViewById(R.id.preview_video);
		RelativeLayout preview_video_parent = (RelativeLayout) findViewById(R.id.preview_video_parent);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) preview_video_parent.getLayoutParams();
		layoutParams.width = displaymetrics.widthPixels;
		// The preview is square-ish, screen width by width minus 120 pixels: on a 1080-pixel-wide
		// screen it is 1080 by 960.
		layoutParams.height = displaymetrics.widthPixels-120;
		preview_video_parent.setLayoutParams(layoutParams);
		// Registering the listener means prepare runs only once the TextureView's surface is
		// available.
		surfaceView.setSurfaceTextureListener(this);
		surfaceView.setOnClickListener(this);
		System.out.println("===path:===" + path);

		imagePlay = (ImageView) findViewById(R.id.previre_play);
		imagePlay.setOnClickListener(this);

		// Created here but not prepared; prepare waits for a surface, so the play icon has nothing
		// to start until then.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
	}


	/**
	 * Returns true when any field is invalid. All three fields are checked, so several toasts can
	 * show at once.
	 */
	private boolean checkInputContent() {
		boolean flag = false;
		if (IUtil.isNullOrEmpty(title.getText().toString())) {
			Toast.makeText(UploadVideoActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
			flag = true;
		} else {
			try {
				// Length is counted in GBK bytes, where a Chinese character takes two: 24 Chinese
				// characters (48 bytes) pass, 25 fail. An encoding failure counts as invalid.
				if (title.getText().toString().getBytes("GBK").length > 48) {
					Toast.makeText(UploadVideoActivity.this, "标题不能超过48个字符", Toast.LENGTH_SHORT).show();
					flag = true;
				}
			} catch (UnsupportedEncodingException e) {
				flag = true;
				e.printStackTrace();
			}
		}
		if (IUtil.isNullOrEmpty(description.getText().toString())) {
			Toast.makeText(UploadVideoActivity.this, "描述不能为空", Toast.LENGTH_SHORT).show();
			flag = true;
		} else {
			try {
				if (description.getText().toString().getBytes("GBK").length > 500) {
					Toast.makeText(UploadVideoActivity.this, "描述不能超过500个字符", Toast.LENGTH_SHORT).show();
					flag = true;
				}
			} catch (UnsupportedEncodingException e) {
				flag = true;
				e.printStackTrace();
			}
		}
		if (IUtil.isNullOrEmpty(allTag.getText().toString())) {
			Toast.makeText(UploadVideoActivity.this, "标签不能为空", Toast.LENGTH_SHORT).show();
			flag = true;
		} else {
			try {
				if (allTag.getText().toString().getBytes("GBK").length > 40) {
					Toast.makeText(UploadVideoActivity.this, "标签不能超过40个字符", Toast.LENGTH_SHORT).show();
					flag = true;
				}
			} catch (UnsupportedEncodingException e) {
				flag = true;
				e.printStackTrace();
			}
		}
		return flag;
	}

	private String titleString,descriptionString;
	/**
	 * Proceeds only with valid input and a logged-in user whose uid is neither 0 nor -1; otherwise
	 * it returns with no request and no message beyond the validation toasts.
	 */
	private void requestUploadServer() throws UnsupportedEncodingException {
		if (!checkInputContent()) {
			UserInfoEntity mUserInfoEntity = SharedPreference.getLoginUserInfo(this);
			if (mUserInfoEntity != null) {
				Ku6Log.e("uploadVideoPage", "requestUploadServer_param=" + mUserInfoEntity.getUid());
				if (mUserInfoEntity.getUid() != 0 && mUserInfoEntity.getUid() != -1) {
					
					NetParams params = new NetParams();
					params.setActionId(2000);
					params.setActionUrl("http://upload.example/ut.cc");
					
					titleString = title.getText().toString();
					descriptionString=description.getText().toString();
					
					  // Spaces become "+", so "my clip" is sent as "my+clip"; saveUploadFile later
					  // sends these same substituted strings.
					  if (titleString.contains(" "))  
					  {  
						  titleString = titleString.replace(" ", "+");  
					  }
					
					  if (descriptionString.contains(" "))  
					  {  
						  descriptionString = descriptionString.replace(" ", "+");  
					  }
					
					// The values go into the static map NetConfig.GetUploadServer.param, so keys
					// set here persist after this call and are overwritten on the next request.
					NetConfig.GetUploadServer.param.put("category", "105000");
					NetConfig.GetUploadServer.param.put("uid", "" + SharedPreference.getLoginUserInfo(this).getUid());
					NetConfig.GetUploadServer.param.put("title", titleString);
					NetConfig.GetUploadServer.param.put("desc", descriptionString);
					NetConfig.GetUploadServer.param.put("tag", allTag.getText().toString());
					NetConfig.GetUploadServer.param.put("mediasrc", "26");
					Ku6Log.e("uploadVideoPage", "requestUploadServer_param=" + NetConfig.GetUploadServer.param);

					params.setParam(NetConfig.GetUploadServer.param);
					// Disabled until a later callback re-enables it.
					btnUpload.setClickable(false);
					requestNetData(params);
				}
			}
		}
	}
	
	

	/**
	 * Sends action 20001. callBack has no case for it, so its reply is ignored.
	 */
	private void notifyServerEncode() {
		NetParams params = new NetParams();
		params.setActionId(20001);
		
		params.setActionUrl("http://mobile.example/wapinfo2.0/clientRequestV2.htm");
		// Uses the vid that uploadFile may have overwritten from the saved entry, since uploadFile
		// edits this same object.
		NetConfig.NotifyServerEncode.param.put("encodedVid", uploadServerEntity.getVid());
		NetConfig.NotifyServerEncode.param.put("uid", "" + SharedPreference.getLoginUserInfo(this).getUid());
		Ku6Log.e("uploadVideoPage", "notifyServerEncode_param=" + NetConfig.NotifyServerEncode.param);

		params.setParam(NetConfig.NotifyServerEncode.param);
		requestNetData(params);
	}

	@Override
	public void callBack(int resultCode,int actionId, Object netData) {
		super.callBack(resultCode,actionId, netData);
		// Action 2000 stores the server reply and starts the upload; 20002 handles the save
		// result; any other id, including 20001, is ignored.
		switch (actionId) {
		  case 2000:
			Ku6Log.e("devlog_UploadVideopage", "callback_OKnetData="
					+ netData.toString().trim());
			uploadServerEntity = (GetUploadServerEntity) netData;
			uploadFile(netData);
			break;
		  case 20002:
			SaveUploadFileResult(netData);
		    break;
		  default:
		    break;
		}
	}

	
	/**
	 * The value saved under the file's absolute path is split on "#" into IP, sid, size and vid. For
	 * example, "h#s1#1048576#52000009" gives IP "h", sid "s1", size 1048576 and vid "52000009".
	 */
	private String[] getUploadSize() {
		String regularEx = "#";
		
		SharedPreferences settings = getSharedPreferences("upload", Context.MODE_PRIVATE);
		String str = settings.getString(file.getAbsolutePath(), "");
		String[] valueShuzu = str.split(regularEx);
		 
		return valueShuzu;
	}
	
	/**
	 * Returns true when no entry is saved for this file's absolute path, that is, when there is
	 * nothing earlier to continue from.
	 */
	private boolean isUploadFrist() {
		boolean result = false;
		SharedPreferences settings = getSharedPreferences("upload", Context.MODE_PRIVATE);
		
		Ku6Log.e("file.getAbsolutePath()", "11111111111"+file.getAbsolutePath());
		
		String values = settings.getString(file.getAbsolutePath(), "");
		
		Ku6Log.e("file.getAbsolutePath()", "values"+values);
		
		if(values == null||values.equals(""))
		{
			result=true;
		}
		else{
			Ku6Log.e("file.getAbsolutePath()", "values1111111"+values);
		}
		return result;
	}
	//根据文件路径清除sp保存的数据
	public boolean clearUploadInfo() {
		SharedPreferences settings = getSharedPreferences("upload", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(file.getAbsolutePath());
		return editor.commit();
	}
	GetUploadServerEntity entity;
	/**
	 * When called from callBack or the retry dialog, netData is uploadServerEntity itself, so the
	 * changes below also change that field.
	 */
	public void uploadFile(Object netData) {
		if (netData != null) {
			entity = (GetUploadServerEntity) netData;
			// Size starts at 0 and is replaced only when a saved entry exists.
			entity.setVideosize(0l);
			
			if (!isUploadFrist()) {
				String[] valueShuzu = getUploadSize();
				// Reads indices 0 to 3 and parses index 2 as a long. The saved value must
				// therefore hold four "#"-separated parts with a numeric third.
				Ku6Log.e("uploadFile", "11111111="+valueShuzu[0]);
				Ku6Log.e("uploadFile", "22222222="+valueShuzu[1]);
				Ku6Log.e("uploadFile", "3333333="+valueShuzu[2]);
				Ku6Log.e("uploadFile", "4444444="+Long.valueOf(valueShuzu[2]));
				
				entity.setIP(valueShuzu[0]);
				entity.setSid(valueShuzu[1]);
				entity.setVid(valueShuzu[3]);
				
				entity.setVideosize(Long.valueOf(valueShuzu[2]));
			}
			
			entity.setFilePath(file.getAbsolutePath());
			// For IP "h" and sid "s1" this gives
			// "h/pcUpload.htm?sid=s1&ext=.3gp&cfrom=moteshuo_android"; the extension is always
			// ".3gp" whatever the file's own is.
			entity.setUploadFileUrl(entity.getIP() + "/pcUpload.htm" + "?" + "sid=" + entity.getSid() + "&"
					+ "ext=" + ".3gp" + "&" + "cfrom=" + "moteshuo_android");

			// 文件上传代理服务器
			new UpLoadAsyncTask(this, true, new UpLoadAsyncTask.CallBack() {
				@Override
				public void uploadSucces() {// 上传代理服务器成功
					
					Ku6Log.d("devtag", "-------------=============uploadSucces");
					
					btnUpload.setClickable(true);
					Ku6Log.e("devlog_UploadVideoPage", "btnUpload.setClickable=3");
					//上传到服务器上之后移除本地sp保存数据。
					clearUploadInfo();
					saveUploadFile();
				}

				@Override
				public void uploadFail() {// 上传代理服务器失败
					Ku6Log.d("devtag", "-------------=============uploadFail");
					
					btnUpload.setClickable(true);
					Ku6Log.e("devlog_UploadVideoPage", "btnUpload.setClickable=4");
					uploadFileFail();
				}
			}

			).execute(entity);
		}
	}
	
	/**
	 * 上传完成后，将视频信息提交到服务器保存
	 * */	
	private void saveUploadFile() {
		UserInfoEntity mUserInfoEntity = SharedPreference.getLoginUserInfo(this);
		if (mUserInfoEntity != null) {
			Ku6Log.e("uploadVideoPage", "requestUploadServer_param=" + mUserInfoEntity.getUid());
			if (mUserInfoEntity.getUid() != 0 && mUserInfoEntity.getUid() != -1) {
				
				
				
				NetParams params = new NetParams();
				params.setActionId(20002);
				
				params.setActionUrl("http://203.0.113.10/videocenter.htm");
				
				// The check above uses getUid(), but the value sent here is getId().
				NetConfig.SaveUploadFile.param.put("uid", "" + SharedPreference.getLoginUserInfo(this).getId());
				NetConfig.SaveUploadFile.param.put("vid", "" + entity.getVid());
				NetConfig.SaveUploadFile.param.put("title", titleString);
				NetConfig.SaveUploadFile.param.put("description", descriptionString);
				NetConfig.SaveUploadFile.param.put("tag", allTag.getText().toString());
				Ku6Log.e("uploadVideoPage", "requestUploadServer_param=" + NetConfig.SaveUploadFile.param);
				
				params.setParam(NetConfig.SaveUploadFile.param);
				// Stays disabled until SaveUploadFileResult re-enables it.
				btnUpload.setClickable(false);
				requestNetData(params);
			}
		}
	}
	Entity saveEntity;
	/**
	 * Status 1 counts as success; any other status opens the retry dialog. A null reply only
	 * re-enables the button.
	 */
	public void SaveUploadFileResult(Object netData) {
		btnUpload.setClickable(true);
		if (netData != null) {
			saveEntity = (Entity) netData;
			if (saveEntity.getStatus()==1) {
				uploadFileSucces();
			} else{
				uploadFileFail();
			}
		}
	}
	
	private void uploadFileSucces() {
		Toast.makeText(this, "上传成功,审核中...", Toast.LENGTH_SHORT).show();
		// Sends the encode notification before finishing, then returns RESULT_OK to the caller.
		notifyServerEncode();
		setResult(RESULT_OK);
		finish();
	}
	
	private void uploadFileFail() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("上传提示");
		alert.setMessage("服务器异常,是否继续上传？");
		alert.setPositiveButton("继续", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Retries with the stored server reply; no new upload server is requested.
				uploadFile(uploadServerEntity);
			}
		});
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Showing a dialog on a finishing activity would fail, so the dialog appears only while
		// the activity is still alive.
		if (UploadVideoActivity.this != null && !UploadVideoActivity.this.isFinishing()) {
			alert.show();
		}
	}
	

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		
		// Returning true lets TextureView release the SurfaceTexture; the Surface made on it is
		// released here.
		previewSurface.release();
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		
		
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		
		
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview_video:
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				imagePlay.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.previre_play:
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
			imagePlay.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStop() {
	// Pauses playback when the activity leaves the screen; the play icon is shown so the user
	// resumes by hand.
	if (mediaPlayer.isPlaying()) {
		mediaPlayer.pause();
		imagePlay.setVisibility(View.VISIBLE);
	}
	super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Frees the player's resources; the mediaPlayer field must not be used after this.
		mediaPlayer.release();
		super.onDestroy();
	}

	// 播放mediaplayer各种状态的设置
	@SuppressLint("NewApi")
	private void prepare(Surface surface) {
		try {
			// reset() runs first so prepare can start over whenever a new surface becomes
			// available. A file that cannot be played leaves the player unprepared and says so.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(path);
			mediaPlayer.setSurface(surface);
			mediaPlayer.setLooping(true);

			// prepair until loaded
			mediaPlayer.prepare();
			mediaPlayer.seekTo(0);
		} catch (Exception e) {
			Toast.makeText(this, "视频无法预览", Toast.LENGTH_SHORT).show();
		}
	}
	

	@Override
	public void onCompletion(MediaPlayer mp) {
		imagePlay.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// Keeps the Surface in previewSurface so onSurfaceTextureDestroyed can release it.
		prepare(previewSurface = new Surface(surface));
	}
}

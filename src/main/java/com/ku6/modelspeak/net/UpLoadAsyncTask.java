/*
 * Uploads a local video file to a server in 10240-byte chunks, resuming after the byte offset that
 * the entity's video size gives, and reports the result to a CallBack on the main thread.
 * onPreExecute may show a horizontal progress dialog whose cancel paths set isCanceled, which
 * doInBackground checks before sending each chunk. Each chunk goes in its own POST with a
 * Content-Range header, and a delayed Runnable posted on mHandler closes the shared streams and
 * connection if a write stalls for 30 seconds. When a chunk is rejected, the task is cancelled or
 * an exception is thrown, the bytes confirmed so far are saved to the "upload" preferences under
 * the file path so a later run can resume from them.
 */
package com.ku6.modelspeak.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.GetUploadServerEntity;
import com.ku6.modelspeak.tools.Ku6Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Takes one entity as input, publishes byte offsets as Long progress and yields STATE_SUCCESS or
 * STATE_FAIL.
 */
public class UpLoadAsyncTask extends AsyncTask<GetUploadServerEntity, Long, Integer> {
   
	private Context mContext;
    private ProgressDialog progressDialog;
    private  GetUploadServerEntity upLoadEntity;//上传过来的实体(URL，file内容，)
    private boolean mShowMessage;// 显示对话框标志
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_FAIL = -1;
    /**
     * Written on the main thread by the dialog listeners and onCancelled and read by the
     * background loop, hence volatile.
     */
    private volatile boolean isCanceled;
    /**
     * Byte offset the server has accepted; starts from the entity's video size and grows by each
     * chunk that gets an HTTP 200 reply.
     */
    private long uploadTotalBytes = 0;
    
    /**
     * Kept in fields rather than locals so the timeout runnable, running on another thread, can
     * close them and abort a blocked write.
     */
    private OutputStream dos;
    private InputStream is ;
    private HttpURLConnection httpConnection;
    /**
     * Bound to the looper of the thread that constructs the task, so the timeout runnable runs
     * there and not on the upload thread.
     */
    private Handler mHandler =new Handler();
    // 写入超时后关闭流和连接
    private Runnable runnable = new Runnable() {
		
		// Closes the streams and drops the connection under a write that is still blocked; if that
		// write then throws, the catch block in doInBackground saves progress and the task fails.
		public void run() {
			try {
				if(dos!=null){
				dos.close();
				}
				if(is!=null){
				is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(httpConnection!=null){
			httpConnection.disconnect();
			}
		}
	};
    
    private static final String USERAGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6" ; //浏览器标识
	/**
	 * When mShowMessage is true, context must be an Activity, because onPreExecute casts it to
	 * check isFinishing.
	 */
	public UpLoadAsyncTask(Context context, boolean mShowMessage,
              CallBack callBack)
    {
        mCallBack = callBack;       //回调接口
        mContext = context;
        this.mShowMessage = mShowMessage;
    }

    @SuppressWarnings("unused")
	private boolean saveUploadSize(Context context,long uploadSize,GetUploadServerEntity upLoadEntity){
    	Boolean flag=false;
    	String ip = upLoadEntity.getIP();
    	if(ip == null || ip.isEmpty() || ip == ""){
    		return flag;
    	}
    	String valueString = upLoadEntity.getIP()+"#"+upLoadEntity.getSid()+"#"+uploadSize+"#"+upLoadEntity.getVid();
    	SharedPreferences settings = context.getSharedPreferences("upload", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Ku6Log.e("saveUploadSize", "upLoadEntity.getFilePath()="+upLoadEntity.getFilePath());
        editor.putString(upLoadEntity.getFilePath(), valueString);
        flag = editor.commit();
        return flag;
    }
    @Override
    protected void onPreExecute() { // 任务启动，可以在这里显示一个对话框，这里简单处理,当然也可以显示进度通知
      
        if (mShowMessage) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("视频上传");
            
            progressDialog.setCanceledOnTouchOutside(false);// 设置点击外部时不消失
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平的
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
 				
 				public void onCancel(DialogInterface dialog) {
 					dialog.dismiss();isCanceled = true;
 				}
 			});
            progressDialog.setButton("取消",
            	new DialogInterface.OnClickListener() {
 				
 				public void onClick(DialogInterface dialog, int which) {
 					dialog.dismiss();isCanceled = true;
 				}
 			});;
            // A dialog that was just built is not showing yet, so this normally takes the else
            // branch; show is skipped for a finishing Activity so no window is attached to it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                if (mContext==null||((Activity) mContext).isFinishing()) {//当前activity是否正在finish
                } else {
                    progressDialog.show();
                }
            }
        }

    }

	@Override
    protected Integer doInBackground(GetUploadServerEntity... entities){
		// Only the first entity is used.
		upLoadEntity = entities[0];
		byte[] buffer = new byte[10240];
		int length = 0;
		try {
			URL url = new URL(upLoadEntity.getUploadFileUrl());
			Ku6Log.e("doInBackground", "url"+url);
			uploadTotalBytes = upLoadEntity.getVideosize();
			Ku6Log.e("doInBackground", "uploadTotalBytes"+uploadTotalBytes);
			File file = new File(upLoadEntity.getFilePath());
			 is = new FileInputStream(file);
			 // Skips the bytes already uploaded so reading resumes at the saved offset; a video
			 // size of 20480 starts reading at byte 20480.
			 is.skip(uploadTotalBytes);//跳过一段字节数，再继续读下面的内容
			if (progressDialog != null) {
				progressDialog.setMax(Integer.valueOf(file.length()+""));
			}
			// Shows the resume offset before any chunk is sent.
			publishProgress(uploadTotalBytes);
			long filelen = 0;
			long start = uploadTotalBytes;
			long end = 0;
			// A chunk is read before the cancel flag is checked; if the task was cancelled, that
			// chunk is not sent and the saved offset excludes it, so a resume reads it again.
			while ((length = is.read(buffer)) != -1  ) {
				if(!isCanceled){ 
				filelen = file.length();
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setConnectTimeout(30000);//设置连接超时为30s
				httpConnection.setRequestMethod("POST");
				httpConnection.setDoOutput(true);
				httpConnection.setDoInput(true);
				httpConnection.setRequestProperty("Content-Type", "application/octet-stream");
				httpConnection.setRequestProperty("User-Agent", USERAGENT);
				httpConnection.setRequestProperty("Connection", "Keep-Alive");
				httpConnection.setRequestProperty("Accept-Charset", "utf-8");
				httpConnection.setRequestProperty("Cookie",SharedPreference.GetCookies(mContext));
				Ku6Log.e("doInBackground", "start="+start);
				Ku6Log.e("doInBackground", "end="+end);
				// Inclusive byte range of this chunk and the current file length: a full chunk at
				// start 20480 of a 50000-byte file gives bytes 20480-30719/50000, and a final
				// 9040-byte chunk at 40960 gives bytes 40960-49999/50000.
				httpConnection.setRequestProperty("Content-Range","bytes "+ start + "-" + (start+length-1) + "/" + filelen );
				Ku6Log.e("doInBackground", "111111111111111");
				dos = httpConnection.getOutputStream();		
				// Arms the 30-second write timeout; it is removed as soon as the write returns, so
				// it fires only when a write stalls.
				mHandler.postDelayed(runnable, 30*1000);
				dos.write(buffer, 0, length);
				mHandler.removeCallbacks(runnable);
				// Reports the offset as it stood before this chunk, since the count advances only
				// after a 200 reply.
				publishProgress(uploadTotalBytes);
				Ku6Log.e("doInBackground", "222222222222222222");
				dos.flush();
				dos.close();
				Ku6Log.e("doInBackground", "3333333333333333");
				Ku6Log.e("doInBackground", "httpConnection "+httpConnection );
				// getResponseCode sends the request and waits for the reply; any code other than
				// 200 saves the confirmed offset and ends the task as failed.
				int code = httpConnection.getResponseCode();
				Ku6Log.e("doInBackground", "code"+code);
					if ( code !=  HttpURLConnection.HTTP_OK ) {
						Ku6Log.e("doInBackground", "4444444444444444");
						saveUploadSize(mContext,uploadTotalBytes,upLoadEntity);
						httpConnection.disconnect();
						is.close();
						return STATE_FAIL;
					}else if(code == HttpURLConnection.HTTP_OK){//上传成功
						Ku6Log.e("doInBackground", "55555555555555555");
						// The offset advances only after the server accepts the chunk, which keeps
						// the saved resume point at confirmed bytes.
						uploadTotalBytes += length;
						start +=length;
					}
				if(httpConnection!=null){
				httpConnection.disconnect();
				}
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}else{
					saveUploadSize(mContext,uploadTotalBytes,upLoadEntity);
					break;
				}
			}
			// Success requires reaching end of file without a cancellation.
			if(isCanceled){
				is.close();
				return STATE_FAIL; 
			}else{
				is.close();
				return STATE_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
			saveUploadSize(mContext,uploadTotalBytes,upLoadEntity);
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException closeFailed) {
			}
			return STATE_FAIL;
		}
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // 此方法在主线程执行，任务执行的时候，可以通过这个显示进度条值
    	if (progressDialog != null) {
    		// The byte offset is narrowed to int to match the dialog maximum, which is the file
    		// length.
    		progressDialog.setProgress(values[0].intValue());
    	}
        super.onProgressUpdate(values);
    }

	@Override
    protected void onPostExecute(Integer result) {
        // 在主线程执行
        // 执行完毕后，也是在主线程中调用，当然我们可以在这里更新我们的UI，这里，只是简单的提示
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            
        }
        // Runs only when the task was not stopped through AsyncTask.cancel; in that case
        // onCancelled runs instead and no callback fires.
        if(result==STATE_FAIL){
        	mCallBack.uploadFail();
        }else{
        	mCallBack.uploadSucces();
        }
        super.onPostExecute(result);
    }
	
	@Override
	protected void onCancelled() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Also stops the background loop before its next chunk.
		isCanceled = true;
		super.onCancelled();
	}

	private CallBack mCallBack;

    public static interface CallBack
    {
        public void uploadSucces();

        public void uploadFail();
    }
}

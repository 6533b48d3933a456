/*
 * Uploads each image in Bimp.tempSelectBitmap one after another, registers each uploaded image
 * with a second POST, and reports overall success or failure to a CallBack on the main thread. For
 * every image, doInBackground sends the raw file bytes through uploadPhotos, expects a JSON reply
 * whose code is 200, and passes that reply's body field to saveImageUrl through sendPost. The loop
 * stops at the first cancellation, missing reply, non-200 code, JSON error or empty save reply,
 * leaving state as STATE_FAIL. The optional progress dialog counts images rather than bytes, and
 * its cancel paths set isCanceled, which is checked before each image.
 */
package com.ku6.modelspeak.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.ku6.modelspeak.FUN.Img.Bimp;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.GetUploadServerEntity;
import com.ku6.modelspeak.tools.Ku6Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPhotoAsyncTask extends AsyncTask<GetUploadServerEntity, Long, Integer> {
   
	private Context mContext;
    private ProgressDialog progressDialog;
    private  GetUploadServerEntity upLoadEntity;//上传过来的实体(URL，file内容，)
    private boolean mShowMessage;// 显示对话框标志
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_FAIL = -1;
    /**
     * Set on the main thread by the dialog listeners and onCancelled and read by the background
     * loop between images.
     */
    private volatile boolean isCanceled;
    private long uploadTotalBytes = 0;
    
    private OutputStream dos;
    private InputStream is ;
    private HttpURLConnection httpConnection;
    // 保存图片的地址
    public static String saveImageUrl = "http://media.example/dynamic/save.do";
    
    private static final String USERAGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6" ; //浏览器标识
	/**
	 * When mShowMessage is true, context must be an Activity, since onPreExecute casts it.
	 */
	public UpLoadPhotoAsyncTask(Context context, boolean mShowMessage,
              CallBack callBack)
    {
        mCallBack = callBack;       //回调接口
        mContext = context;
        this.mShowMessage = mShowMessage;
    }

    /**
     * Endpoint that receives the raw image bytes in uploadPhotos.
     */
    private String actionUrl = "http://media.example//dynamic/uploadImg.do";
 
    @Override
    protected void onPreExecute() { // 任务启动，可以在这里显示一个对话框，这里简单处理,当然也可以显示进度通知
      
        if (mShowMessage) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("图片上传");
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
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            } else {
                // Show is skipped for a finishing Activity so no window is attached to it.
                if (mContext==null||((Activity) mContext).isFinishing()) {//当前activity是否正在finish
                } else {
                    progressDialog.show();
                }
            }
        }
    }
	static List<String> cookie =null;
	@Override
    protected Integer doInBackground(GetUploadServerEntity... entities){
		//上传图片
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", "picname");
        Map<String, String> fileMap = new HashMap<String, String>();
        // The count is read once; with zero images the loop never runs and the task reports
        // failure, because state starts as STATE_FAIL.
        int size = Bimp.tempSelectBitmap.size();
        if (progressDialog != null) {
            // The maximum is the image count, so the bar advances once per image.
            progressDialog.setMax(size);
        }
        int state = STATE_FAIL;
        int failNum = 0;
        for(int i = 0;i<size;i++){
        if (isCanceled) {
            state = STATE_FAIL;
            break;
        }
        // The key is the same on every pass, so the map holds a single entry that is replaced with
        // the current image path, and that entry is the one uploadPhotos sends.
        fileMap.put("userfile"+1, Bimp.tempSelectBitmap.get(i).getImagePath());
        Ku6Log.e("UpLoadphoto", "getImagePath"+Bimp.tempSelectBitmap.get(i).getImagePath());
        String uploadAnswer = uploadPhotos(actionUrl, fileMap );
        // uploadPhotos returns null on a network error or a null image path.
        if (uploadAnswer == null) {
            state = STATE_FAIL;
            break;
        }
        try {
			JSONObject obj = new JSONObject(uploadAnswer);
			int code = obj.getInt("code");
			Ku6Log.e("doInBackground", "11111111111="+code);
			// Any code other than 200 stops the whole batch; images uploaded on earlier passes
			// stay uploaded.
			if(code!=200){
				state = STATE_FAIL;
				failNum++;
				break;
			}else{
				state = STATE_SUCCESS;
			}
			String bodyStr = obj.getString("body");
			Ku6Log.e("doInBackground", "222222222="+bodyStr);
			String textContent = "image desc";
			// The body text goes into the form string exactly as received, next to a fixed
			// description.
			String param = "picParam="+bodyStr+"&textContent="+textContent;
			String sendPost = sendPost(saveImageUrl, param);
			Ku6Log.e("doInBackground", "3333333333333333="+sendPost);
			// sendPost returns an empty string when it throws before reading anything and never
			// returns null, so emptiness is the failure test; an empty reply from the server
			// counts as failure too.
			if (sendPost.equals("")) {
				state = STATE_FAIL;
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			state = STATE_FAIL;
			break;
		}
        // Reports the zero-based index of the finished image: with three images the bar shows 0,
        // 1, 2 against a maximum of 3.
        publishProgress(Long.valueOf(i));
        }
        
		if(httpConnection!=null){
			httpConnection.disconnect();
			}
		// STATE_SUCCESS only if the last processed image passed both requests; every break leaves
		// STATE_FAIL.
		return state;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // 此方法在主线程执行，任务执行的时候，可以通过这个显示进度条值
    	if (progressDialog != null) {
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
        // Not reached after AsyncTask.cancel, which calls onCancelled instead, so no callback
        // fires in that case.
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
		// Stops the loop before the next image.
		isCanceled = true;
		super.onCancelled();
	}
	// 上传图片
	@SuppressWarnings("resource")
	private String uploadPhotos(String actionUrl, Map<String, String> fileMap) {
		HttpURLConnection conn = null;
		String res = "";
			try {
				String params = "";
				// params is empty here, so the URL is used unchanged.
				if (params != null && !params.equals("")) {
					actionUrl +="?"+params;
				}
				Ku6Log.e("uploadPhotos", "Cookie="+SharedPreference.GetCookies(mContext));
				URL url = new URL(actionUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("accept", "*/*");
				conn.setRequestProperty("connection", "Keep-Alive");
				conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
				conn.setRequestProperty("Cookie",SharedPreference.GetCookies(mContext));
				conn.setRequestProperty("Content-Type", "application/octet-stream"); // 设定为二进制
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.connect();
				OutputStream dos = conn.getOutputStream();
				if (fileMap != null) {
					Iterator<Map.Entry<String, String>> iter = fileMap .entrySet().iterator();
					// 只上传第一个文件
					if (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						String key = entry.getKey();
						String inputValue = entry.getValue();
						if (inputValue == null) {
							return null;
						}
						File file = new File(inputValue);
						String filename = file.getName();
 
						Ku6Log.e("uploadPhotos", "1111111filename="+file);
						byte[] buffer = new byte[10240];
						// Copies the file in 10240-byte blocks straight into the request stream.
						FileInputStream is = new FileInputStream(file);
						int step =0;
						while (( step = is.read(buffer)) != -1 ) {
							dos.write(buffer, 0 , step );
						}
						is.close();
						Ku6Log.e("uploadPhotos", "1111111filename1="+file);
						dos.flush();
						dos.close();
						Ku6Log.e("uploadPhotos", "1111111filename2="+file);
						 // 2、用于从服务器读取响应信息：
				        String temp = "";
				        // Reading the input stream completes the request and waits for the
				        // server's reply.
				        BufferedReader bffin = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				        // 3、循环用来读出所有的数据
				        while ((temp = bffin.readLine()) != null) {
				            res +=temp;
				        }
				        Ku6Log.e("uploadPhotos", "result="+res);
					return res;
					}
				}
 
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(conn!=null){
				conn.disconnect();
				}
			}
		return null;
	}

	/**
     * 向指定 URL 发送POST方法的请求
     * 
     * @param url
     *            发送请求的 URL
     * @param param
     *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public String sendPost(String url, String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            //设置用来上传的参数(内容)为gbk
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=gbk");
            // Sends the stored cookies, as uploadPhotos does.
            conn.setRequestProperty("Cookie",SharedPreference.GetCookies(mContext));
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！"+e);
            e.printStackTrace();
        }
        //使用finally块来关闭输出流、输入流
        finally{
            // Closing happens in finally so both streams are released whether or not the request
            // failed.
            try{
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            }
            catch(IOException ex){
                ex.printStackTrace();
            }
        }
        return result;
    }  
	private CallBack mCallBack;

    public static interface CallBack
    {
        public void uploadSucces();

        public void uploadFail();
    }
}

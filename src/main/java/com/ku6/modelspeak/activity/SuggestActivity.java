/*
 * Feedback screen: the commit button checks the network, then validates the text and, if accepted,
 * sends the text, contact and user id as request 5000. The reply comes back through callBack,
 * which routes action 5000 to requestSugessDataResult. Status 1 shows a dialog that closes the
 * screen, and any other status shows a retry toast. Parameters go into the static
 * NetConfig.SetSuggest.param map, shared across submissions.
 */
package com.ku6.modelspeak.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.Entity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.ui.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 建议反馈界面
 */
public class SuggestActivity extends BasePage {

	private EditText suggestion;
	private EditText suggestion_contact;
	private Button buttonCommit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggest_layout);
		initTopBar();
		initView();
	}

	public void initTopBar() {
		TextView tv_topbar_title = (TextView) findViewById(R.id.tv_topbar_title);
		ImageView iv_searchfriend = (ImageView) findViewById(R.id.iv_searchfriend);	
		tv_topbar_title.setVisibility(View.VISIBLE);
	    iv_searchfriend.setVisibility(View.GONE);
	    tv_topbar_title.setText("意见反馈");
		
		ImageView back = (ImageView) findViewById(R.id.iv_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		suggestion = (EditText) findViewById(R.id.suggest_edittext);
		suggestion_contact = (EditText) findViewById(R.id.suggest_contact_edittext);
		buttonCommit = (Button) findViewById(R.id.suggest_button);
		buttonCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//检测网络
				if (!checkNetWork()) {
					Toast.makeText(SuggestActivity.this, "网络不给力,提交失败", Toast.LENGTH_SHORT).show();
					return;
				}
				//检测参数合法性
				if(checkInputParams()){
					
					try {	
						//向服务器提交数据
						requestSugessData();
					} catch (UnsupportedEncodingException e) {
						Toast.makeText(SuggestActivity.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Returns true to allow sending. Empty text passes, since only non-empty text is measured.
	 * Non-empty text needs at least 10 bytes in GBK, where a Chinese character takes 2 bytes and
	 * an ASCII letter 1: 5 Chinese characters (10 bytes) pass, 4 (8 bytes) fail, and 10 ASCII
	 * letters pass.
	 */
	private boolean checkInputParams() {
		boolean flag = true;
		String feedbackText = suggestion.getText().toString();	
		try {
			if(!"".equals(feedbackText)){
				//判断客户输入的是否大于等于五个汉字
				if(feedbackText.getBytes("GBK").length < 10){
					flag = false;
					Toast.makeText(this,"最少输入五个汉字", Toast.LENGTH_SHORT).show();
				}	
			}		
		} catch (UnsupportedEncodingException e) {
			// If GBK encoding is unavailable the input is rejected with a prompt rather than sent
			// unchecked.
			flag = false;
			Toast.makeText(this, "请检测输入的字符是否合法！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			
		}	
		return flag;
	}
	
	
	private void requestSugessData() throws UnsupportedEncodingException {
		NetParams params = new NetParams();
		// Action id 5000 must match the case in callBack, which is how the reply reaches
		// requestSugessDataResult.
		params.setActionId(5000);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		// Values overwrite the previous submission's entries under the same keys in the static
		// map; both texts are URL-encoded as UTF-8.
		NetConfig.SetSuggest.param.put("uid", SharedPreference.getLoginUserInfo(this).getId()+"");
		NetConfig.SetSuggest.param.put("text", URLEncoder.encode(
				suggestion.getText().toString(), "UTF-8"));
		NetConfig.SetSuggest.param.put(NetConfig.SetSuggest.CONTECT, URLEncoder.encode(
				suggestion_contact.getText().toString(), "UTF-8"));
		 params.setParam(NetConfig.SetSuggest.param);
		 this.requestNetData(params);

	}

	/**
	 * 提交数据返回接口
	 * @param netData
	 * @throws UnsupportedEncodingException
	 */
	private void requestSugessDataResult(Object netData)
			throws UnsupportedEncodingException {
		// A null or empty reply is ignored silently: no dialog and no toast.
		if ( netData == null || netData.toString().equals("")) {
			return;
		}
		Entity entity = (Entity) netData;
		if(entity.getStatus() == 1){
			AlertDialog.Builder alert = new AlertDialog.Builder(SuggestActivity.this);
			alert.setTitle("提示");
			alert.setMessage("您的问题已提交。");
			alert.setPositiveButton("确定",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			// Cancelling the dialog, for example with back, also finishes the screen, the same as
			// the positive button.
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					finish();
				}
			});
			alert.show();
		}else{
			 Toast.makeText(this, "提交失败,请重试", Toast.LENGTH_SHORT).show();	
		}
	}

	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		// The base class handles the response first; only action 5000 is handled here, others are
		// ignored.
		super.callBack(resultCode, actionId, netData);
		switch (actionId) {
		case 5000:
			try {
				requestSugessDataResult(netData);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

}

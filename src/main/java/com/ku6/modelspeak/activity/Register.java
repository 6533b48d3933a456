/*
 * Email registration screen with three text fields, each with a tap-to-clear icon; on valid input
 * it sends a register request whose success triggers an automatic login. register validates the
 * fields, hashes both passwords with Tools.md5 in lower case, and requestRegister sends them under
 * action id 1101. callBack routes 1101 to requestRegisterResult, which on success calls pwdlogin.
 * pwdlogin asks the UserLoginActivity helper to log in, and callBack forwards the login reply
 * (action 1000) to that same helper. On success, the helper's callback opens MainActivity and
 * closes this page.
 */
package com.ku6.modelspeak.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;

public class Register extends BasePage  implements View.OnClickListener {
	// 邮箱号
	private EditText mobileEdit;
	// 密码
	private EditText userPasswordEdit;
	/**
	 * Confirmation field. After trimming, it must equal userPasswordEdit.
	 */
	private EditText CommituserPasswordEdit;

	private ImageView reg_exit;

	/**
	 * Shown as the right-hand drawable whenever a field has text. Tapping its area clears the
	 * field.
	 */
	private Drawable mIconClear;

	/**
	 * Helper built with this page in onCreate. It sends the login request, and callBack hands it
	 * the reply for action 1000.
	 */
	private UserLoginActivity mUserLogin;
	private LoginExitCallBack mLoginExitCallBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		mobileEdit = (EditText) findViewById(R.id.register_edittext);
		mobileEdit.requestFocus();
		userPasswordEdit = (EditText) findViewById(R.id.register_pwd_edittext);
		CommituserPasswordEdit = (EditText) findViewById(R.id.register_pwd_edittext_1);			

		reg_exit = (ImageView) findViewById(R.id.register_exit);
		reg_exit.setOnClickListener(this);
		mIconClear = getResources().getDrawable(R.drawable.subject_delete);
		mobileEdit.setOnTouchListener(mobileOnTouchListener);
		// Each of the three watchers shows the clear icon while its field has text and removes it
		// when the field is empty.
		mobileEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if ("".equals(mobileEdit.getText().toString())) {
					mobileEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				} else {
					mobileEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconClear, null);
				}
			}
		});
		userPasswordEdit.setOnTouchListener(userPasswordOnTouchListener);
		userPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if ("".equals(userPasswordEdit.getText().toString())) {
					userPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				} else {
					userPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconClear, null);
				}
			}
		});
		CommituserPasswordEdit.setOnTouchListener(commitUserPasswordOnTouchListener);
		CommituserPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if ("".equals(CommituserPasswordEdit.getText().toString())) {
					CommituserPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				} else {
					CommituserPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconClear, null);
				}
			}
		});
		mUserLogin = new UserLoginActivity(Register.this);
		Button registerButton = (Button) findViewById(R.id.register_button1);
		registerButton.setOnClickListener(this);

	}

	private View.OnTouchListener mobileOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int curX = (int) event.getX();
				// The clear zone is the rightmost 40 pixels of the view. On a 300-pixel-wide
				// field, a release at x above 260 on non-empty text clears it.
				boolean isClear = curX > (v.getWidth() - 40) && !TextUtils.isEmpty(mobileEdit.getText());
				if (isClear) {
					mobileEdit.setText("");
					// TYPE_NULL means no editable input, so replaying the release to the view does
					// not bring up the soft keyboard. The saved type is restored right after.
					int cacheInputType = mobileEdit.getInputType();
					mobileEdit.setInputType(InputType.TYPE_NULL);
					mobileEdit.onTouchEvent(event);
					mobileEdit.setInputType(cacheInputType);
					mobileEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					// Returning true consumes the release. Any other touch falls through to normal
					// editing.
					return true;
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Same clear-zone handling as mobileOnTouchListener, applied to the confirmation field.
	 */
	private View.OnTouchListener commitUserPasswordOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int curX = (int) event.getX();
				boolean isClear = curX > (v.getWidth() - 40) && !TextUtils.isEmpty(CommituserPasswordEdit.getText());
				if (isClear) {
					CommituserPasswordEdit.setText("");
					int cacheInputType = CommituserPasswordEdit.getInputType();
					CommituserPasswordEdit.setInputType(InputType.TYPE_NULL);
					CommituserPasswordEdit.onTouchEvent(event);
					CommituserPasswordEdit.setInputType(cacheInputType);
					CommituserPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					return true;
				}
				break;
			default:
				break;
			}
			return false;
		}
	};
	
	/**
	 * Same clear-zone handling as mobileOnTouchListener, applied to the password field.
	 */
	private View.OnTouchListener userPasswordOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int curX = (int) event.getX();
				boolean isClear = curX > (v.getWidth() - 40) && !TextUtils.isEmpty(userPasswordEdit.getText());
				if (isClear) {
					userPasswordEdit.setText("");
					int cacheInputType = userPasswordEdit.getInputType();
					userPasswordEdit.setInputType(InputType.TYPE_NULL);
					userPasswordEdit.onTouchEvent(event);
					userPasswordEdit.setInputType(cacheInputType);
					userPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					return true;
				}
				break;
			default:
				break;
			}
			return false;
		}
	};

	// 响应按钮点击
	@Override
	public void onClick(View v) {
		Activity activity = (Activity) v.getContext();
		// Only registering needs the network; the exit button closes the page offline too.
		if (v.getId() != R.id.register_exit && !((BasePage) activity).checkNetWork()) {
			((BasePage) activity).setNetWork(false);
			return;
		}
		switch (v.getId()) {

		case R.id.register_exit:
			finish();
			break;

		case R.id.register_button1:
			register(v);
			break;

		default:
			break;

		}

	}

	// 注册处理
	public void register(View v) {
		final Activity activity = (Activity) v.getContext();
		// Checks run in order and stop at the first failure: an empty field, no "@" in the email,
		// a trimmed password of 5 characters or fewer (6 is the minimum), then a mismatch with the
		// confirmation.
		if (mobileEdit.getText() == null || mobileEdit.getText().toString().trim().equals("")
				|| userPasswordEdit.getText() == null || userPasswordEdit.getText().toString().trim().equals("")||CommituserPasswordEdit.getText() == null || CommituserPasswordEdit.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "手机号 密码 确认密码不能为空", Toast.LENGTH_SHORT).show();

			return;
		} else if (!mobileEdit.getText().toString().trim().contains("@")) {
			Toast.makeText(activity, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			return;
		} else if (userPasswordEdit.getText().toString().trim().length() <= 5) {
			Toast.makeText(activity, "密码不能少于6位", Toast.LENGTH_SHORT).show();
			return;
		} else if (!userPasswordEdit.getText().toString().trim().equals(CommituserPasswordEdit.getText().toString().trim())) {
			Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		// Checked after validation. setNetWork(false) reports the offline state, and no request is
		// sent.
		if (!((BasePage) activity).checkNetWork()) {
			((BasePage) activity).setNetWork(false);
			return;
		}
		// Both passwords are trimmed, hashed and lower-cased. The email is sent untrimmed.
		String md5Password = Tools.md5(userPasswordEdit.getText().toString().trim()).toLowerCase();
		String md5CommitPassword = Tools.md5(CommituserPasswordEdit.getText().toString().trim()).toLowerCase();
		requestRegister(mobileEdit.getText().toString(), md5Password,md5CommitPassword);

	}

	/**
	 * The third argument is sent as nickName. register passes the hashed confirmation password in
	 * that position.
	 */
	public void requestRegister(String mobile, String password,String nick) {
		NetParams params = new NetParams();
		params.setActionId(1101);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		/** 设置参数 **/
		NetConfig.CommonRegister.param.put("userName", mobile);

		NetConfig.CommonRegister.param.put("password", password);
		NetConfig.CommonRegister.param.put("nickName", nick);

		params.setParam(NetConfig.CommonRegister.param);

		requestNetData(params);

	}

	public void requestRegisterResult(Object netData) {
		// A null reply shows the parameter-error toast and stops.
		if (netData == null || netData == "") {
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			return;
		}

		UserInfoEntity userInfoEntity = (UserInfoEntity) netData;
		if(userInfoEntity == null){
			Toast.makeText(this, "校验失败", Toast.LENGTH_SHORT).show();
			return;
		}else{
			Ku6Log.e("register",userInfoEntity.getData()+"");
		}
		
		// Success needs status 1 with data "200". Status 1 with data "10110" shows the user-exists
		// toast, and anything else, including any status other than 1, is a generic failure.
		if (userInfoEntity.getStatus() == 1 && userInfoEntity.getData().equals("200")) {
			pwdlogin();
		} else if(userInfoEntity.getStatus() == 1 && userInfoEntity.getData().equals("10110")){
			Toast.makeText(this, "用户已存在", Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** 注册成功后登录 **/
	public void pwdlogin() {
		// Hashes the trimmed password the same way register does, so login sends the value that
		// was registered.
		String md5Password = Tools.md5(userPasswordEdit.getText().toString().trim()).toLowerCase();


		mUserLogin.requestCommonLogin(mobileEdit.getText().toString(), md5Password);
		// The login reply reaches the helper through this page's callBack, in the action 1000
		// branch.
		mUserLogin.setLoginCallBack(new UserLoginActivity.LoginExitCallBack() {
			@Override
			public void callBack(boolean loginExitResult) {
				// Only a successful login opens MainActivity and finishes this page. On failure
				// the user stays here.
				if (loginExitResult) {

					Intent intent = new Intent();
					intent.setClass(Register.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		super.callBack(resultCode, actionId, netData);
		// 1101 is the register reply. 1000 is the login reply started by mUserLogin, which is
		// handed back to it.
		switch (actionId) {

		case 1101:
			requestRegisterResult(netData);
			break;

		case 1000:
			mUserLogin.requestCommonLoginResult(netData);
			break;

		default:
			break;

		}

	}
	
	

	/**
	 * Only stores the listener in mLoginExitCallBack.
	 */
	public void setLoginCallBack(LoginExitCallBack loginExitCallBack) {
		mLoginExitCallBack = loginExitCallBack;
	}

	/**
	 * Callback with a single boolean result. It is separate from
	 * UserLoginActivity.LoginExitCallBack, which pwdlogin uses.
	 */
	public interface LoginExitCallBack {
		void callBack(boolean loginExitResult);
	}
}

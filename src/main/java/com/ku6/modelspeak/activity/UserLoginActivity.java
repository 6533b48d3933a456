/*
 * Runs the login sequences for a host activity, which must be a BasePage because every request is
 * sent through its requestNetData. Each request method shows a shared progress dialog, fills a
 * parameter map from NetConfig and sets its own action id. Each matching Result method takes the
 * parsed reply, dismisses the dialog and reports through LoginExitCallBack. For a third-party
 * token the order is requestIfExit, then requestRegister when the account is unknown, then
 * requestUserData, which stores the user via SharedPreference.setLogin. requestCommonLogin is a
 * separate account-and-password path that stores the user directly.
 */
package com.ku6.modelspeak.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.QQOauth2AccessToken;
import com.ku6.modelspeak.entity.UserInfoEntity;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.tools.QQAccessTokenKeeper;

public class UserLoginActivity extends BasePage {


	/**
	 * Action of the broadcast sent after a successful registration.
	 */
	public static final String LOGIN_SUCCESS_RECEIVER="login_success_receiver";

	/**
	 * Receives true only once user data has been stored, and false on each failure path.
	 */
	public interface LoginExitCallBack {
		public void callBack(boolean loginExitResult);
	}

	private ProgressDialog mLoginAlert;

	private LoginExitCallBack mLoginExitCallBack;

	private Activity activity;

	/**
	 * Not started as a screen: it wraps the given activity, which supplies the context for
	 * dialogs, toasts, token reads and broadcasts, and it builds the progress dialog up front.
	 */
	public UserLoginActivity(Activity activity) {
		this.activity = activity;
		loginAlert();
	}

	/**
	 * Asks whether the third-party account exists, using action 1001. Type 2 fills t=ifexsit,
	 * source 1 and the token's openid as pkey, but only when a token is stored.
	 */
	public void requestIfExit(String type) {
		if (mLoginAlert != null && !mLoginAlert.isShowing()) {
			mLoginAlert.show();
		}
		NetParams params = new NetParams();
		params.setActionId(1001);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		if ("1".equals(type)) {
			
		} else if ("2".equals(type)) {
			// QQ登陆
			QQOauth2AccessToken qqtoken = QQAccessTokenKeeper.readAccessToken(activity);
			if (qqtoken != null) {
				NetConfig.ThirdLogin.param.put("t","ifexsit");
				NetConfig.ThirdLogin.param.put("source","1");
				NetConfig.ThirdLogin.param.put("pkey",qqtoken.getOpenid());
			}
		}
		params.setParam(NetConfig.ThirdLogin.param);
		((BasePage) activity).requestNetData(params);
	}

	/**
	 * Data false means the account is unknown and leads to registration. Any other data loads the
	 * user data and shows the server message.
	 */
	public void requestIfexitResult(Object netData) {
		if (mLoginAlert != null && mLoginAlert.isShowing()) {
			// Skips dismissing when the host is finishing.
			if (!activity.isFinishing()) {
				mLoginAlert.dismiss();
			}
		}
		if (netData == null || netData == "") {
			Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show();
			if (mLoginExitCallBack != null) {
				mLoginExitCallBack.callBack(false);
			}
			return;
		}
		
		Ku6Log.e("lhc", "eeeeeeeeee11111===="+netData.toString());
		UserInfoEntity userEntity = (UserInfoEntity) netData;
		if (userEntity == null) {
			Toast.makeText(activity, "校验失败", Toast.LENGTH_SHORT).show();
			if (mLoginExitCallBack != null) {
				mLoginExitCallBack.callBack(false);
			}
		} else {
			// The comparison ignores case, so FALSE also triggers registration.
			if(userEntity.getData().equalsIgnoreCase("false")){
				Ku6Log.e("lhc", "dsdddddddd");
				requestRegister("2");
			}else{
				Ku6Log.d("lhc", "获取用户信息返回的消息："+userEntity.getMsgText());
				requestUserData("2");
				Toast.makeText(activity, userEntity.getMsgText(),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Registers the third-party account under action 1100. It sends the token's screen name as
	 * nick, its icon, source 1 and the openid as pkey.
	 */
	public void requestRegister(String type) {
		if (mLoginAlert != null && !mLoginAlert.isShowing()) {
			mLoginAlert.show();
		}
		NetParams params = new NetParams();
		params.setActionId(1100);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		if ("1".equals(type)) {

		} else if ("2".equals(type)) {
			// QQ登陆
			Ku6Log.e("lqp","44444444444444444444444");
			QQOauth2AccessToken qqtoken = QQAccessTokenKeeper.readAccessToken(activity);
			if (qqtoken != null) {
				Ku6Log.e("lqp", "333333333333333333333333333333333"
						+ qqtoken.getScreenName());
				Ku6Log.e("lqp", "333333333333333333333333333333333"
						+ qqtoken.getIcon());
				Ku6Log.e("lqp", "333333333333333333333333333333333"
						+ qqtoken.getOpenid());
				NetConfig.UserRegister.param.put("t","register");
				NetConfig.UserRegister.param.put("nick",qqtoken.getScreenName());
				NetConfig.UserRegister.param.put("icon",qqtoken.getIcon());
				NetConfig.UserRegister.param.put("source","1");
				NetConfig.UserRegister.param.put("pkey",qqtoken.getOpenid());
			}
		}
		params.setParam(NetConfig.UserRegister.param);
		Ku6Log.e("UserLogin", "===================344444444444444444444" + NetConfig.UserRegister.param.toString());  
        Ku6Log.e("UserLogin", "===================333333333333333333333333333");  
        
		((BasePage) activity).requestNetData(params);
	}

	/**
	 * Success needs status 1 and data true; the login broadcast then goes out before the user data
	 * is requested. Other replies end with a false callback.
	 */
	public void requestRegisterResult(Object netData) {
		if (mLoginAlert != null && mLoginAlert.isShowing()) {
			if (!activity.isFinishing()) {
				mLoginAlert.dismiss();
			}
		}
		if (netData == null ) {
			Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
			if (mLoginExitCallBack != null) {
				mLoginExitCallBack.callBack(false);
			}
			return;
		}
		
		UserInfoEntity userEntity = (UserInfoEntity) netData;
		if (userEntity == null) {
			Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
			if (mLoginExitCallBack != null) {
				mLoginExitCallBack.callBack(false);
			}
		} else {
			if(userEntity.getStatus()==1 && userEntity.getData().equalsIgnoreCase("true")){
				activity.sendBroadcast(new Intent(LOGIN_SUCCESS_RECEIVER));
				requestUserData("2");
				Toast.makeText(activity, "登录成功",
						Toast.LENGTH_SHORT).show();
			}else{
				Ku6Log.d("lhc", "获取用户信息返回的消息："+userEntity.getMsgText());
				Toast.makeText(activity, "注册返回错误",
						Toast.LENGTH_SHORT).show();
				if (mLoginExitCallBack != null) {
					mLoginExitCallBack.callBack(false);
				}
			}
			
		}

	}

	/**
	 * Loads the account's data under action 1003, with t=getUser3D, source 1 and the openid as
	 * pkey.
	 */
	public void requestUserData(String type) {
		if (mLoginAlert != null && !mLoginAlert.isShowing()) {
			mLoginAlert.show();
		}
		NetParams params = new NetParams();
		params.setActionId(1003);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		if ("1".equals(type)) {

		} else if ("2".equals(type)) {
			// QQ登陆
			QQOauth2AccessToken qqtoken = QQAccessTokenKeeper.readAccessToken(activity);
			if (qqtoken != null) {
				NetConfig.UserLoginInfo.param.put("t","getUser3D");
				NetConfig.UserLoginInfo.param.put("source","1");
				NetConfig.UserLoginInfo.param.put("pkey",qqtoken.getOpenid());
			}
		}
		params.setParam(NetConfig.UserLoginInfo.param);
		Ku6Log.e("UserLogin", "===================344444444444444444444" + NetConfig.UserLoginInfo.param.toString());  
        Ku6Log.e("UserLogin", "===================333333333333333333333333333");  
		((BasePage) activity).requestNetData(params);
	}

	public void requestUserDataResult(Object netData) {
		if (mLoginAlert != null && mLoginAlert.isShowing()) {
			if (!activity.isFinishing()) {
				mLoginAlert.dismiss();
			}
		}
		if (netData == null || netData == "") {
			Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show();
			if (mLoginExitCallBack != null) {
				mLoginExitCallBack.callBack(false);
			}
			return;
		}
		UserInfoEntity userEntity = (UserInfoEntity) netData;
		if (userEntity == null) {
			Toast.makeText(activity, "校验失败", Toast.LENGTH_SHORT).show();
			if (mLoginExitCallBack != null) {
				mLoginExitCallBack.callBack(false);
			}
		} else {
			Ku6Log.e("lhc", "dsdddddddd"+userEntity.getStatus());
			// Status 1 stores the user and reports true; any other status shows a toast and
			// reports false.
			if (userEntity.getStatus()==1) {
				Ku6Log.e("lhc", "dsdddddddd2222222222222222");
				// An icon holding several semicolon-separated URLs is reduced by
				// IUtil.GetImageFromThreeSize with index 1 before storing; a single URL is kept as
				// it is.
				if(userEntity.getIcon().contains(";")){
					String iCons=IUtil.GetImageFromThreeSize(userEntity.getIcon(),1);
					userEntity.setIcon(iCons);				
				}
				// Marks the session as logged in and saves the entity; both flags passed are true.
				SharedPreference.setLogin(activity, true, true, userEntity);
				if (mLoginExitCallBack != null) {
					mLoginExitCallBack.callBack(true);
				}
			} else {
				Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
				if (mLoginExitCallBack != null) {
					mLoginExitCallBack.callBack(false);
				}
				return;
			}
		}
	}
	
	/**
	 * Account-and-password login under action 1000; the map from NetConfig.ModuLogin carries
	 * account and pwd.
	 */
	public void requestCommonLogin(String mobile,String password) {
		if (mLoginAlert != null && !mLoginAlert.isShowing()) {
			mLoginAlert.show();
		}
		NetParams params = new NetParams();
		params.setActionId(1000);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		NetConfig.ModuLogin.param.put("account",mobile);
		NetConfig.ModuLogin.param.put("pwd",password);
		params.setParam(NetConfig.ModuLogin.param);
		((BasePage) activity).requestNetData(params);
	}
	
	public void requestCommonLoginResult(Object netData) {
		if (mLoginAlert != null && mLoginAlert.isShowing()) {
			if (!activity.isFinishing()) {
				mLoginAlert.dismiss();
			}
		}
		if (netData == null || netData == "") {
			Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show();
			if (mLoginExitCallBack != null) {
				mLoginExitCallBack.callBack(false);
			}
			return;
		}
		Ku6Log.e("lhc", "eeeeeeeeee11111===="+netData.toString());
		UserInfoEntity userEntity = (UserInfoEntity) netData;
		Ku6Log.e("lhc", "eeeeeeeeee2222");
		if (userEntity == null) {
			Toast.makeText(activity, "校验失败", Toast.LENGTH_SHORT).show();
			if (mLoginExitCallBack != null) {
				mLoginExitCallBack.callBack(false);
			}
		} else {
			Ku6Log.e("lhc", "dsdddddddd"+userEntity.getStatus());
			// Unlike requestUserDataResult, this path stores the icon unchanged.
			if (userEntity.getStatus()==1) {
				Ku6Log.e("lhc", "dsdddddddd");
				SharedPreference.setLogin(activity, true, true, userEntity);
				if (mLoginExitCallBack != null) {
					mLoginExitCallBack.callBack(true);
				}
			} else {
				Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
				if (mLoginExitCallBack != null) {
					mLoginExitCallBack.callBack(false);
				}
			}
		}
	}

	/**
	 * The dialog only carries a message; the request and Result methods show and dismiss it.
	 */
	private void loginAlert() {
		mLoginAlert = new ProgressDialog(activity);
		mLoginAlert.setMessage("正在登录...");
	}

	/**
	 * A null callback is allowed, since every report checks for it first.
	 */
	public void setLoginCallBack(LoginExitCallBack loginExitCallBack) {
		this.mLoginExitCallBack = loginExitCallBack;
	}
}

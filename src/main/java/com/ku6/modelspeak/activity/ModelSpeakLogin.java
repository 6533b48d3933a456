/*
 * Login landing page that offers QQ sign-in and links to the account login and register pages. A
 * QQ click runs login, which performs OAuth on mController and keeps the returned openid.
 * getUserInfo then fetches the profile, stores a QQ token built from the profile and openId, and
 * calls mUserLogin.requestIfExit. Network replies reach mUserLogin through callBack, and the
 * answer that comes back through its LoginExitCallBack decides whether MainActivity opens.
 * exitLogin runs the reverse path: after a confirm dialog it clears saved login data, revokes QQ
 * authorization and notifies this page's own LoginExitCallBack.
 */
package com.ku6.modelspeak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.QQOauth2AccessToken;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.tools.QQAccessTokenKeeper;
import com.ku6.modelspeak.tools.ShareUtil;
import com.ku6.modelspeak.ui.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;
import java.util.Set;

/**
 * 登录首页
 */
public class ModelSpeakLogin extends BasePage implements View.OnClickListener {

    /**
     * Umeng social service shared by login, getUserInfo, logout and the SSO lookup in
     * onActivityResult; its platforms are set up in onCreate.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    private static int QQ_AUTH_REQUEST_CODE = 110;
    /**
     * Created in onCreate with this page; callBack forwards network results to it, and getUserInfo
     * waits on its answer through a LoginExitCallBack.
     */
    private UserLoginActivity mUserLogin;
    /**
     * Set from the OAuth result in login and read later in getUserInfo to build the QQ token; each
     * OAuth completion overwrites it, even when the uid comes back empty.
     */
    private String openId = null;

    /*********************
     * 控件参数
     *******/
    private FrameLayout fl_loginning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_user_login);
        // callBack dereferences this helper without a check, so it must exist before any network
        // result arrives.
        mUserLogin = new UserLoginActivity(this);

        TextView qqTextView = (TextView)findViewById(R.id.iv_qq_text);
        qqTextView.setOnClickListener(this);

        TextView weiboTextView = (TextView)findViewById(R.id.iv_weibo_text);
        weiboTextView.setOnClickListener(this);

        Button loginButton = (Button)findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);

        Button registerButton = (Button)findViewById(R.id.register_button);
        registerButton.setOnClickListener(this);

        fl_loginning = (FrameLayout)findViewById(R.id.fl_loginning);
        // The loading overlay starts hidden; it is shown once OAuth returns a uid, and hidden
        // again when the profile request fails or the login check answers.
        fl_loginning.setVisibility(View.GONE);

        // Platform setup on mController runs here, before any click can start OAuth.
        ShareUtil.configPlatforms(this, mController);
    }

    /**
     * 登陆结果返回回调
     */
    public interface LoginExitCallBack {
        /**
         * Only exitLogin calls this, and always with true once the user confirms logout.
         */
        void callBack(boolean loginExitResult);
    }

    /**
     * Optional; exitLogin skips the call when it is null.
     */
    private LoginExitCallBack mLoginExitCallBack;

    public void setLoginCallBack(LoginExitCallBack loginExitCallBack) {
        mLoginExitCallBack = loginExitCallBack;
    }

    @Override
    public void onClick(View v) {
        // Every click first checks the network through the hosting BasePage; when the network is
        // down, setNetWork(false) is called and no action runs.
        Activity page = (Activity)v.getContext();
        if (!((BasePage)page).checkNetWork()) {
            ((BasePage)page).setNetWork(false);
        } else {
            switch (v.getId()) {
                case R.id.iv_qq_text:
                    // The platform name is saved before OAuth starts, so it stays stored even if
                    // authorization later fails or is cancelled.
                    SharedPreference.setPlatform(this, "qq");
                    login(SHARE_MEDIA.QQ);
                    break;

                case R.id.login_button:
                    jumpToLogin();
                    break;
                case R.id.register_button:
                    jumpToRegister();
                    break;
                default:
                    break;
            }
        }
    }

    private void jumpToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, CommonLogin.class);
        // onActivityResult closes this page when the child returns result code 200; that check
        // looks at the result code, not at this request code.
        startActivityForResult(intent, 200);
    }

    private void jumpToRegister() {
        Intent intent = new Intent();
        intent.setClass(this, Register.class);
        startActivityForResult(intent, 200);
    }

    /**
     * 登录
     */
    private void login(final SHARE_MEDIA platform) {
        // onComplete continues only when the bundle carries a non-empty uid; onStart, onError and
        // onCancel only show a toast.
        mController.doOauthVerify(ModelSpeakLogin.this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(ModelSpeakLogin.this, "授权开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(ModelSpeakLogin.this, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                String uid = value.getString("uid");
                // Saved before the uid check for getUserInfo, which is started from inside this
                // callback.
                openId = value.getString("openid");
                if (!TextUtils.isEmpty(uid)) {
                    fl_loginning.setVisibility(View.VISIBLE);
                    getUserInfo(platform);
                } else {
                    Toast.makeText(ModelSpeakLogin.this, "授权失败...", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(ModelSpeakLogin.this, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取相关平台的用户资料
     */
    private void getUserInfo(final SHARE_MEDIA platform) {
        mController.getPlatformInfo(ModelSpeakLogin.this, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // Only status 200 with a non-null map is treated as a valid profile, and only the
                // key names are logged. Any other answer ends the login here.
                if (status == 200 && info != null) {
                    fl_loginning.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    Set<String> keys = info.keySet();

                    // only the keys are logged, the values hold the access token
                    for (String key : keys) {
                        sb.append(key + "\r\n");
                    }
                    Ku6Log.e("TestData", sb.toString());

                } else {
                    Ku6Log.e("TestData", "发生错误：" + status);
                    fl_loginning.setVisibility(View.GONE);
                    Toast.makeText(ModelSpeakLogin.this, "授权失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Ku6Log.e("lqp", "2222222222222222222222222222222");
                if (platform == SHARE_MEDIA.QQ) {
                    Ku6Log.e("lqp", "333333333333333333333333333333333");
                    // The token is built from the profile map plus the openid saved in login, and
                    // it is stored before requestIfExit is called.
                    QQOauth2AccessToken qqAccessToken = QQOauth2AccessToken.parseAccessToken(info, openId);
                    QQAccessTokenKeeper.writeAccessToken(ModelSpeakLogin.this, qqAccessToken);
                    mUserLogin.requestIfExit("2");
                    mUserLogin.setLoginCallBack(new UserLoginActivity.LoginExitCallBack() {
                        @Override
                        public void callBack(boolean loginExitResult) {
                            // Any result hides the progress overlay. Only a true result opens
                            // MainActivity. On false, this page stays open for another try.
                            fl_loginning.setVisibility(View.GONE);
                            if (loginExitResult) {
                                // exitLogin sets this flag back to false.
                                Constants.isQQLogin = true;
                                Ku6Log.e("lqp", "4444444444444444444444444444444444");
                                Intent intent = new Intent(ModelSpeakLogin.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes the login page, so going back from
                                // MainActivity does not return here.
                                finish();
                            }
                        }

                    });
                } else {
                    SHARE_MEDIA media = SHARE_MEDIA.SINA;
                }
            }
        });
    }

    /**
     * 退出
     */
    public void exitLogin(final String platform) {
        // Nothing changes until the positive button is pressed; the negative button only dismisses
        // the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("提示");
        alert.setMessage("确定要登出吗？");
        alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreference.clearLoginUserInfo(ModelSpeakLogin.this);
                Constants.isQQLogin = false;
                // platform must be non-null; only "qq" revokes the QQ authorization, and any other
                // value only clears the local data.
                if (platform.equals("qq")) {
                    logout(SHARE_MEDIA.QQ);
                }
                if (mLoginExitCallBack != null) {
                    // The listener gets true whatever status logout later reports in its toast.
                    mLoginExitCallBack.callBack(true);
                }
            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /**
     * 注销登录
     */
    private void logout(final SHARE_MEDIA platform) {
        mController.deleteOauth(ModelSpeakLogin.this, platform, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                String showText = "解除" + platform.toString() + "平台授权成功";
                // Any status other than 200 is reported as a failure, with the status shown in
                // brackets.
                if (status != 200) {
                    showText = "解除" + platform.toString() + "平台授权失败[" + status + "]";
                }
                Toast.makeText(ModelSpeakLogin.this, showText, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * SSO授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // Every result first goes to the SSO handler registered for its request code, if there is
        // one.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Result code 200 from any page started here, such as CommonLogin or Register, also closes
        // this login page.
        if (resultCode == 200) {
            finish();
        }

    }

    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        super.callBack(resultCode, actionId, netData);
        // The base class sees each result first; the action ids listed below are then handed to
        // the matching mUserLogin handler.
        switch (actionId) {
            case 1003:
                mUserLogin.requestUserDataResult(netData);
                break;
            case 1001:
                mUserLogin.requestIfexitResult(netData);
                break;
            case 1100:
                mUserLogin.requestRegisterResult(netData);
            default:
                break;
        }
    }
}

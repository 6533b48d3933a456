/*
 * An Android login page that takes a phone number and a password. Each field shows a clear icon at
 * its right edge while it holds text, and a tap near that edge empties it. The login button checks
 * that both fields are non-blank and that the network is up. It then sends the phone number and an
 * MD5 hash of the password through a UserLoginActivity helper and registers a callback on it. The
 * network reply arrives in callBack, which hands it to the helper; a successful result opens
 * MainActivity and closes this page.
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

import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;

/**
 * 手机和密码的登陆页面
 */
public class CommonLogin extends BasePage implements View.OnClickListener {

    private LoginExitCallBack mLoginExitCallBack;
    private Button loginButton;
    private UserLoginActivity mUserLogin;
    private EditText mobileEdit;
    private EditText userPasswordEdit;
    private ImageView iv_exit;

    /**
     * One drawable, loaded once in onCreate, is shared by both fields as their right-hand clear
     * icon.
     */
    private Drawable mIconClear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_login);
        mobileEdit = (EditText) findViewById(R.id.login_user_edittext);
        // Gives the phone field the initial focus.
        mobileEdit.requestFocus();
        userPasswordEdit = (EditText) findViewById(R.id.login_pwd_edittext);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);

        iv_exit.setOnClickListener(this);
        mIconClear = getResources().getDrawable(R.drawable.subject_delete);
        mobileEdit.setOnTouchListener(mobileOnTouchListener);
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a truly empty field hides the icon; any text, even a single space, shows
                // it. Typing "1" shows the icon and deleting it hides it again.
                if ("".equals(mobileEdit.getText().toString())) {
                    mobileEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);
                } else {
                    mobileEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mIconClear, null);
                }
            }
        });
        userPasswordEdit.setOnTouchListener(userPasswordOnTouchListener);
        userPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ("".equals(userPasswordEdit.getText().toString())) {
                    userPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);
                } else {
                    userPasswordEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mIconClear, null);
                }
            }
        });
        // Built with this page before any click or network callback can use it; pwdlogin and
        // callBack both depend on it.
        mUserLogin = new UserLoginActivity(CommonLogin.this);
        loginButton = (Button) findViewById(R.id.login_button1);
        loginButton.setOnClickListener(this);
        // pwdlogin sets this to false while a request is in flight, and the login callback sets it
        // back.
        loginButton.setClickable(true);
    }

    @Override
    public void onClick(View view) {
        // The view's context is this page, so the casts reach BasePage's network helpers.
        Activity activity = (Activity) view.getContext();
        // Only a login needs the network; the exit button closes the page offline too.
        if (view.getId() != R.id.iv_exit && !((BasePage) activity).checkNetWork()) {
            ((BasePage) activity).setNetWork(false);
        } else {
            switch (view.getId()) {
                case R.id.iv_exit://退出按钮
                    finish();

                    break;
                case R.id.login_button1://登录的时候
                    pwdlogin(view);
                    break;

            }
        }
    }

    /**
     * Blank checks trim both fields, so a value of only spaces counts as empty and the toast is
     * shown instead. The network is checked again here, because pwdlogin is public and may be
     * called without going through onClick.
     */
    public void pwdlogin(View view) {
        Activity activity = (Activity) view.getContext();
        if (mobileEdit.getText() == null
                || mobileEdit.getText().toString().trim()
                .equals("")
                || userPasswordEdit.getText() == null
                || userPasswordEdit.getText().toString().trim()
                .equals("")) {
            Toast.makeText(activity, "手机号和密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!((BasePage) activity).checkNetWork()) {
                ((BasePage) activity).setNetWork(false);
            } else {
                // The password is trimmed before hashing, so " abc " and "abc" give the same hash,
                // and the hex digest is lowercased. The phone number, by contrast, is sent
                // untrimmed.
                String md5Password = Tools.md5(userPasswordEdit.getText().toString().trim()).toLowerCase();
                // Blocks repeat taps, so a second request is not sent while the first is pending.
                loginButton.setClickable(false);
                Toast.makeText(this, "登录中", Toast.LENGTH_SHORT).show();
                mUserLogin.requestCommonLogin(mobileEdit.getText().toString(), md5Password);
                // The callback is registered after the request is issued. Each login tap registers
                // a new one.
                mUserLogin.setLoginCallBack(new UserLoginActivity.LoginExitCallBack() {
                    @Override
                    public void callBack(boolean loginExitResult) {
                        // Re-enabled on both success and failure, so the user can retry after a
                        // failed login.
                        loginButton.setClickable(true);
                        if (loginExitResult) {
                            Intent intent = new Intent();
                            intent.setClass(CommonLogin.this, MainActivity.class);
                            // The result code is set before finish so that the activity that
                            // started this page receives 200.
                            setResult(200);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        super.callBack(resultCode, actionId, netData);
        switch (actionId) {
            // Only actionId 1000 is forwarded to the helper's result handler. Other ids are
            // handled by super.callBack alone.
            case 1000:
                mUserLogin.requestCommonLoginResult(netData);
                break;
        }
    }


    /**
     * Stores a listener of this file's own LoginExitCallBack type. It is separate from the
     * UserLoginActivity.LoginExitCallBack used in pwdlogin.
     */
    public void setLoginCallBack(LoginExitCallBack loginExitCallBack) {
        this.mLoginExitCallBack = loginExitCallBack;
    }

    /**
     * Acts only on ACTION_UP within 40 pixels of the right edge while the field has text. For a
     * 600-pixel-wide field, x = 570 clears the text and returns true, which consumes the event. x
     * = 500, or an empty field, returns false, so the EditText handles the touch normally.
     */
    private View.OnTouchListener mobileOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int curX = (int) event.getX();
                    if (curX > v.getWidth() - 40) {
                        if (!TextUtils.isEmpty(mobileEdit.getText())) {
                            mobileEdit.setText("");
                            // Setting the input type to TYPE_NULL while forwarding the event lets
                            // the view process the touch without opening the soft keyboard. The
                            // original type is then restored so that typing still works.
                            int cacheInputType = mobileEdit.getInputType();// backup
                            // the input
                            // type
                            mobileEdit.setInputType(InputType.TYPE_NULL);// Disable
                            // standard
                            // keyboard
                            mobileEdit.onTouchEvent(event);// Call native
                            // handler
                            mobileEdit.setInputType(cacheInputType);// restore
                            // input
                            // type
                            mobileEdit
                                    .setCompoundDrawablesWithIntrinsicBounds(
                                            null, null, null, null);
                            handled = true;
                        }
                    }
                    break;
                default:
                    break;
            }
            return handled;
        }
    };

    /**
     * Does the same as mobileOnTouchListener, but for the password field, with the same 40-pixel
     * right-edge zone.
     */
    private View.OnTouchListener userPasswordOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    int curX = (int) event.getX();
                    if (curX > v.getWidth() - 40) {
                        if (!TextUtils.isEmpty(userPasswordEdit.getText())) {
                            userPasswordEdit.setText("");
                            // The same input-type swap as in the phone listener applies here.
                            // Restoring cacheInputType matters more for this field, because it
                            // brings back the password masking.
                            int cacheInputType = userPasswordEdit.getInputType();// backup
                            // the input
                            // type
                            userPasswordEdit.setInputType(InputType.TYPE_NULL);// Disable
                            // standard
                            // keyboard
                            userPasswordEdit.onTouchEvent(event);// Call native
                            // handler
                            userPasswordEdit.setInputType(cacheInputType);// restore
                            // input
                            // type
                            userPasswordEdit
                                    .setCompoundDrawablesWithIntrinsicBounds(
                                            null, null, null, null);
                            handled = true;
                        }
                    }
                    break;
                default:
                    break;
            }
            return handled;
        }
    };

    /**
     * A single-method listener that reports a boolean login or exit outcome to whoever registers
     * through setLoginCallBack.
     */
    public interface LoginExitCallBack {
        public void callBack(boolean loginExitResult);
    }
}

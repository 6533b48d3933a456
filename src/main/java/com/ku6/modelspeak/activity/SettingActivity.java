/*
 * Settings screen: on create it shows the byte size of the app's databases folder in a label and
 * sets up a top bar whose back icon closes the screen. One click handler picks its action by view
 * id. It opens the about or feedback screens or clears the internal cache and databases. The
 * login/logout button either confirms and clears the stored login before returning to the main
 * screen, or opens the login screen when nobody is logged in.
 */
package com.ku6.modelspeak.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;

import java.io.File;

public class SettingActivity extends BasePage {
	private AnimationSet animationSetToLeft;
	private TextView tv_topbar_title;
	private RelativeLayout rl_searchcontent;
	private ImageView iv_searchfriend;
	private EditText edt_searchcontent;
	private Button btLoginOut ;
	private Context mContext;
	private TextView iv_total;
	private View mLayout;
	private LayoutInflater inflater;
	private TextView noDataPrompt;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		iv_total=(TextView) findViewById(R.id.iv_total);
		try{
			Ku6Log.e("setting", "set==========" + this.getCacheDir());
			// Size is measured on the databases folder under /data/data/<package>, not on
			// getCacheDir(); any failure is only printed, leaving the label with its layout text.
			iv_total.setText(Tools.getCacheSize(new File("/data/data/" + this.getPackageName()+"/databases")));
		}catch(Exception e){
			e.printStackTrace();
		}
		initTopBar();
		btLoginOut = (Button) findViewById(R.id.bt_login_out);
		
	}

	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		super.callBack(resultCode, actionId, netData);
	}
	
	public void initTopBar(){
		tv_topbar_title = (TextView) findViewById(R.id.tv_topbar_title);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_searchfriend = (ImageView)findViewById(R.id.iv_searchfriend);	
		edt_searchcontent = (EditText)findViewById(R.id.edt_searchcontent);	
		rl_searchcontent = (RelativeLayout) findViewById(R.id.rl_searchcontent);
		// The search box is hidden so the bar shows only the title and the back icon.
		rl_searchcontent.setVisibility(View.GONE);
		tv_topbar_title.setVisibility(View.VISIBLE);
		
		iv_back.setVisibility(View.INVISIBLE);
		tv_topbar_title.setText("设置");
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Dispatches on the clicked view's id; an id matching no case does nothing.
	 */
	public void onClick(View view){
		switch (view.getId()) {
		
		case R.id.layout_about:
			Intent intentAbout = new Intent(this,AboutActivity.class);
			startActivity(intentAbout);
			break;
		case R.id.layout_rank:
			Ku6Log.e("onClick", "1111111111111");
			// Clears both the internal cache and the app databases, the same folder whose size
			// onCreate displays.
			Tools.cleanInternalCache(this);
			Tools.cleanDatabases(this);
			break;
		case R.id.layout_feedback:
			Intent intentSuggest = new Intent(this,SuggestActivity.class);
			startActivity(intentSuggest);
			break;
		case R.id.bt_login_out:
			// Only a logged-in user gets the confirmation dialog; otherwise the button opens the
			// login screen instead.
			if(SharedPreference.isLogin(this)){
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("提示");
				alert.setMessage("确定要登出吗？");
				alert.setPositiveButton("确定",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming clears the saved login and the QQ login flag, then finishes
						// this screen before starting the main screen, so settings does not stay
						// behind it.
						SharedPreference.clearLoginUserInfo(SettingActivity.this);
						Constants.isQQLogin = false;
						SettingActivity.this.finish();
						Intent intent = new Intent(SettingActivity.this, MainActivity.class);
						SettingActivity.this.startActivity(intent);
					}
				});
				alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// Cancel has no action; the dialog simply closes and the user stays logged in.
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.show();
			}else{
				Intent intents = new Intent(this,ModelSpeakLogin.class);
				startActivity(intents);
			}
		}
	}
}

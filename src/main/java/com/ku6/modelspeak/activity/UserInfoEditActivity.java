/*
 * Lets the signed-in user edit their nickname, description, gender and avatar, then sends the
 * changes to the user-center service. onCreate reads an optional profile entity from the intent
 * extra and fills the fields from the stored login info. A new avatar is picked in
 * SelectUserHeadActivity and uploaded at once; the upload reply rewrites header_url and
 * ICONSTRING. Saving posts nick, id, gender, icon and description under action id 6000. callBack
 * routes that reply to doUpateUserInfoResult, which on status 1 writes the edited values back to
 * SharedPreference and closes the screen.
 */
package com.ku6.modelspeak.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.Entity;
import com.ku6.modelspeak.entity.UserCenterUserInfoEntity;
import com.ku6.modelspeak.entity.UserHeadersEntityData;
import com.ku6.modelspeak.net.NetConfig;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.JsonUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.AlertWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserInfoEditActivity extends BasePage {
	private final String TAG = this.getClass().getName();

	/**
	 * Nickname and description are editable; et_num only shows the user id.
	 */
	private EditText etNickName, et_desc ,et_num;

	/**
	 * Profile passed in under the extra key userinfoentitiy; it supplies the starting gender and
	 * the URL the header image first shows.
	 */
	private UserCenterUserInfoEntity userCenterUserInfoEntity;

	private ImageView ivHead;
	private Bitmap bitmap;
	public FinalHttp finalHttp;
	/**
	 * header_url is the icon value sent on save: the stored icon at first, then after an upload
	 * three image URLs joined by semicolons. ICONSTRING holds only the small-image URL and is what
	 * gets saved locally after a successful edit.
	 */
	private String header_url = null,ICONSTRING=null;
	/**
	 * Gender code sent to the server: 0 unset, 1 for 男, 2 for 女, kept in step with the text in
	 * et_Sex.
	 */
	private int gender = 0;
	private TextView et_Sex;

	private String desc;
	/**
	 * Created on the first gender tap and reused on later taps.
	 */
	AlertWindow sexSelectDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_info_layout);
		finalHttp = new FinalHttp();
		// The extra is optional; without it the profile field stays null and gender starts at 0.
		if (getIntent().getSerializableExtra("userinfoentitiy") != null) {
			userCenterUserInfoEntity = (UserCenterUserInfoEntity) getIntent()
					.getSerializableExtra("userinfoentitiy");
			Ku6Log.e(TAG, "get userCenterUserInfoEntity");
		}
		initTopBar();
		initView();
	}

	private void initTopBar() {
		TextView tv_topbar_title = (TextView) findViewById(R.id.tv_topbar_title);
		ImageView iv_searchfriend = (ImageView) findViewById(R.id.iv_searchfriend);
		TextView tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_complete.setVisibility(View.VISIBLE);
		tv_topbar_title.setVisibility(View.VISIBLE);
		iv_searchfriend.setVisibility(View.GONE);
		tv_topbar_title.setText("编辑个人资料");
		ImageView back = (ImageView) findViewById(R.id.iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doUpateUserInfoTask();
			}
		});
	}

	private void initView() {
		etNickName = (EditText) findViewById(R.id.et_nick_name);
		etNickName.setText(SharedPreference.getLoginUserInfo(this).getNick());
		Ku6Log.e(TAG, "nicknick"
				+ SharedPreference.getLoginUserInfo(this).getNick());
		//描述
		et_desc = (EditText) findViewById(R.id.et_desc);
		//性别
		et_Sex=(TextView) findViewById(R.id.et_sex);
		//ID
		et_num=(EditText) findViewById(R.id.et_num);

		// the gender sent on save starts as the one shown, else as the profile's
		if (userCenterUserInfoEntity != null) gender = userCenterUserInfoEntity.getGender();
		if (SharedPreference.getLoginUserInfo(this).getGender()!=null && !SharedPreference.getLoginUserInfo(this).getGender().equals("")){
			et_Sex.setText(SharedPreference.getLoginUserInfo(this).getGender());
			// Stored text wins over the profile value: 男 maps to 1, 女 to 2, and any other text
			// keeps whatever gender already held. For example, profile gender 2 with stored text 男
			// ends as 1.
			gender = "男".equals(et_Sex.getText().toString()) ? 1 : "女".equals(et_Sex.getText().toString()) ? 2 : gender;
		}else{
			et_Sex.setHint("点击选择性别");
		}

		et_num.setText(SharedPreference.getLoginUserInfo(this).getId()+"");
		Ku6Log.e(TAG,
				"getDescription=="
						+ SharedPreference.getLoginUserInfo(this)
								.getDescription());
		et_desc.setText(SharedPreference.getLoginUserInfo(this)
				.getDescription());
		// Puts the cursor at the end of the description; the index is the trimmed length, which
		// never exceeds the text length.
		et_desc.setSelection(et_desc.getText().toString().trim().length());

		
		// Both start as the stored icon, so saving without picking a new avatar resends the
		// current one.
		ICONSTRING=SharedPreference.getLoginUserInfo(this).getIcon();
		header_url = ICONSTRING;

		ivHead = (ImageView) findViewById(R.id.iv_header);
		IUtil.loadPicture(userCenterUserInfoEntity.getSmallIcon(), ivHead);
	}

	/**
	 * Dispatches taps by view id; the header image and the edit label both open the avatar picker
	 * with request code 100, which onActivityResult matches.
	 */
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.layout_nickname:
			etNickName.setEnabled(true);
			etNickName.setFocusable(true);
			int length=etNickName.getText().toString().trim().length();
            // Replaces the nickname with its trimmed form only when any text remains.
            if (length >0){
            	etNickName.setText(etNickName.getText().toString().trim());
            }

			break;
		case R.id.layout_sex:


            Ku6Log.e(TAG,"get in et_sex");
            if (sexSelectDialog == null) {
                Ku6Log.e(TAG, "get in et_sex2");
                sexSelectDialog = new AlertWindow(this);
            }
            // The dialog is shown, then its labels and listeners are set again on every open:
            // title 选择性别, options 男 and 女, an empty label, and 关闭 to close.
            sexSelectDialog.showAlert();
            sexSelectDialog.setButtonContent("选择性别", "男", "女", "", "关闭");
            sexSelectDialog.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sexSelectDialog != null) {
                        sexSelectDialog.dismiss();
                    }
                }
            });
            sexSelectDialog.setOnOneListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sexSelectDialog != null) {
						sexSelectDialog.dismiss();
					}
                    et_Sex.setText("男");
                    // First option shows 男 and sets gender code 1.
                    gender=1;
                }
            });
            sexSelectDialog.setOnMidListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sexSelectDialog != null) {
						sexSelectDialog.dismiss();
					}
                    et_Sex.setText("女");
                    // Second option shows 女 and sets gender code 2.
                    gender=2;
                }
            });
			break;
		case R.id.iv_header:
			intent = new Intent(this,
					SelectUserHeadActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.tv_edit:
			intent = new Intent(this,
					SelectUserHeadActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.et_desc:
			et_desc.setEnabled(true);
			et_desc.setFocusable(true);
			int et_desclength=et_desc.getText().toString().trim().length();
			Ku6Log.e(TAG, "get in etdescNUM"+et_desc.getText().toString().trim().length());
            if (et_desclength >0){
            	Ku6Log.e(TAG, "get in etdesc");
            	Ku6Log.e(TAG, "get in etdesc"+et_desc.getText().toString().trim());
            	// Rewrites the description trimmed and moves the cursor to its end.
            	et_desc.setText(et_desc.getText().toString().trim());
            	 et_desc.setSelection(et_desclength);
            }

			break;
		case R.id.tv_complete:
			doUpateUserInfoTask();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty trimmed nickname stops here with a toast and no request.
	 */
	private void doUpateUserInfoTask() {

		String newName = etNickName.getText().toString().trim();
		if (newName.length() == 0) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String edt_descString=et_desc.getText().toString().trim();
		NetParams params = new NetParams();
		// Action id 6000 is what callBack matches to route the reply to doUpateUserInfoResult.
		params.setActionId(6000);
		params.setActionUrl("http://203.0.113.10/usercenter.htm");
		// Values go into the map held by NetConfig.UserInfoEdit, and that map is handed to the
		// request; gender and icon come from the fields set by the dialog and the upload.
		NetConfig.UserInfoEdit.param.put("nick", newName);
		NetConfig.UserInfoEdit.param.put("id", SharedPreference.getLoginUserInfo(this).getId()+"");
		NetConfig.UserInfoEdit.param.put("gender", gender+"");
		NetConfig.UserInfoEdit.param.put("icon", header_url);
		NetConfig.UserInfoEdit.param.put("description", edt_descString);
		params.setParam(NetConfig.UserInfoEdit.param);
		requestNetData(params);
	}

	/**
	 * A null or empty reply does nothing. Status 1 saves locally and closes the screen; any other
	 * status shows a retry toast and keeps it open.
	 */
	private void doUpateUserInfoResult(Object netData) {
		if (netData != null && !netData.equals("")) {
			Entity entity = (Entity) netData;
			if (entity != null && entity.getStatus() == 1) {
				// The local copy is written only when ICONSTRING is set; it stores the small icon
				// URL, the trimmed nick and description, and the gender text rather than its code.
				if (ICONSTRING != null) {
					SharedPreference.saveLoginUserInfoBeforeEdit(this, ICONSTRING,
							etNickName.getText().toString().trim(), et_desc
									.getText().toString().trim(),et_Sex.getText().toString().trim());
				}
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();

			} else {
				Toast.makeText(this, "编辑失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed pick from the avatar picker is handled; its file path arrives in the
		// extra url.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			String address = data.getStringExtra("url");
			updateUserHeader(address);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateUserHeader(final String address) {
		try {
			// Opening and closing the file first makes a missing path throw FileNotFoundException,
			// which the catch below takes, so no upload starts.
			FileInputStream inputStream = new FileInputStream(address);
			inputStream.close();
			AjaxParams params = new AjaxParams();
			// Posts the local file under the form field file.
			params.put("file", new File(address));
			finalHttp.post("http://upload.example/imageUploadForIshow.htm",
					params, new AjaxCallBack<Object>() {
						@Override
						public void onStart() {
							super.onStart();
							Toast.makeText(getApplicationContext(),
									"更新头像中...", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							// An empty reply body is ignored without a message.
							if (!TextUtils.isEmpty(t.toString())) {
								UserHeadersEntityData userHeaderEntity;
								Ku6Log.e("userHeaderEntity", "1111111111"
										+ t.toString());
								userHeaderEntity = JsonUtil.fromJson(
										t.toString(),
										UserHeadersEntityData.class);
								// Success needs status 1 and at least one image entry; only the
								// first entry is used.
								if (userHeaderEntity.getStatus() == 1
										&& userHeaderEntity.getData().size() > 0) {
									// The preview is decoded from the local file, not downloaded.
									bitmap = BitmapFactory.decodeFile(address);
									ivHead.setImageBitmap(bitmap);
									header_url = "http://"
											+ userHeaderEntity.getData().get(0)
													.getDomain()
											+ ".images.example"
											+ userHeaderEntity.getData().get(0)
													.getSmallImage()
											+ ";http://"
											+ userHeaderEntity.getData().get(0)
													.getDomain()
											+ ".images.example"
											+ userHeaderEntity.getData().get(0)
													.getmImage()
											+ ";http://"
											+ userHeaderEntity.getData().get(0)
													.getDomain()
											+ ".images.example"
											+ userHeaderEntity.getData().get(0)
													.getImage();
									// Only the small-image URL is kept for the local profile.
									ICONSTRING="http://"
											+ userHeaderEntity.getData().get(0)
													.getDomain()
											+ ".images.example"
											+ userHeaderEntity.getData().get(0)
													.getSmallImage();
																	
									Ku6Log.e(TAG, "header_url==" + header_url);
								} else {
									Toast.makeText(getApplicationContext(),
											"头像更新失败", Toast.LENGTH_SHORT).show();
								}

							}

						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Toast.makeText(getApplicationContext(),
									"更新头像中失败", Toast.LENGTH_SHORT).show();
						}
					});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes replies by action id after BasePage's own handling; only 6000, the profile save, is
	 * handled here.
	 */
	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		super.callBack(resultCode, actionId, netData);
		switch (actionId) {
		case 6000:
			doUpateUserInfoResult(netData);
			break;
		default:
			break;
		}
	}
}

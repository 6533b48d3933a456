/*
 * Bottom-sheet-style dialog built in code: a vertical LinearLayout holding a title TextView and
 * four stacked buttons. The constructor builds the views and applies the default upload-menu
 * labels; showAlert shows the dialog and then pins its window to the bottom at full width. Each
 * button's action comes from its setOn...Listener, and a click does not dismiss the dialog unless
 * the listener does so.
 */
package com.ku6.modelspeak.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.modelspeak.tools.IUtil;

/**
 * 从底部弹出的选择框：一个标题和最多四个按钮（one、mid、two、close，自上而下）。
 * 默认是上传菜单：拍摄 / 本地视频 / 上传图片 / 取消，没有标题。setButtonContent 可在
 * showAlert 之后改文字，文字为空的标题或按钮不显示。
 */
public class AlertWindow extends Dialog {
	private final TextView title;
	private final Button one;
	private final Button mid;
	private final Button two;
	private final Button close;

	public AlertWindow(Context context) {
		super(context);
		// Has to come before setContentView; Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Example: at density 2, pad is 20px, used as root padding, as title bottom padding and,
		// halved, as the 10px gap above each button.
		int pad = IUtil.dip2px(context, 10);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#F2F2F2"));
		root.setPadding(pad, pad, pad, pad);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.DKGRAY);
		title.setPadding(0, 0, 0, pad);
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		one = addButton(root, pad);
		mid = addButton(root, pad);
		two = addButton(root, pad);
		close = addButton(root, pad);
		setContentView(root);
		// The empty title string hides the title view through setLabel.
		setButtonContent("", "拍摄", "本地视频", "上传图片", "取消");
	}

	private Button addButton(LinearLayout root, int margin) {
		Button button = new Button(getContext());
		button.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = margin / 2;
		root.addView(button, params);
		return button;
	}

	public void showAlert() {
		// Window settings are applied after show(); the transparent background drops the default
		// dialog frame so the root's own color fills the width.
		show();
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		// MATCH_PARENT width makes the sheet span the screen; WRAP_CONTENT height fits only the
		// visible rows.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void setButtonContent(String titleText, String oneText, String midText, String twoText, String closeText) {
		setLabel(title, titleText);
		setLabel(one, oneText);
		setLabel(mid, midText);
		setLabel(two, twoText);
		setLabel(close, closeText);
	}

	private void setLabel(TextView view, String text) {
		view.setText(text);
		// GONE rather than INVISIBLE, so hidden rows take no space: setButtonContent("", "A",
		// null, "B", "取消") shows three buttons with no gaps.
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setOnOneListener(View.OnClickListener listener) {
		one.setOnClickListener(listener);
	}

	public void setOnMidListener(View.OnClickListener listener) {
		mid.setOnClickListener(listener);
	}

	public void setOnTwoListener(View.OnClickListener listener) {
		two.setOnClickListener(listener);
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		close.setOnClickListener(listener);
	}
}

package com.ku6.modelspeak.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ku6.modelspeak.FUN.slidingmenu.SlidingActivityBase;
import com.ku6.modelspeak.FUN.slidingmenu.SlidingMenu;
import com.ku6.modelspeak.framgent.ContentFramgent;
import com.ku6.modelspeak.framgent.LeftMenuFragment;
import com.ku6.modelspeak.ui.R;

/**
 * Launcher: the home feed (ContentFramgent) slides aside to show the side menu (LeftMenuFragment)
 * behind it. Network replies for the feed arrive here and are handed to ContentFramgent.
 */
public class MainActivity extends BasePage implements SlidingActivityBase {
    /**
     * Read by LeftMenuFragment in onAttach, so it must exist before any fragment attaches.
     */
    public SlidingMenu slidingMenu;
    private LeftMenuFragment leftMenuFragment;
    private ContentFramgent contentFramgent;
    /** ContentFramgent's handler; message 1 shows the unread-message dot. */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragments saved with the instance state attach again inside super.onCreate, so the
        // menu is created before it.
        slidingMenu = new SlidingMenu(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        setBehindContentView(R.layout.main_menu_frame);
        slidingMenu.attachToActivity(this);

        // After recreation the manager already holds both fragments under their tags.
        FragmentManager fragmentManager = getSupportFragmentManager();
        leftMenuFragment = (LeftMenuFragment) fragmentManager.findFragmentByTag("menu");
        contentFramgent = (ContentFramgent) fragmentManager.findFragmentByTag("content");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (leftMenuFragment == null) {
            leftMenuFragment = new LeftMenuFragment();
            transaction.add(R.id.fl_main_menu, leftMenuFragment, "menu");
        }
        if (contentFramgent == null) {
            contentFramgent = new ContentFramgent();
            transaction.add(R.id.fl_main_content, contentFramgent, "content");
        }
        transaction.commit();

        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // From API 33 a receiver must say whether other apps may reach it; the push message
        // comes from within the app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * A push message means unread messages: ContentFramgent swaps in the message icon with a dot.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        super.callBack(resultCode, actionId, netData);
        // 3000 is the home feed, 3002 the banner and 3003 the followed feed, all requested by
        // ContentFramgent.
        switch (actionId) {
            case 3000:
                contentFramgent.requestHomePageVideoDataResult(netData);
                break;
            case 3002:
                contentFramgent.requestHomeBannerDataResult(netData);
                break;
            case 3003:
                contentFramgent.requestHomeFollowVideoDataResult(netData);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContentFramgent's 本地视频 opens a video/* picker with this request code; the picked
        // file goes to the upload page.
        if (requestCode == ContentFramgent.UPLOAD_VIDEO_REQUESTCODE && resultCode == RESULT_OK && data != null) {
            String path = SelectUserHeadActivity.getPathFromUri(this, data.getData());
            if (path != null) {
                Intent intent = new Intent(this, UploadVideoActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            } else {
                Toast.makeText(this, "无法读取该视频文件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open menu closes first; only back on the content leaves the app.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setBehindContentView(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setBehindContentView(View view) {
        setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
        slidingMenu.setMenu(view);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void toggle() {
        slidingMenu.toggle();
    }

    /**
     * The menu has one side only, so the secondary menu is the menu.
     */
    @Override
    public void showSecondaryMenu() {
        slidingMenu.showMenu();
    }

    @Override
    public void showMenu() {
        slidingMenu.showMenu();
    }

    @Override
    public void showContent() {
        slidingMenu.showContent();
    }

    /**
     * The page has no action bar (BasePage asks for no title), so there is nothing to slide with.
     */
    @Override
    public void setSlidingActionBarEnabled(boolean b) {
    }
}

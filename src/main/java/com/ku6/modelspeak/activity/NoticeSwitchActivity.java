/*
 * Hosts two tabs in one container, a message fragment and a notice fragment, switched by tapping
 * tab labels in the top bar. Each side has a selected and an unselected TextView, and switching
 * toggles which of the four labels are visible before loadFragment shows one fragment and hides
 * the other. loadFragment also records currentFragmentType, which onSaveInstanceState stores so
 * that onCreate can reselect the same tab after recreation. Network results reaching callBack are
 * handed to the fragment that matches their action id.
 */
package com.ku6.modelspeak.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.modelspeak.framgent.MessageFragment;
import com.ku6.modelspeak.framgent.NoticeFragment;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;

public class NoticeSwitchActivity extends BasePage {
    /**
     * 消息
     */
    public static final int MESSAGE_FRAGMENT_TYPE = 1;
    /**
     * 公告
     */
    public static final int NOTICE_FRAGMENT_TYPE = 2;
    RelativeLayout top_bar_logout;
    /**
     * Stays -1 until loadFragment runs; it is saved under "lastFragmentTag", and restore acts only
     * on values above zero.
     */
    public int currentFragmentType = -1;
    private MessageFragment messageFragment;
    private NoticeFragment noticeFragment;
    /**
     * Two label pairs: the selected-left and unselected-right labels are visible while the notice
     * tab is active, and the other two while the message tab is active.
     */
    private TextView iv_notice_select_right, iv_notice_selected_right, iv_notice_select_left, iv_notice_selected_left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notice_activity);
        // The label fields are assigned here and used by the tab selection below, so this call
        // must come first.
        initTopBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An intent carrying a data URI opens straight on the message tab, with the tab labels set
        // to match, unless the activity is being recreated.
        if (savedInstanceState == null && getIntent().getDataString() != null) {
            getIntent().getData();
            loadFragment(MESSAGE_FRAGMENT_TYPE);
            // The labels are set to the message-tab state, the same as in onClicker's right-hand
            // case.
            iv_notice_selected_left.setVisibility(View.GONE);
            iv_notice_select_right.setVisibility(View.GONE);
            iv_notice_select_left.setVisibility(View.VISIBLE);
            iv_notice_selected_right.setVisibility(View.VISIBLE);
        } else {
            Ku6Log.e("notice", "11111111111111111");
            // After recreation, the fragments are recovered by their "message" and "notice" tags,
            // so loadFragment shows them instead of adding duplicates. Only a positive saved type
            // selects its tab, labels included.
            if (savedInstanceState != null) {
                int type = savedInstanceState.getInt("lastFragmentTag");
                messageFragment = (MessageFragment)fragmentManager.findFragmentByTag("message");
                noticeFragment = (NoticeFragment)fragmentManager.findFragmentByTag("notice");
                Ku6Log.e("notice", "type ==" + type);
                if (type > 0) {
                    // The restore goes through onClicker so the labels and the fragment change
                    // together. A saved type of 1 picks the right label (message), and any other
                    // positive value picks the left label (notice).
                    onClicker.onClick(findViewById(type == MESSAGE_FRAGMENT_TYPE ? R.id.iv_homepageselect_right : R.id.iv_homepageselect_left));
                }
            } else {
                Ku6Log.e("notice", "22222222222222");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // A notice fragment already in the manager is put back with replace; otherwise
                // loadFragment adds a new one and records the tab type.
                Fragment mainFragment = fragmentManager.findFragmentByTag("notice");
                if (mainFragment != null) {
                    transaction.replace(R.id.fl_content, mainFragment);
                    transaction.commit();
                } else {
                    Ku6Log.e("notice", "333333333333333");
                    loadFragment(NOTICE_FRAGMENT_TYPE);
                }
            }
        }
    }

    public void initTopBar() {
        ImageView search = (ImageView)findViewById(R.id.top_search);
        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NoticeSwitchActivity.this.finish();
            }
        });
        iv_notice_selected_left = (TextView)findViewById(R.id.iv_homepage_selected_left);
        iv_notice_selected_left.setText("公告");
        iv_notice_select_right = (TextView)findViewById(R.id.iv_homepageselect_right);
        iv_notice_select_right.setText("消息");
        iv_notice_select_left = (TextView)findViewById(R.id.iv_homepageselect_left);
        iv_notice_select_left.setText("公告");
        iv_notice_selected_right = (TextView)findViewById(R.id.iv_homepageselected_right);
        iv_notice_selected_right.setText("消息");
        // Only the two unselected labels get the listener, because the only label shown for
        // tapping is the unselected one of the inactive tab.
        iv_notice_select_left.setOnClickListener(onClicker);
        iv_notice_select_right.setOnClickListener(onClicker);

        search.setVisibility(View.GONE);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If no tab has been loaded yet, -1 is saved, and onCreate then ignores it.
        outState.putInt("lastFragmentTag", currentFragmentType);
    }

    /**
     * 切换页面
     */
    private View.OnClickListener onClicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_homepageselect_right:
                    iv_notice_selected_left.setVisibility(View.GONE);
                    iv_notice_select_right.setVisibility(View.GONE);
                    iv_notice_select_left.setVisibility(View.VISIBLE);
                    iv_notice_selected_right.setVisibility(View.VISIBLE);
                    switchFragment(MESSAGE_FRAGMENT_TYPE);
                    break;
                case R.id.iv_homepageselect_left:
                    iv_notice_selected_left.setVisibility(View.VISIBLE);
                    iv_notice_select_right.setVisibility(View.VISIBLE);
                    iv_notice_select_left.setVisibility(View.GONE);
                    iv_notice_selected_right.setVisibility(View.GONE);
                    switchFragment(NOTICE_FRAGMENT_TYPE);
                    break;

                default:
                    break;
            }
        }
    };

    private void switchFragment(int type) {
        // Values other than the two tab types are ignored here, while loadFragment treats any such
        // value as the message tab.
        switch (type) {
            case MESSAGE_FRAGMENT_TYPE:
                loadFragment(MESSAGE_FRAGMENT_TYPE);
                break;
            case NOTICE_FRAGMENT_TYPE:
                loadFragment(NOTICE_FRAGMENT_TYPE);
                break;
        }
    }

    /**
     * NOTICE_FRAGMENT_TYPE shows the notice fragment, and any other value shows the message fragment. A fragment
     * is added with its tag only on first use; later calls just show it and hide the other one.
     */
    private void loadFragment(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (type == NOTICE_FRAGMENT_TYPE) {
            if (noticeFragment == null) {
                noticeFragment = new NoticeFragment();
                transaction.add(R.id.fl_content, noticeFragment, "notice");
            } else {
                transaction.show(noticeFragment);
            }
            if (messageFragment != null) {
                transaction.hide(messageFragment);
            }
            // onSaveInstanceState reads this value.
            currentFragmentType = NOTICE_FRAGMENT_TYPE;
        } else {
            if (messageFragment == null) {
                messageFragment = new MessageFragment();
                transaction.add(R.id.fl_content, messageFragment, "message");
            } else {
                transaction.show(messageFragment);
            }
            if (noticeFragment != null) {
                transaction.hide(noticeFragment);
            }
            currentFragmentType = MESSAGE_FRAGMENT_TYPE;
        }
        // The commit is allowed even after the state has been saved; a change made at that point
        // may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void callBack(int resultCode, int actionId, Object netData) {
        super.callBack(resultCode, actionId, netData);
        // 4000 goes to the notice fragment and 4001 to the message fragment. The matching field is
        // used without a null check, so that fragment must have been loaded first.
        switch (actionId) {
            case 4000:
                noticeFragment.requestNetDataResult(netData);
                break;
            case 4001:
                messageFragment.requestNetDataResult(netData);
                break;

            default:
                break;
        }
    }

}

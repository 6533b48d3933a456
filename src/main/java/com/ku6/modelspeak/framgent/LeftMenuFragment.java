/*
 * Builds the side menu of the sliding layout: it shows the logged-in nickname and avatar and turns
 * taps on six entries into screen launches. onAttach must run first, since it stores the context
 * and takes slidingMenu from the host, which has to be a MainActivity. onCreateView then finds the
 * entry views by the ids array, and onActivityCreated attaches the same kind of click listener to
 * each. onResume refreshes the avatar and nickname from the stored login info each time the menu
 * returns to view, and changeBg marks one entry as selected by its index in ids.
 */
package com.ku6.modelspeak.framgent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.modelspeak.FUN.slidingmenu.SlidingMenu;
import com.ku6.modelspeak.activity.AddFriendListActivity;
import com.ku6.modelspeak.activity.LocalVideoActivity;
import com.ku6.modelspeak.activity.MainActivity;
import com.ku6.modelspeak.activity.ModelSpeakLogin;
import com.ku6.modelspeak.activity.NoticeSwitchActivity;
import com.ku6.modelspeak.activity.SettingActivity;
import com.ku6.modelspeak.activity.UserInfoActivity;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.CircleImageView;

public class LeftMenuFragment extends Fragment {

    private Context mContext;

    private SlidingMenu slidingMenu;

    private CircleImageView faceimageview;
    TextView tv_username;
    /**
     * Order matters: changeBg takes an index into this array, so 0 is the avatar and 5 is the
     * settings entry, and both view arrays below are sized from it.
     */
    private int[] ids = {R.id.faceimageview, R.id.layout_category, R.id.layout_envelope,
            R.id.layout_addfriend, R.id.layout_localvideos, R.id.layout_setting};
    private View[] selectView = new View[ids.length];
    private View[] imgView = new View[ids.length];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_page, null);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        // The login check sets the label once at creation; onResume may later overwrite it with
        // the stored nickname.
        if (SharedPreference.isLogin(mContext)) {
            tv_username.setText(SharedPreference.getLoginUserInfo(mContext).getNick());
        } else {
            tv_username.setText("未登录(点击登录)");
        }
        faceimageview = (CircleImageView) view.findViewById(R.id.faceimageview);
        faceimageview.setBorderColor(getResources().getColor(R.color.alphawhite));

        // selectView and imgView end up holding the same views, looked up by the same ids. One
        // gets click listeners, the other the selected state.
        for (int i = 0; i < ids.length; i++) {
            selectView[i] = view.findViewById(ids[i]);
        }

        for (int i = 0; i < imgView.length; i++) {
            imgView[i] = view.findViewById(ids[i]);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are added here rather than in onCreateView, and selectView is already filled
        // by then because onCreateView runs first.
        for (int j = 0; j < ids.length; j++) {
            setListener(selectView[j]);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        // The cast throws a ClassCastException if the fragment is attached to any other activity.
        slidingMenu = ((MainActivity) activity).slidingMenu;
    }

    public void setListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry except the category one is gated on login: when not logged in, the
                // tap opens the login screen instead of the entry's own screen.
                switch (v.getId()) {
                    case R.id.faceimageview:
                        //判断是否登陆
                        if (SharedPreference.isLogin(mContext)) {
                            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), ModelSpeakLogin.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.layout_category:
                        // Category needs no login; it only slides the menu closed to show the main
                        // content.
                        slidingMenu.showContent();
                        break;
                    case R.id.layout_envelope:
                        //判断是否登陆
                        if (SharedPreference.isLogin(mContext)) {
                            Intent intentNotice = new Intent(getActivity(), NoticeSwitchActivity.class);
                            startActivity(intentNotice);
                        } else {
                            Intent intent = new Intent(getActivity(), ModelSpeakLogin.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.layout_addfriend:
                        //判断是否登陆
                        if (SharedPreference.isLogin(mContext)) {
                            Intent intentAddFriend = new Intent(getActivity(), AddFriendListActivity.class);
                            startActivity(intentAddFriend);
                        } else {
                            Intent intent = new Intent(getActivity(), ModelSpeakLogin.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.layout_localvideos:
                        //判断是否登陆
                        if (SharedPreference.isLogin(mContext)) {
                            Intent intentLocalVideo = new Intent(getActivity(), LocalVideoActivity.class);
                            startActivity(intentLocalVideo);
                        } else {
                            Intent intent = new Intent(getActivity(), ModelSpeakLogin.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.layout_setting:
                        //判断是否登陆
                        if (SharedPreference.isLogin(mContext)) {
                            Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                            startActivity(intentSetting);
                        } else {
                            Intent intent = new Intent(getActivity(), ModelSpeakLogin.class);
                            startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * selectId is an index into ids, not a resource id. The entry at selectId is marked selected
     * and the others not; any value outside 0..5 marks none.
     */
    public void changeBg(int selectId) {
        // Example: changeBg(3) selects the add-friend entry and clears the avatar, category,
        // envelope, local-video and settings entries.
        for (int i = 0; i < ids.length; i++) {
            if (i == selectId) {
                imgView[i].setSelected(true);

            } else {
                imgView[i].setSelected(false);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String icon = SharedPreference.getLoginUserInfo(mContext).getIcon();
        // When the stored icon text contains a ";", IUtil.GetImageFromThreeSize reduces it with
        // argument 1 before it is used as the picture path.
        if (icon.contains(";")) {

            icon = IUtil.GetImageFromThreeSize(icon, 1);

        }
        Ku6Log.e("menu", "get in resume");

        // The nickname is refreshed only together with a non-empty icon, so with an empty icon the
        // label keeps whatever onCreateView set.
        if (!IUtil.isNullOrEmpty(icon)) {
            IUtil.loadPicture(icon, faceimageview);
            tv_username.setText(SharedPreference.getLoginUserInfo(mContext).getNick());
        }

    }

    public void loadPicture(String picPath, final ImageView img) {
        // Two paths set the image: a non-null return value is applied immediately, and the
        // callback applies the drawable it is given when it runs.
        Drawable thumb1 = AsyncImageLoader.getInstance().loadDrawable(picPath, -1, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl, Object tag) {
                img.setImageDrawable(imageDrawable);
            }
        });
        if (thumb1 != null) {
            img.setImageDrawable(thumb1);
        }
    }


}

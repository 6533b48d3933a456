/*
 * Stand-in for the Umeng social SDK (not served): a controller for sign-in and share.
 * Sign-in never leaves the app: it completes for a platform registered on this controller's
 * config (tools.ShareUtil.configPlatforms) with a made-up openid that stays the same for the
 * platform, and the profile is a made-up name and picture for that openid. The share board is
 * Android's ACTION_SEND chooser with the share content as its text. Every listener is called on
 * the main thread.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

    private final SocializeConfig mConfig = new SocializeConfig();
    private final SocializeEntity mEntity = new SocializeEntity();
    private String mShareContent;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return mConfig;
    }

    /** onStart, then onComplete(Bundle{"uid","openid"}) for a registered platform, else onError. */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        final boolean registered = mConfig.hasSsoHandler(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (!registered) {
                    listener.onError(new SocializeException(platform + " is not configured"), platform);
                    return;
                }
                Bundle value = new Bundle();
                value.putString("uid", openId(platform));
                value.putString("openid", openId(platform));
                listener.onComplete(value, platform);
            }
        });
    }

    /** onStart, then onComplete(200, {screen_name, profile_image_url}). */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                String openId = openId(platform);
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("screen_name", platform + "用户" + openId.substring(0, 4));
                info.put("profile_image_url", "http://avatar.qlogo.example/" + openId + "/100");
                listener.onComplete(200, info);
            }
        });
    }

    /** onStart, then onComplete(200, entity). */
    public void deleteOauth(Context context, SHARE_MEDIA platform,
            final SocializeListeners.SocializeClientListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(200, mEntity);
            }
        });
    }

    public void setShareContent(String content) {
        mShareContent = content;
    }

    /** Opens the share board: Android's chooser for an ACTION_SEND of the share content. */
    public void openShare(Activity activity, boolean forceNoSSO) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, mShareContent);
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }

    /** 32 upper-case hex digits, the same for a platform on every run. */
    private static String openId(SHARE_MEDIA platform) {
        byte[] seed = ("openid:" + platform.name()).getBytes(Charset.forName("UTF-8"));
        return UUID.nameUUIDFromBytes(seed).toString().replace("-", "").toUpperCase(Locale.US);
    }
}

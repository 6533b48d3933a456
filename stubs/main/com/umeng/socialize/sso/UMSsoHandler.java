/*
 * Stand-in for the Umeng social SDK (not served): a platform's SSO handler. Sign-in here never
 * leaves the app, so there is no result to take back in authorizeCallBack.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSsoHandler {

    private final SHARE_MEDIA mPlatform;
    private final int mRequestCode;

    public UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
        mPlatform = platform;
        mRequestCode = requestCode;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    /** Nothing to do: no sign-in activity was started. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

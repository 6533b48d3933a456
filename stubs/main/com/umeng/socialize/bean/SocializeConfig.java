/*
 * Stand-in for the Umeng social SDK (not served): a controller's configuration, i.e. the SSO
 * handlers registered on it (tools.ShareUtil.configPlatforms registers QQ). Sign-in completes only
 * for a platform registered here.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private final List<UMSsoHandler> mSsoHandlers = new ArrayList<UMSsoHandler>();

    /** Registers a platform's handler; a later handler for the same platform replaces it. */
    public void setSsoHandler(UMSsoHandler handler) {
        for (int i = 0; i < mSsoHandlers.size(); i++) {
            if (mSsoHandlers.get(i).getPlatform() == handler.getPlatform()) {
                mSsoHandlers.set(i, handler);
                return;
            }
        }
        mSsoHandlers.add(handler);
    }

    /** The handler registered with this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : mSsoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /** Whether a handler for this platform was registered (used by the controller). */
    public boolean hasSsoHandler(SHARE_MEDIA platform) {
        for (UMSsoHandler handler : mSsoHandlers) {
            if (handler.getPlatform() == platform) {
                return true;
            }
        }
        return false;
    }
}

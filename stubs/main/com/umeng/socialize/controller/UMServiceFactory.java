/*
 * Stand-in for the Umeng social SDK (not served): hands out controllers.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    /** A new controller for this descriptor, with no platform registered yet. */
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}

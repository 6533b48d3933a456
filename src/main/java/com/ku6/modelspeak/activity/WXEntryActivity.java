/*
 * Empty subclass; all of its behaviour comes from the inherited WXCallbackActivity.
 */
package com.ku6.modelspeak.activity;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

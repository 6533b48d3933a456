/*
 * Stand-in for the Umeng social SDK (not served): the activity WeChat calls back into. Nothing
 * calls back here, so it adds nothing to Activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}

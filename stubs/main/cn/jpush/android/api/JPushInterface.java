/*
 * Stand-in for the JPush push SDK (a push service, not reachable here): setting an alias or tags
 * always succeeds (code 0) on the main thread and is logged, as the SDK logs it; no push message
 * ever arrives, so the ACTION_MESSAGE_RECEIVED broadcast is only ever sent by someone else.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    /** Action of the broadcast that carries a custom push message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        Log.i("JPushInterface", "setAliasAndTags alias=" + alias + " tags=" + tags);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}

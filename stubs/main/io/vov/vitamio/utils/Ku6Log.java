/*
 * Stand-in for the Vitamio player's log helper (the library is not available here): logs through
 * android.util.Log.
 */
package io.vov.vitamio.utils;

import android.util.Log;

public class Ku6Log {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

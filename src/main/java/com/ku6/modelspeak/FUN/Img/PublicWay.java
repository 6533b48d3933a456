/*
 * Holds static state shared across the app: num, set to 9, and a list of Activity instances.
 */
package com.ku6.modelspeak.FUN.Img;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public static int num = 9;
    public static List<Activity> activityList = new ArrayList<Activity>();
}

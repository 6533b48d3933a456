/*
 * Calls View.postOnAnimation, available from API 16, to run the Runnable on the next animation
 * frame.
 */
package com.ku6.modelspeak.FUN.Img;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16  {
	public static void postOnAnimation(View view,Runnable runable){
		view.postOnAnimation(runable);
	}
}

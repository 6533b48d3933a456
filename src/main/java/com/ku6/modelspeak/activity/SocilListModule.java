/*
 * Holds state for a social list (context, layout, user id, time, offline flag, adapter, no-data
 * label and action type); the class declares fields only.
 */
package com.ku6.modelspeak.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ku6.modelspeak.adapter.SocilListAdapter;

public class SocilListModule {
	private Context context;
	private View layout;
	private String userId;
	private String currentTime;
	private boolean isOffLine;
	public SocilListAdapter socilListAdapter;
	public static boolean isSocil = true;
	public int actionType = 0;
	TextView noDataPrompt;

}

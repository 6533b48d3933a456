/*
 * Shows the about screen: it fills the shared top bar with a title and a back button, then reads
 * the installed package's versionName and shows it after a label.
 */
package com.ku6.modelspeak.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.modelspeak.ui.R;

public class AboutActivity  extends BasePage{

    private TextView tvVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        initTopBar();
        tvVersion = (TextView) findViewById(R.id.tv_version);
        // If the package lookup throws, the trace is printed and the version text keeps whatever
        // the layout gives it.
        try {         	        	
	    	PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(),           
	                    PackageManager.GET_ACTIVITIES);
	    	tvVersion.setText("版本:"+ packInfo.versionName);
    	} catch (Exception e) {    
	                e.printStackTrace();           
	    }	
    }

    /**
     * The top bar views come from about_layout; the search icon is hidden here, and back finishes
     * this activity.
     */
    private void initTopBar() {
        TextView tv_topbar_title= (TextView) findViewById(R.id.tv_topbar_title);
        ImageView iv_searchfriend= (ImageView) findViewById(R.id.iv_searchfriend);
        tv_topbar_title.setVisibility(View.VISIBLE);
        iv_searchfriend.setVisibility(View.GONE);
        tv_topbar_title.setText("关于");
        ImageView back= (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });

    }




    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}

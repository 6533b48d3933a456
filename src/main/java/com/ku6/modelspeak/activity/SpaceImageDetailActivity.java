package com.ku6.modelspeak.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ku6.modelspeak.entity.PhotoViewDataEntity;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;

/**
 * Shows one photo full screen. It grows out of the tapped cell, whose place and size the grid
 * passes as "locationX", "locationY", "width" and "height"; any tap closes it.
 */
public class SpaceImageDetailActivity extends BasePage {
    private PhotoViewDataEntity mImage;
    private ImageView iv_space_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.space_image_detail);
        mImage = (PhotoViewDataEntity) getIntent().getSerializableExtra("images");
        int locationX = getIntent().getIntExtra("locationX", 0);
        int locationY = getIntent().getIntExtra("locationY", 0);
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);

        iv_space_image = (ImageView) findViewById(R.id.iv_space_image);
        // Same picture as the grid cell: the "220x800" size on the photo host.
        String picPath = mImage.getContent().getPicParam().getSizes().get("220x800");
        Tools.loadPicture("http://show.ku6.com:8080/" + picPath, iv_space_image);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        iv_space_image.setOnClickListener(close);
        findViewById(R.id.fl_space_image).setOnClickListener(close);

        // Scales about the top left corner from the cell's size to the screen while moving from
        // the cell's place to the origin.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AnimationSet zoom = new AnimationSet(true);
        zoom.addAnimation(new TranslateAnimation(locationX, 0, locationY, 0));
        zoom.addAnimation(new ScaleAnimation((float) width / dm.widthPixels, 1f,
                (float) height / dm.heightPixels, 1f, 0f, 0f));
        zoom.setDuration(300);
        iv_space_image.startAnimation(zoom);
    }

    @Override
    public void finish() {
        super.finish();
        // The grid opened this page without a transition, so it closes without one too.
        overridePendingTransition(0, 0);
    }
}

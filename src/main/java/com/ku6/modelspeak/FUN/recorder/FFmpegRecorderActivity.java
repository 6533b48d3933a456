package com.ku6.modelspeak.FUN.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.ku6.modelspeak.activity.UploadVideoActivity;
import com.ku6.modelspeak.constants.Constants;

import java.io.File;

/**
 * 拍摄: records a video with the camera app into Constants.DUANKU_DIR and hands the file to
 * UploadVideoActivity under "path". It shows nothing itself and closes once the camera returns.
 */
public class FFmpegRecorderActivity extends Activity {
    private static final int RECORD_VIDEO_REQUESTCODE = 1;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera is already open, so only the target path is restored.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("videoPath");
            return;
        }
        File dir = new File(Constants.DUANKU_DIR);
        dir.mkdirs();
        File file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        videoPath = file.getAbsolutePath();
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The camera app writes through a content Uri: from Android 7 a file Uri may not leave the app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, Constants.FILE_PROVIDER, file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, RECORD_VIDEO_REQUESTCODE);
        } catch (Exception e) {
            Toast.makeText(this, "没有找到可用的相机", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoPath", videoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_VIDEO_REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, UploadVideoActivity.class);
                intent.putExtra("path", videoPath);
                startActivity(intent);
            }
            finish();
        }
    }
}

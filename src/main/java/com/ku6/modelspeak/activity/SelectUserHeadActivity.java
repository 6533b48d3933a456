package com.ku6.modelspeak.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Opens the system picker for one image at once and returns its local file path under "url"
 * with RESULT_OK. A cancelled pick, or one with no file behind it, returns RESULT_CANCELED.
 */
public class SelectUserHeadActivity extends BasePage {
    private static final int SELECT_IMAGE_REQUESTCODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker is already open and answers to this instance.
        if (savedInstanceState == null) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, SELECT_IMAGE_REQUESTCODE);
            } catch (Exception e) {
                Toast.makeText(this, "请安装文件浏览器", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_IMAGE_REQUESTCODE) {
            String path = null;
            if (resultCode == RESULT_OK && data != null) {
                path = getPathFromUri(this, data.getData());
            }
            if (path != null) {
                Intent intent = new Intent();
                intent.putExtra("url", path);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    /**
     * The file path behind a picked Uri: a file Uri gives its path, a content Uri the DATA column
     * of the media store. Anything else, or a row without DATA, gives null.
     */
    static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return path;
    }
}

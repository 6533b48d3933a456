/*
 * Builds a set of images for upload and shows them as thumbnails with a count. All state lives in
 * the static Bimp.tempSelectBitmap: a fresh page clears it and opens the picker, each picker
 * result appends to it up to PublicWay.num, and refresh redraws the count and the grid from it.
 * uploadPhoto requires a non-empty set and a working network before starting UpLoadPhotoAsyncTask.
 * Only the task's success callback clears the set and closes the page, so after a failure the
 * selection stays for another try.
 */
package com.ku6.modelspeak.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.modelspeak.FUN.Img.Bimp;
import com.ku6.modelspeak.FUN.Img.ImageItem;
import com.ku6.modelspeak.FUN.Img.PublicWay;
import com.ku6.modelspeak.net.UpLoadPhotoAsyncTask;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片: the system picker fills Bimp.tempSelectBitmap with up to PublicWay.num images, and
 * 上传 sends them with UpLoadPhotoAsyncTask. A successful upload closes the page.
 */
public class UpLoadPhotoActivity extends BasePage {
    /**
     * Marks this page's picker result in onActivityResult; other request codes are ignored there.
     */
    private static final int SELECT_PHOTO_REQUESTCODE = 1;
    private TextView tv_photo_count;
    private GridView gv_upload_photo;
    private int thumbSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_photo_layout);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpLoadPhotoActivity.this.finish();
            }
        });
        // Thumbnail height in pixels, and the size the decode loop in getView shrinks pictures
        // toward.
        thumbSize = IUtil.dip2px(this, 100);
        tv_photo_count = (TextView) findViewById(R.id.tv_photo_count);
        gv_upload_photo = (GridView) findViewById(R.id.gv_upload_photo);
        gv_upload_photo.setAdapter(adapter);
        Button btn_select_photo = (Button) findViewById(R.id.btn_select_photo);
        btn_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        Button btn_upload_photo = (Button) findViewById(R.id.btn_upload_photo);
        btn_upload_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPhoto();
            }
        });
        // A new page starts with an empty selection and opens the picker at once; a recreated
        // one keeps what Bimp already holds.
        if (savedInstanceState == null) {
            Bimp.tempSelectBitmap.clear();
            selectPhoto();
        }
        refresh();
    }

    private void selectPhoto() {
        // A full set does not open the picker at all.
        if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
            Toast.makeText(this, "最多只能选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Lets the picker return several images at once; a picker that ignores it returns one.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, SELECT_PHOTO_REQUESTCODE);
        } catch (Exception e) {
            // With no app able to pick images, the toast explains why and the page stays open.
            Toast.makeText(this, "请安装文件浏览器", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the selection unchanged.
        if (requestCode != SELECT_PHOTO_REQUESTCODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A multiple pick comes as ClipData (API 16 and up), a single one as the data Uri.
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = Build.VERSION.SDK_INT >= 16 ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Checked before each add, so a pick that would overflow is cut: with 7 held, a limit
            // of 9 and 4 picked, 2 are added, the toast shows and the rest are dropped.
            if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
                Toast.makeText(this, "最多只能选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
                break;
            }
            String path = SelectUserHeadActivity.getPathFromUri(this, uri);
            // A Uri with no file path behind it is skipped without a message, and the same image
            // picked twice is added twice.
            if (path != null) {
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                Bimp.tempSelectBitmap.add(item);
            }
        }
        refresh();
    }

    private void uploadPhoto() {
        // An empty set never starts the task.
        if (Bimp.tempSelectBitmap.size() == 0) {
            Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!checkNetWork()) {
            setNetWork(false);
            return;
        }
        // Success empties the shared list so the next page starts clean and closes this one;
        // failure keeps the list for a retry.
        new UpLoadPhotoAsyncTask(this, true, new UpLoadPhotoAsyncTask.CallBack() {
            @Override
            public void uploadSucces() {
                Toast.makeText(UpLoadPhotoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                Bimp.tempSelectBitmap.clear();
                finish();
            }

            @Override
            public void uploadFail() {
                Toast.makeText(UpLoadPhotoActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private void refresh() {
        // With 3 images held, the text reads 已选择3/ followed by the limit and 张.
        tv_photo_count.setText("已选择" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + "张");
        adapter.notifyDataSetChanged();
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return Bimp.tempSelectBitmap.size();
        }

        @Override
        public Object getItem(int position) {
            return Bimp.tempSelectBitmap.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are plain ImageViews, so a recycled view is cast directly; each one is
            // thumbSize tall and cropped to fill its column.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(UpLoadPhotoActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, thumbSize));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = Bimp.tempSelectBitmap.get(position).getImagePath();
            // Decodes a reduced copy: the sample size halves the picture until it is near the
            // thumbnail size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's width and height, without decoding its
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size while both sides would stay at least thumbSize: a 4000×3000
            // picture with a 300 px thumbnail goes to 2, 4, then 8, stops before 16, and decodes
            // at 500×375.
            while (options.outWidth / (options.inSampleSize * 2) >= thumbSize
                    && options.outHeight / (options.inSampleSize * 2) >= thumbSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A file that cannot be decoded gives null here, which leaves the cell blank.
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            return image;
        }
    };
}

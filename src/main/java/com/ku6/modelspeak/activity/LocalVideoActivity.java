/*
 * Scans Constants.DUANKU_DIR for video files each time the page resumes and shows them newest
 * first, with a text in place of the list when none match. loadVideos refills the one videos list
 * in place and notifies the adapter, which reads that list for every count and row. Tapping a row
 * sends the file's absolute path to LocalVideoPlayer under "localplayaddress"; the row's button
 * sends it to UploadVideoActivity under "path".
 */
package com.ku6.modelspeak.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.modelspeak.constants.Constants;
import com.ku6.modelspeak.ui.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the video files in Constants.DUANKU_DIR, newest first. A row plays its file in
 * LocalVideoPlayer; its 上传 button opens UploadVideoActivity with the file.
 */
public class LocalVideoActivity extends BasePage {
    /**
     * Matched against the lower-cased text from the last dot: "Clip.MP4" gives ".mp4" and is
     * listed, "a.mp4.part" gives ".part" and is not, and a name with no dot is skipped.
     */
    private static final List<String> VIDEO_SUFFIXES = Arrays.asList(
            ".mp4", ".3gp", ".mov", ".avi", ".mkv", ".flv", ".wmv", ".rmvb", ".m4v");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Cleared and refilled rather than replaced, since the adapter holds no copy and reads this
     * same list.
     */
    private List<File> videos = new ArrayList<File>();
    private ListView lv_localvideo;
    private TextView tv_novideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_video_layout);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalVideoActivity.this.finish();
            }
        });
        lv_localvideo = (ListView) findViewById(R.id.lv_localvideo);
        tv_novideo = (TextView) findViewById(R.id.tv_novideo);
        // The empty view shows whenever the adapter has no rows, including when the folder does
        // not exist.
        lv_localvideo.setEmptyView(tv_novideo);
        lv_localvideo.setAdapter(adapter);
        lv_localvideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LocalVideoActivity.this, LocalVideoPlayer.class);
                Bundle bundle = new Bundle();
                bundle.putString("localplayaddress", videos.get(position).getAbsolutePath());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a video recorded or removed meanwhile shows up.
        loadVideos();
    }

    private void loadVideos() {
        videos.clear();
        // listFiles gives null while the folder does not exist yet.
        File[] files = new File(Constants.DUANKU_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.US);
                int dot = name.lastIndexOf('.');
                // Directories are skipped even when their name ends in a video suffix.
                if (file.isFile() && dot >= 0 && VIDEO_SUFFIXES.contains(name.substring(dot))) {
                    videos.add(file);
                }
            }
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Comparing f2 to f1 reverses the natural order, so a file modified later sorts
                // first.
                return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
            }
        });
        // Runs after both the refill and the sort, so the list redraws with the final order.
        adapter.notifyDataSetChanged();
    }

    /**
     * A field initializer, so it already exists when onCreate hands it to the list.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused; the holder keeps their child views so
            // findViewById runs only on inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(LocalVideoActivity.this).inflate(R.layout.local_video_item, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_localvideo_name);
                holder.info = (TextView) convertView.findViewById(R.id.tv_localvideo_info);
                holder.upload = (Button) convertView.findViewById(R.id.btn_localvideo_upload);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final File file = videos.get(position);
            holder.name.setText(file.getName());
            // Size in the device's units from Formatter, then two spaces and the last-modified
            // time.
            holder.info.setText(Formatter.formatFileSize(LocalVideoActivity.this, file.length())
                    + "  " + dateFormat.format(new Date(file.lastModified())));
            // Set again on every bind because a reused row must upload the file it shows now, not
            // the one it showed first.
            holder.upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocalVideoActivity.this, UploadVideoActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    };

    static class ViewHolder {
        TextView name;
        TextView info;
        Button upload;
    }
}

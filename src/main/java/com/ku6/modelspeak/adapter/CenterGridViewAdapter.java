/*
 * Binds a list of CenterUserVideo items to grid cells, showing a cover, a round user icon and a
 * title in each. The constructor reads the screen width once and derives imageWidth from it.
 * getView inflates a cell or reuses one, and keeps the cell's child views in a ViewHolder stored
 * as the cell's tag. It then passes the cover address to loadPicture, which asks the shared
 * AsyncImageLoader for a drawable and sets it as the cover's background. A dp-to-pixel conversion
 * and a blocking HTTP bitmap fetch sit alongside as helpers.
 */
package com.ku6.modelspeak.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.modelspeak.entity.CenterUserVideo;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class CenterGridViewAdapter extends ArrayAdapter<CenterUserVideo> {

	private Context context;
	private LayoutInflater inflater;
	private int layoutResourceId;
	/**
	 * The same list is handed to the ArrayAdapter superclass, and getCount and getView read this
	 * field directly.
	 */
	private List<CenterUserVideo> videoList;
	private float imageWidth;
	public CenterGridViewAdapter(Context context, int layoutResourceId,
			List<CenterUserVideo> videoList) {
		super(context, layoutResourceId, videoList);
		this.context = context;
		this.videoList = videoList;
		this.layoutResourceId = layoutResourceId;
		// The context must be an Activity, because the window manager is taken from it; any other
		// Context fails this cast.
		WindowManager wm = ((Activity) context).getWindowManager();
		float width = wm.getDefaultDisplay().getWidth();
		int margin = (int) convertDpToPixel(1f, context);
		// This is half of (half the screen less two margins). At 1080 px wide and 480 dpi the 1 dp
		// margin is 3 px, so imageWidth is (540 - 6) / 2 = 267.
		imageWidth = (width / 2 - margin * 2) / 2;
	}

	/**
	 * A null list counts as empty.
	 */
	public int getCount() {
		return videoList == null ? 0 : videoList.size();
	}

	public CenterUserVideo getItem(int position) {
		return super.getItem(position);
	}

	public long getItemId(int position) {
		return super.getItemId(position);
	}
	static class ViewHolder{
		ImageView iv_mainpageview;
		TextView tv_likenum;
		ImageView iv_mainpagelike;
		CircleImageView iv_usericon;
		TextView tv_tittle;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is cast straight to RelativeLayout, so the item layout's root must be
		// one.
		RelativeLayout rowview = (RelativeLayout) convertView;
		CenterUserVideo video = videoList.get(position);

		if (rowview == null) {
			holder = new ViewHolder();
			
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowview = (RelativeLayout) inflater.inflate(layoutResourceId, parent,false);
			holder.iv_mainpageview = (ImageView) rowview.findViewById(R.id.iv_mainpageview);
			holder.tv_likenum = (TextView) rowview.findViewById(R.id.tv_likenum);
			holder.iv_mainpagelike = (ImageView) rowview.findViewById(R.id.iv_mainpagelike);
			holder.iv_usericon = (CircleImageView) rowview.findViewById(R.id.iv_usericon);
			holder.tv_tittle = (TextView) rowview.findViewById(R.id.tv_tittle);
		}else {
			holder = (ViewHolder) rowview.getTag();
		}
		// The holder is stored on both paths; on reuse this stores the same holder again.
		rowview.setTag(holder);
		
		if(videoList.get(position).getCoverpic().contains( "://"))
		{
		loadPicture(videoList.get(position).getCoverpic(), holder.iv_mainpageview);
		}
		else {
			loadPicture("http://"+videoList.get(position).getCoverpic(), holder.iv_mainpageview);
		}	
		IUtil.loadPicture(videoList.get(position).getIcon(),holder.iv_usericon);
		// String.valueOf turns the title into text, so a null reference shows as "null" instead of
		// throwing.
		holder.tv_tittle.setText(String.valueOf(videoList.get(position).getTitle()));
		
		return rowview;
	}

	

	/**
	 * Sizes imageView to imageWidth and keeps the bitmap's aspect ratio. A 400 x 300 bitmap with
	 * imageWidth 267 gives a ratio of 0.6675 and a height of 200.25, truncated to 200. The view's
	 * layout params must be RelativeLayout.LayoutParams.
	 */
	private void setImageBitmap(String Url, ImageView imageView) {

		Bitmap bitmap = IUtil.getBitMBitmap(Url);
		float scaleRatio = imageWidth / bitmap.getWidth();
		float imageHeight = scaleRatio * bitmap.getHeight();
		RelativeLayout.LayoutParams imagePram = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		imagePram.height = (int) (imageHeight);
		imagePram.width = (int) (imageWidth);
		imageView.setLayoutParams(imagePram);
		imageView.setImageBitmap(bitmap);

	}
	
	// 异步加载图片
	public void loadPicture(final String picPath,final ImageView img) {
		// A cached drawable comes back at once and is set below. Otherwise the cell shows the
		// layout's placeholder until the callback sets it, unless the cell has been rebound to
		// another cover since. Both paths set the background, not the image source.
		img.setTag(picPath);
		Drawable drawable = AsyncImageLoader.getInstance().loadDrawable(
				picPath, -1, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, Object tag) {
						if (picPath.equals(img.getTag()))
							img.setBackgroundDrawable(imageDrawable);
					}
				});

		if (drawable != null)
			img.setBackgroundDrawable(drawable);
		else
			img.setBackgroundResource(R.drawable.listview_default_bg);
	}
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi divided by 160 is the scale, so 1 dp is 3 px at 480 dpi and 1 px at 160 dpi.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	

	/**
	 * Fetches url over HTTP on the calling thread and decodes the response body into a bitmap. It
	 * returns null when an IOException occurs (after printing the trace) or when BitmapFactory
	 * cannot decode the body.
	 */
	private Bitmap returnBitmap(String url) {

		Bitmap bitmap = null;
		Log.e("jdoe_ItemAdapter", "URL==" + url);
		URL fileUrl = null;
		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) fileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}

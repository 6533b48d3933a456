/*
 * Binds a list of MainPageVideo items into grid rows, each a RelativeLayout with a cover image, a
 * round icon and a text showing the video time. The constructor works out imageWidth from the
 * screen width once. getView inflates a row, or reuses a recycled one through its ViewHolder tag,
 * and then passes both image URLs to the shared AsyncImageLoader singleton. A drawable the loader
 * returns at once is applied directly; otherwise the callback sets it later. Covers are drawn as
 * the view background and icons as the image content.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.modelspeak.entity.MainPageVideo;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PhotoGridViewAdapter extends ArrayAdapter<MainPageVideo> {
	private List<MainPageVideo> videoList;
	private Context context;
	private LayoutInflater inflater;
	private int layoutResourceId;
	private float imageWidth = 0;

	public PhotoGridViewAdapter(Context context, int layoutResourceId,
			List<MainPageVideo> videoList) {
		super(context, layoutResourceId, videoList);
		this.context = context;
		this.videoList = videoList;
		this.layoutResourceId = layoutResourceId;

		// The context must be an Activity, or the cast throws ClassCastException. Each image is a
		// quarter of the screen width less a 1 dp border on each side. For example, a 1080 px
		// width at 480 dpi gives a 3 px border, so the width is (540 - 6) / 2 = 267 px.
		float displayWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		// The (int) cast drops the fraction, so at 240 dpi 1 dp is 1.5 px but the border counts as
		// 1 px.
		float viewBorder = (int) convertDpToPixel(1, context);
		this.imageWidth = (displayWidth / 2 - 2*viewBorder) / 2;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public MainPageVideo getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout's root must be a RelativeLayout, or this cast and the one after inflate throw
		// ClassCastException.
		RelativeLayout row = (RelativeLayout) convertView;
		ViewHolder holder = null;
		if (row == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = (RelativeLayout) inflater.inflate(layoutResourceId, parent, false);
			holder.listview_image = (ImageView) row
					.findViewById(R.id.listview_image);
			holder.tv_homepage_heartnum = (TextView) row
					.findViewById(R.id.tv_homepage_heartnum);
			holder.homepage_icon = (CircleImageView)row.findViewById(R.id.homepage_icon);
			Ku6Log.e("adapter", "position0=" + position);

		} else {
			holder = (ViewHolder) row.getTag();
			Ku6Log.e("adapter", "position1=" + position);
		}
		row.setTag(holder);
		Ku6Log.e("adapter", "position2=" + position);
		loadPicture("http://" + videoList.get(position).getCoverpic(), holder.listview_image);
		loadIconPicture(videoList.get(position).getIcon(), holder.homepage_icon);
		holder.tv_homepage_heartnum
				.setText(videoList.get(position).getVideotime() + "");
		return row;
	}
	
	/**
	 * Unlike loadPicture, the icon is set as the image content, not the background; -1 is the tag
	 * handed to the loader.
	 */
	private void loadIconPicture(String picPath, final CircleImageView img) {
		Drawable cachedImage = null;
		cachedImage = AsyncImageLoader.getInstance().loadDrawable(picPath, -1,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, Object cover) {
						img.setImageDrawable(imageDrawable);
					}
				});
		// A non-null return is applied at once; on null the view keeps its current drawable until
		// the callback runs.
		if (cachedImage != null) {
			img.setImageDrawable(cachedImage);
		}
	}
	
	/**
	 * Resizes the view to imageWidth and keeps the bitmap's aspect ratio: with imageWidth 267 and
	 * a 400 x 600 bitmap, rate is 0.6675 and the height is 400.5, cut to 400. The view's layout
	 * params must be RelativeLayout.LayoutParams, and a null bitmap throws NullPointerException at
	 * getWidth.
	 */
	private void setImageBitmap(String url, ImageView img) {
		Bitmap bitmap = IUtil.getBitMBitmap(url);
		float backGroudWidth = imageWidth;
		float rate = backGroudWidth/bitmap.getWidth();
		float backGroudHeight = rate*bitmap.getHeight();
//		改变imageview的大小
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
		lp.height = (int) backGroudHeight;
		lp.width = (int) backGroudWidth;
		img.setLayoutParams(lp); 
		img.setImageBitmap(bitmap);
	}

	/**
	 * Sets the cover as the view background, so it is stretched to the view's bounds.
	 */
	public void loadPicture(String picPath, final ImageView img) {
		Drawable cachedImage = null;
		cachedImage = AsyncImageLoader.getInstance().loadDrawable(picPath, -1,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, Object cover) {
						img.setBackgroundDrawable(imageDrawable);
					}
				});
		if (cachedImage != null) {
			img.setBackgroundDrawable(cachedImage);
		}
	}

	/**
	 * Scales by densityDpi over the 160 dpi baseline: 1 dp is 3 px at 480 dpi and 1.5 px at 240
	 * dpi.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * Downloads and decodes on the calling thread. An IOException or an undecodable stream returns
	 * null, and a malformed URL leaves fileUrl null, so openConnection throws a
	 * NullPointerException that is not caught.
	 */
	private Bitmap returnBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		InputStream is = null;
		Log.e("devuser_ItemAdapter", "URL==" + url);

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
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Child views of one row, looked up once at inflation and kept as the row's tag.
	 */
	static class ViewHolder {

		CircleImageView homepage_icon;
		ImageView listview_image;
		ImageView iv_mainpagelike;
		TextView tv_homepage_heartnum;
	}
}

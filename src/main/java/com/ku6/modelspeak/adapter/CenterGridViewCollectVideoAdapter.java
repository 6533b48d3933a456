/*
 * Binds FavoriteVideoEntity items to grid cells, each showing a cover, a round uploader icon, and
 * collect and comment counts. The constructor derives imageWidth from the screen width, so the
 * context must be an Activity. getView reuses cells through a ViewHolder kept as the cell's tag.
 * It normalises the icon address before handing it to IUtil.loadPicture. For the cover it picks
 * one of two Tools loaders, depending on whether the address carries a scheme.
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

import com.ku6.modelspeak.entity.FavoriteVideoEntity;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;
import com.ku6.modelspeak.views.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class CenterGridViewCollectVideoAdapter extends ArrayAdapter<FavoriteVideoEntity> {

	private Context context;
	private LayoutInflater inflater;
	private int layoutResourceId;
	private List<FavoriteVideoEntity> videoList;
	private float imageWidth;
	
	
	public CenterGridViewCollectVideoAdapter(Context context, int layoutResourceId,
			List<FavoriteVideoEntity> videoList) {
		super(context, layoutResourceId, videoList);
		this.context = context;
		this.videoList = videoList;
		this.layoutResourceId = layoutResourceId;
		WindowManager wm = ((Activity) context).getWindowManager();
		float width= wm.getDefaultDisplay().getWidth();
		int margin = (int) convertDpToPixel(2f, context);
		// This is half the screen less two margins. At 1080 px and 480 dpi the 2 dp margin is 6
		// px, giving 540 - 12 = 528.
		imageWidth = width / 2 - margin * 2;
	}

	public int getCount() {
		return videoList == null ? 0 : videoList.size();
	}

	public FavoriteVideoEntity getItem(int position) {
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
		TextView tv_commentnum;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is cast to RelativeLayout, so the layout's root must be one.
		RelativeLayout rowview = (RelativeLayout) convertView;
		FavoriteVideoEntity video = videoList.get(position);

		if (rowview == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowview = (RelativeLayout) inflater.inflate(layoutResourceId, parent,false);
			holder.iv_mainpageview = (ImageView) rowview.findViewById(R.id.iv_mainpageview);
			holder.tv_commentnum = (TextView) rowview.findViewById(R.id.tv_commentnum);
			holder.tv_likenum = (TextView) rowview.findViewById(R.id.tv_likenum);
			holder.iv_mainpagelike = (ImageView) rowview.findViewById(R.id.iv_mainpagelike);
			holder.iv_usericon = (CircleImageView) rowview.findViewById(R.id.iv_usericon);
		}else {
			holder = (ViewHolder) rowview.getTag();
		}
		// The holder is stored again on reuse; this is harmless because it is the same object.
		rowview.setTag(holder);
		// The icon address is normalised in order. The scheme is added first, so
		// GetImageFromThreeSize receives the prefixed string whenever the value contains ';', and
		// is called with argument 1.
		String iconString=videoList.get(position).getIcon();
		if(!iconString.contains( "://"))
		{
			iconString="http://"+iconString;
			
		}
		if(iconString.contains(";"))
		{
			iconString=IUtil.GetImageFromThreeSize(iconString,1);
		}
		IUtil.loadPicture(iconString,holder.iv_usericon);
		if(videoList.get(position).getCoverpic().contains( "://"))
		{
		Tools.loadPicture(videoList.get(position).getCoverpic(), holder.iv_mainpageview);
		}
		else {
			Tools.loadVideoPicture(context,"http://"+videoList.get(position).getCoverpic(), holder.iv_mainpageview);
		}	
		// Concatenating with "" gives setText a CharSequence, so a numeric count is not taken as a
		// string resource id by setText(int).
		holder.tv_likenum.setText(""+videoList.get(position).getCollectNum());
		holder.tv_commentnum.setText(""+videoList.get(position).getCommentNum());
		return rowview;
	}

	

	/**
	 * Fits imageView to imageWidth and scales the height by the same ratio. For example, 528 over
	 * a 264 x 400 bitmap is a ratio of 2 and a height of 800. The layout params must be
	 * RelativeLayout.LayoutParams.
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
	public void loadPicture(String picPath,final ImageView img) {
		// A cached drawable is set at once. Otherwise the callback sets the background on img
		// whenever the load finishes, whatever the cell shows by then; until that happens the
		// existing background stays.
		Drawable drawable = AsyncImageLoader.getInstance().loadDrawable(
				picPath, -1, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, Object tag) {
						img.setBackgroundDrawable(imageDrawable);
					}
				});

		if (drawable != null)
			img.setBackgroundDrawable(drawable);
	}
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 is the scale, so 2 dp becomes 6 px at 480 dpi.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	

	/**
	 * Opens an HTTP connection on the calling thread and decodes the body into a bitmap. It yields
	 * null after an IOException, or when BitmapFactory cannot decode the data.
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

package com.ku6.modelspeak.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.ku6.modelspeak.entity.MainPageVideo;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.ObjectTools;
import com.ku6.modelspeak.util.Tools;
import com.ku6.modelspeak.views.CircleImageView;
import com.ku6.modelspeak.views.RoundAngleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomePageGridViewAdapter extends BaseAdapter {
	private String imgurl = null;
	public List<MainPageVideo> data = new ArrayList<MainPageVideo>();
	private Context context;
	private StaggeredGridView mListView;
	private final Random mRandom;
	/**
	 * Width in pixels of one of the two columns; set once in the constructor and used by
	 * setImageBitmap to scale bitmaps.
	 */
	private float imageWidth;

	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	private static final SparseArray<Double> sPositionHeightFollowRatios = new SparseArray<Double>();
	private LayoutInflater inflater;
	private int layoutResourceId;

	public HomePageGridViewAdapter(Context context, int layoutResourceId,
			StaggeredGridView mView) {
		this.context = context;
		mListView = mView;
		mRandom = new Random();
		this.layoutResourceId = layoutResourceId;
		// The context must be an Activity, because otherwise this cast throws ClassCastException.
		float mWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		int maxwithdp = (int) convertDpToPixel(1, context);
		// Subtracts the pixel value IUtil.dip2px gives for 15 from the screen width, then halves
		// the rest for two columns; on a 1080 px screen where that value is 45, the width is
		// 517.5.
		imageWidth = (mWidth - IUtil.dip2px(context, 15)) / 2;
	}

	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homepage_video_listview_item, parent, false);
			holder.listview_image = (RoundAngleImageView) convertView
					.findViewById(R.id.listview_image);
			holder.tv_homepage_heartnum = (TextView) convertView
					.findViewById(R.id.tv_homepage_heartnum);
			holder.tv_homepage_commentnum = (TextView) convertView
					.findViewById(R.id.tv_homepage_commentnum);
			holder.homepage_icon = (CircleImageView) convertView
					.findViewById(R.id.homepage_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Passes the entry's height-to-width ratio to the cover view before the picture starts
		// loading.
		double positionHeight = getPositionRatio(position);
		Ku6Log.e("homegridge", "1111111111positionHeight=" + positionHeight);
		holder.listview_image.setHeightRatio(positionHeight);
		Ku6Log.e("homegridge", "1111111111position=" + position);

		if (data.get(position).getCoverpic().contains("://")) {
			Ku6Log.e("homegridge", "333333333333331="
					+ data.get(position).getCoverpic());
			imgurl = data.get(position).getCoverpic();
		} else {
			imgurl = "http://" + data.get(position).getCoverpic();
		}
		// The tag records the URL this view now expects, so a loader that compares tags, like
		// loadVideoPicture below, can drop an image meant for a row the view no longer shows.
		holder.listview_image.setTag(imgurl);
		Tools.loadVideoPicture(context, imgurl, holder.listview_image);

		String iconString = data.get(position).getIcon();
		// Several ';'-separated icon URLs are reduced to the one GetImageFromThreeSize returns for
		// index 1, and only then is the scheme checked.
		if (iconString.contains(";")) {
			iconString = IUtil.GetImageFromThreeSize(iconString, 1);
		}

		if (!iconString.contains("://")) {
			iconString = "http://" + iconString;
		}
		holder.homepage_icon.setTag(iconString);
		Tools.loadIconPicture(context, iconString, holder.homepage_icon);

		// Appending "" turns each count into text for its label.
		holder.tv_homepage_heartnum.setText(data.get(position).getCollectNum()
				+ "");
		holder.tv_homepage_commentnum.setText(data.get(position)
				.getCommentNum() + "");

		return convertView;
	}

	/**
	 * Shows the cover as the view's background. The callback and the immediate result both compare
	 * the view's tag with the URL, so a view recycled for another row while the download ran keeps
	 * that row's image instead of the old one.
	 */
	public void loadVideoPicture(final String picPath, final ImageView img) {
		// 清空背景
		img.setBackgroundDrawable(null);
		// 加载网络图片
		Drawable thumb1 = AsyncImageLoader.getInstance().loadDrawable(picPath,
				-1, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, Object tag) {
						String imageUrlTag = (String) img.getTag();
						if (ObjectTools.isEquals(imageUrlTag, imageUrl)) {
							img.setBackgroundDrawable(imageDrawable);
						}
					}
				});
		if (thumb1 != null) {
			// 防止快速滑动时，已经复用错位问题
			String imageUrlTag = (String) img.getTag();
			if (ObjectTools.isEquals(imageUrlTag, picPath)) {
				img.setBackgroundDrawable(thumb1);
			} else {
				img.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * Unlike loadVideoPicture, this sets whatever drawable arrives without comparing tags.
	 */
	private void loadIconPicture(final String picPath, final ImageView img) {
		Drawable thumb1 = AsyncImageLoader.getInstance().loadDrawable(picPath,
				-1, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, Object tag) {
						img.setImageDrawable(imageDrawable);
					}
				});
		if (thumb1 != null) {
			img.setImageDrawable(thumb1);
		}
	}

	static class ViewHolder {
		ImageView iv_mainpagelike;
		RoundAngleImageView listview_image;
		LinearLayout listview_item_layout;
		TextView tv_homepage_heartnum;
		TextView tv_homepage_commentnum;
		CircleImageView homepage_icon;
	}

	/**
	 * Scales the bitmap to the column width and keeps its aspect ratio; a 400 by 600 bitmap with a
	 * 500 px column gets a 500 by 750 layout. The view's layout params must be
	 * RelativeLayout.LayoutParams, or the cast throws.
	 */
	private void setImageBitmap(String imageUrl, ImageView iv) {
		Bitmap bm = IUtil.getBitMBitmap(imageUrl);
		float scaleRatio = imageWidth / bm.getWidth();
		float scaledHeight = (bm.getHeight() * scaleRatio);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		lp.height = (int) scaledHeight;
		lp.width = (int) imageWidth;
		iv.setLayoutParams(lp);
		iv.setImageBitmap(bm);
	}

	/** This method converts dp unit to equivalent pixels, depending on device density. */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// At 480 dpi one dp is 480 / 160 = 3 pixels, so 15 dp gives 45 pixels.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * Downloads and decodes an image over HTTP and blocks the calling thread until done; an
	 * IOException is printed and gives null, and so does a stream that BitmapFactory cannot
	 * decode.
	 */
	private Bitmap returnBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;

		Log.e("sample_ItemAdapter", "URL==" + url);
		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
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

	/**
	 * Works out the ratio again on every call and stores it in sPositionHeightRatios under the
	 * position.
	 */
	private double getPositionRatio(final int position) {
		double ratio = 0;
		if (ratio == 0) {
			ratio = getItemHeightRatio(position);
			sPositionHeightRatios.append(position, ratio);
		}
		return ratio;
	}

	/**
	 * Divides height by width in floating point, so an entry 720 high and 1280 wide gives 0.5625;
	 * a zero width gives infinity, or NaN if the height is also zero.
	 */
	private double getItemHeightRatio(int position) {
		float positionHeight = data.get(position).getHeighth();
		Ku6Log.e("homegridge", "getHeighth-positionHeight=" + positionHeight);
		float positionWidth = data.get(position).getWidth();
		Ku6Log.e("homegridge", "getWidth-positionHeight=" + positionWidth);
		return (float) data.get(position).getHeighth()
				/ data.get(position).getWidth();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
}

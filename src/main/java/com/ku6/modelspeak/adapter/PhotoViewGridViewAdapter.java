/*
 * Feeds PhotoViewDataEntity items to a StaggeredGridView, giving each cell an image and a title.
 * The image's height ratio comes from the static sPositionHeightRatios cache. getView loads the
 * image through Tools.loadPicture and opens SpaceImageDetailActivity on an image tap, passing the
 * entity and the image's on-screen bounds. Long presses go to the grid's context menu. A ratio is
 * stored per position the first time that position is bound and reused afterwards, so a cell keeps
 * its height when rebound. loadImage and loadNetImage instead fetch a bitmap on a new thread and
 * take the ratio from its real size.
 */
package com.ku6.modelspeak.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.etsy.android.grid.util.DynamicHeightTextView;
import com.ku6.modelspeak.activity.SpaceImageDetailActivity;
import com.ku6.modelspeak.entity.PhotoViewDataEntity;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoViewGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private StaggeredGridView mListView;
	private URL fileUrl = null;
	public List<PhotoViewDataEntity> data = new ArrayList<PhotoViewDataEntity>();
	private final Random mRandom;
	/**
	 * Static, so one map keyed by position serves every instance of the adapter and outlives each
	 * one; 0.0 stands for no stored ratio.
	 */
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

	public PhotoViewGridViewAdapter(Context mContext, StaggeredGridView mGridView) {
		this.mContext = mContext;
		this.mListView = mGridView;
		mRandom = new Random();
	}

	/**
	 * Only the items are removed; cached ratios stay, so a new item at an old position keeps the
	 * old height.
	 */
	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.photoview_listview_item, parent, false);
			holder.image = (DynamicHeightImageView) convertView
					.findViewById(R.id.iv_photoview);
			holder.pTitle = (DynamicHeightTextView) convertView
					.findViewById(R.id.tv_ptittle);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows without content, pic params or sizes are returned with no image, title or image
		// listener, so a recycled row drops those of its previous item.
		if (data.get(position).getContent() == null
				|| data.get(position).getContent().getPicParam() == null
				|| data.get(position).getContent().getPicParam().getSizes() == null) {
			holder.image.setImageDrawable(null);
			holder.pTitle.setText(null);
			holder.image.setOnClickListener(null);
			return convertView;
		}
		// Only the "220x800" size entry is used.
		String picPath = data.get(position).getContent().getPicParam().getSizes()
				.get("220x800");
		String url = "http://show.ku6.com:8080/" + picPath;
		double positionHeight = getPositionRatio(position);
		holder.image.setTag(position);
		// Setting the ratio before loading gives the cell its height before the image arrives.
		holder.image.setHeightRatio(positionHeight);
		Tools.loadPicture(url, holder.image);
		//点击进下一个页面
		final ViewHolder clickHolder = holder;
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SpaceImageDetailActivity.class);
				Bundle images = new Bundle();
				// putSerializable requires PhotoViewDataEntity to be Serializable.
				images.putSerializable("images", data.get(position));
				intent.putExtras(images);
				intent.putExtra("position", position);
				// Location and size are read at tap time, so they reflect the current scroll
				// position.
				int[] location = new int[2];
				clickHolder.image.getLocationOnScreen(location);
				intent.putExtra("locationX", location[0]);
				intent.putExtra("locationY", location[1]);
				intent.putExtra("width", clickHolder.image.getWidth());
				intent.putExtra("height", clickHolder.image.getHeight());
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(0, 0);
			}
		});
		
		holder.pTitle.setText(data.get(position).getContent().getTextContent());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "Button Clicked Position "
						+ position, Toast.LENGTH_SHORT).show();
			}
		});
		// 瀑布流不处理长按：长按格子（或其中的图片）弹出瀑布流对这个格子的上下文菜单
		final View cell = convertView;
		View.OnLongClickListener showMenu = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The cell, not the tapped image, is reported as the child; the press is consumed
				// only when a menu was shown.
				return parent.showContextMenuForChild(cell);
			}
		};
		convertView.setOnLongClickListener(showMenu);
		// The image needs its own listener because it handles clicks, which keeps the long press
		// from reaching the cell.
		holder.image.setOnLongClickListener(showMenu);
		return convertView;
	}

	private double getPositionRatio(final int position) {
		// Random ratios are never below 1.0, so a stored 0.0 can only mean the position has no
		// entry.
		double ratio = sPositionHeightRatios.get(position, 0.0);
		// if not yet done generate and stash the columns height
		if (ratio == 0) {
			ratio = getRandomHeightRatio(position);
			sPositionHeightRatios.append(position, ratio);
		}
		return ratio;
	}

	private double getRandomHeightRatio(int position) {
		return mRandom.nextDouble() / 2 + 1.0; // height will be 1.0 - 1.5
												// the width
	}

	static class ViewHolder {
		DynamicHeightImageView image;
		DynamicHeightTextView pTitle;
	}

	/**
	 * 根据路径加载本本地bitmap
	 * 
	 * @param filename
	 * @return
	 */
	public Bitmap decodeSampledBitmapFromFile(String filename) {
		// 获得图片的宽高
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile allocates no pixels and returns null. Only the
		// options receive the size; the second decode then returns the bitmap.
		options.inJustDecodeBounds = true;
		// inSampleSize is never set, so the second decode loads the file at full resolution.
		options.inPurgeable = true;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filename, options);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filename, options);
		} catch (OutOfMemoryError e) {
			Ku6Log.e("bitmapDecodeFile","decodeSampledBitmapFromFile内存溢出，如果频繁出现这个情况 可以尝试配置增加内存缓存大小");
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 传递过来一个个Url地址，返回的是加载好的bitmap
	 * 
	 * @param url
	 * @param position
	 * @return
	 */
	private Bitmap returnBitmap(URL url, int position) {
		// Fetches on the calling thread and stores width over height for the position, replacing
		// any stored ratio: a 400 x 600 image gives 0.667. A failed download or undecodable stream
		// leaves bitmap null, so the first log line throws NullPointerException.
		Bitmap bitmap = null;
		InputStream is = null;

		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		Ku6Log.e("bitmapDecodeFile", "Bitmapwidth===" + bitmap.getWidth());
		Ku6Log.e("bitmapDecodeFile", "Bitmapwidth===" + bitmap.getHeight());
		double ratio = ((float) (bitmap.getWidth()) / (float) (bitmap
				.getHeight()));
		sPositionHeightRatios.append(position, ratio);
		return bitmap;
	}

	/**
	 * Each call starts a new thread that runs loadNetImage.
	 */
	private void loadImage(final String url, final DynamicHeightImageView view,
			final int position) {
		new Thread() {
			public void run() {
				System.out.println("Thread is running.");
				loadNetImage(url, view, position);
			}
		}.start();
	}
	
	protected void loadNetImage(String url, DynamicHeightImageView view,
			int position) {
		Bitmap bitmap = null;
		try {
			// fileUrl is a field, so a malformed URL keeps the previous value: the earlier address
			// is loaded, or NullPointerException is thrown if there was none.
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
		Ku6Log.e("bitmapDecodeFile", "Bitmapwidth===" + bitmap.getWidth());
		Ku6Log.e("bitmapDecodeFile", "BitmapgetHeight===" + bitmap.getHeight());
		// Width over height: a 300 x 200 bitmap gives 1.5.
		double ratio = (float) bitmap.getWidth()
				/ (float) (bitmap.getHeight());

		double storedRatio = sPositionHeightRatios.get(position, 0.0);
		// Unlike returnBitmap, this stores a ratio only where none exists; the view still gets the
		// ratio just computed.
		if (storedRatio == 0) {
			Ku6Log.e("bitmapDecodeFile", "ratio===" + ratio);
			sPositionHeightRatios.append(position, ratio);
		}
		view.setHeightRatio(ratio);
		view.setImageBitmap(bitmap);
	}
}

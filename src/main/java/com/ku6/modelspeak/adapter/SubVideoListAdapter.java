/*
 * Lists SubVideoEntity items as video rows that show the author's nick and a large icon. The icon
 * is loaded through the shared AsyncImageLoader, with the view tagged by position so the callback
 * can find it in mListView. A loaded image becomes the view background with the image content
 * cleared. A missing or failed one shows a fixed color with a default picture. Rows at positions
 * that are multiples of 5 also show the advertisement layout.
 */
package com.ku6.modelspeak.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.modelspeak.entity.SubVideoEntity;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SubVideoListAdapter extends BaseAdapter {
	/**
	 * Public; callers fill it, and getView reads it by position.
	 */
	public List<SubVideoEntity> data = new ArrayList<SubVideoEntity>();
	private Context mContext;
	private ListView mListView;

	public SubVideoListAdapter(Context mContext, ListView mListView) {
		this.mContext = mContext;
		this.mListView = mListView;
	}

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
					R.layout.video_listview_item, null);
			holder.listview_item_layout = (LinearLayout) convertView
					.findViewById(R.id.listview_item_layout);
			holder.layoutAdvertisement = (ViewGroup) convertView
					.findViewById(R.id.layoutAdvertisement);
			holder.listview_item_layout.setVisibility(View.VISIBLE);
			holder.layoutAdvertisement.setVisibility(View.GONE);

			holder.image = (ImageView) convertView
					.findViewById(R.id.listview_image);
			holder.time = (TextView) convertView
					.findViewById(R.id.listview_time);
			holder.title = (TextView) convertView
					.findViewById(R.id.listview_title);
			holder.normalStyle = (RelativeLayout) convertView
					.findViewById(R.id.listview_bottom_normal);
			holder.downloadStyle = (RelativeLayout) convertView
					.findViewById(R.id.listview_bottom_downloading);
			// Set only at inflation and never changed per bind, so every row keeps the normal
			// bottom bar.
			holder.normalStyle.setVisibility(View.VISIBLE);
			holder.downloadStyle.setVisibility(View.GONE);

			holder.author = (TextView) convertView
					.findViewById(R.id.listview_author);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset on every bind because the check at the end may turn the ad layout on; otherwise a
		// row recycled from position 5 would keep it at position 6.
		holder.layoutAdvertisement.setVisibility(View.GONE);
		holder.listview_item_layout.setVisibility(View.VISIBLE);

		String url = data.get(position).getBigIcon();

		holder.author.setText(data.get(position).getNick());
		holder.image.setTag(position);
		// With a null or empty URL, the row shows the placeholder, not what it showed before.
		if (url != null && !url.equals("")) {
			Drawable cachedImage = null;
			cachedImage = AsyncImageLoader.getInstance().loadDrawable(url,
					position, new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl, Object tag) {
							ImageView img = (ImageView) mListView
									.findViewWithTag(tag);
							if (img != null) {
								if (imageDrawable != null) {
									img.setBackgroundDrawable(imageDrawable);
									// Clears the placeholder picture, which would otherwise cover
									// the loaded background.
									img.setImageDrawable(null);
								} else {
									img.setBackgroundColor(Color
											.parseColor("#CBD8C7"));
									img.setImageResource(R.drawable.listview_default_bg);
								}
							}
						}
					});
			// The placeholder shows until the callback arrives.
			if (cachedImage == null) {
				holder.image.setBackgroundColor(Color.parseColor("#CBD8C7"));
				holder.image.setImageResource(R.drawable.listview_default_bg);
			} else {
				holder.image.setBackgroundDrawable(cachedImage);
				holder.image.setImageDrawable(null);
			}
		} else {
			holder.image.setBackgroundColor(Color.parseColor("#CBD8C7"));
			holder.image.setImageResource(R.drawable.listview_default_bg);
		}
		// Positions 0, 5, 10 and so on show the ad layout; position 7, for example, keeps it
		// hidden from the reset above.
		if (position == 0 || position % 5 == 0) {
			holder.layoutAdvertisement.setVisibility(View.VISIBLE);
			holder.listview_item_layout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Views of one row, found once at inflation; fields that getView never assigns stay null.
	 */
	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView time;
		RelativeLayout normalStyle;
		RelativeLayout downloadStyle;
		TextView stateBtn;
		TextView countLenght;
		TextView downloadedLenght;
		TextView complete;
		TextView download;
		TextView playNum;
		TextView author;
		LinearLayout listview_item_layout;
		ViewGroup layoutAdvertisement;
	}
}

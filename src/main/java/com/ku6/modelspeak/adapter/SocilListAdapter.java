/*
 * Shows a feed of social actions, each an ISocialEntity whose getType code selects the concrete
 * class: 1 like, 2 collection, 3 comment and 4 follow. getView copies the item's icon URL, second
 * image URL, time, a fixed action label, nick and title into instance fields. It then writes the
 * text views from those fields and loads both images through the shared AsyncImageLoader. Each
 * image view is tagged by position, and the load callbacks look it up by that tag in mListView.
 */
package com.ku6.modelspeak.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.modelspeak.entity.CollectionSocialEntity;
import com.ku6.modelspeak.entity.CommentSocialEntity;
import com.ku6.modelspeak.entity.EnjoySocialEntity;
import com.ku6.modelspeak.entity.FollowSocialEntity;
import com.ku6.modelspeak.entity.ISocialEntity;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SocilListAdapter extends BaseAdapter {
	public List<ISocialEntity> data = new ArrayList<ISocialEntity>();
	private Context mContext;
	/**
	 * Public; the load callbacks search it for tagged views, so it must be the list that shows
	 * these rows.
	 */
	public ListView mListView;

	/**
	 * Scratch values for the row being bound, overwritten on each call. An item whose type is not
	 * 1 to 4 leaves them unchanged, so it shows the previous row's values.
	 */
	private String url;
	private String url_1;
	private String type;
	private Long time;
	private String nick;
	private String title;

	public SocilListAdapter(Context mContext, ListView mListView) {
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
					R.layout.collect_listview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.collect = (ImageView) convertView
					.findViewById(R.id.iv_collect);
			holder.time = (TextView) convertView
					.findViewById(R.id.socil_item_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.socil_item_type);
			holder.author = (TextView) convertView
					.findViewById(R.id.socil_item_author);
			holder.title = (TextView) convertView
					.findViewById(R.id.socil_item_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (data.get(position).getType() == 1) {
			EnjoySocialEntity enjoySocialcontent = (EnjoySocialEntity) data.get(position);
			url = enjoySocialcontent.getIcon();
			url_1 = "http://" + enjoySocialcontent.getCoverpic();
			time = enjoySocialcontent.getTime();
			type = "点赞";
			nick = enjoySocialcontent.getNick();
			title = enjoySocialcontent.getTitle();
		} else if (data.get(position).getType() == 2) {
			CollectionSocialEntity collectSocialcontent = (CollectionSocialEntity) data.get(position);
			url = collectSocialcontent.getIcon();
			url_1 = "http://" + collectSocialcontent.getCoverpic();
			time = collectSocialcontent.getTime();
			type = "收藏";
			nick = collectSocialcontent.getNick();
			title = collectSocialcontent.getTitle();
		} else if (data.get(position).getType() == 4) {
			FollowSocialEntity followSocialcontent = (FollowSocialEntity) data.get(position);
			url = followSocialcontent.getIcon();
			url_1 = followSocialcontent.getFollowIcon();
			time = followSocialcontent.getTime();
			type = "关注";
			nick = followSocialcontent.getNick();
			title = followSocialcontent.getFollowNick();
		} else if (data.get(position).getType() == 3) {
			CommentSocialEntity commentSocialcontent = (CommentSocialEntity) data.get(position);
			url = commentSocialcontent.getIcon();
			url_1 = "http://" + commentSocialcontent.getCoverpic();
			time = commentSocialcontent.getTime();
			type = "评论";
			nick = commentSocialcontent.getNick();
			title = commentSocialcontent.getTitle();
		}

		// Appending "" makes a String for setText.
		holder.time.setText(IUtil.getDateFromMillisecond(time) + "");
		holder.content.setText(type);
		holder.author.setText(nick);
		holder.title.setText(title);
		// The callbacks find the target view by this tag, the cover's marked apart from the icon's.
		// If the view has since been rebound to another position, the lookup returns null and the
		// late image is dropped.
		holder.icon.setTag(position);
		holder.collect.setTag("cover" + position);

		// 加载好图片之前的默认显示
		holder.icon.setBackgroundDrawable(null);
		// On a recycled row this also clears the previous item's images, so a null or empty URL
		// leaves the view blank.
		holder.collect.setBackgroundDrawable(null);

		// 加载圆形icon
		if (url != null && !url.equals("")) {
			Drawable cachedImage = null;
			cachedImage = AsyncImageLoader.getInstance().loadDrawable(url,
					position, new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl, Object tag) {
							// findViewWithTag compares with equals, so the boxed position matches
							// holder.icon's Integer tag.
							ImageView img = (ImageView) mListView.findViewWithTag(tag);
							if (img != null) {
								if (imageDrawable != null) {
									img.setBackgroundDrawable(imageDrawable);
								} else {
									// For a null drawable the menupage image is shown.
									img.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.menupage));
								}
							}
						}
					});
			// Until the callback runs, the menupage placeholder is shown.
			if (cachedImage == null) {
				holder.icon.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.menupage));
			} else {
				holder.icon.setBackgroundDrawable(cachedImage);
			}
		}

		// 加载方形icon
		if (url_1 != null && !url_1.equals("")) {
			Drawable cachedImage = null;
			cachedImage = AsyncImageLoader.getInstance().loadDrawable(url_1,
					"cover" + position, new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl, Object tag) {
							ImageView img = (ImageView) mListView
									.findViewWithTag(tag);
							if (img != null) {
								if (imageDrawable != null) {
									img.setBackgroundDrawable(imageDrawable);
								} else {
									img.setBackgroundDrawable(mContext
											.getResources().getDrawable(
													R.drawable.menupage));
								}
							}
						}
					});
			if (cachedImage == null) {
				holder.collect.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.menupage));
			} else {
				holder.collect.setBackgroundDrawable(cachedImage);
			}
		}

		return convertView;

	}

	/**
	 * Views of one row, found once at inflation: content shows the action label, and collect shows
	 * the cover or the followed user's icon.
	 */
	static class ViewHolder {
		ImageView icon;
		ImageView collect;

		TextView time;
		TextView content;
		TextView author;
		TextView title;
	}
}

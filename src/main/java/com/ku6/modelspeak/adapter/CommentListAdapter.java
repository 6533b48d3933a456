/*
 * Backs a list of comments, with each row showing the time since posting, the URL-decoded text,
 * the author name and a round author icon. Callers fill the public data list and empty it through
 * clear(). getView reuses rows through a ViewHolder. It binds a click on the icon that opens the
 * author's profile when a user is logged in, and the login screen otherwise. It loads the icon
 * through the shared AsyncImageLoader and shows a default picture until a drawable is at hand.
 */
package com.ku6.modelspeak.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.modelspeak.activity.ModelSpeakLogin;
import com.ku6.modelspeak.activity.UserInfoActivity;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.CommentListEntity;
import com.ku6.modelspeak.net.AsyncImageLoader;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.views.CircleImageView;
import com.ku6.modelspeak.views.XListViewInScorllView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	public List<CommentListEntity> data;
	private Context mContext;
	private XListViewInScorllView mListView;
	private Integer UID;
	

	public CommentListAdapter(Context context, XListViewInScorllView listview,
			Integer UID) {
		data = new ArrayList<CommentListEntity>();

		mContext = context;
		mListView = listview;
		this.UID = UID;
	}

	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		// The list is created in the constructor; a null list still counts as empty.
		return (null == data ? 0 : data.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.comment_item, null);
			holder.time = (TextView) view.findViewById(R.id.comment_item_time);
			holder.content = (TextView) view
					.findViewById(R.id.comment_item_content);
			holder.author = (TextView) view
					.findViewById(R.id.comment_item_author);
			holder.iv_concern = (CircleImageView)view.findViewById(R.id.iv_concern);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String url = data.get(position).getIcon();

		// The current time is read once per bound row and passed with the creation time to
		// IUtil.getTimeText.
		Long current = System.currentTimeMillis();
		
		holder.time.setText("" + IUtil.getTimeText(current,data.get(position).getCreateTime()));
		try {
			// URLDecoder turns '+' into a space and decodes %xx bytes as UTF-8, so "good+job%21"
			// shows as "good job!". Java always supports UTF-8, so the catch is not reached for
			// this charset.
			holder.content.setText(""+URLDecoder.decode(data.get(position).getContent(),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		holder.author.setText(""+data.get(position).getAuthorName());
		
		// This position tag is what the image callback's findViewWithTag lookup matches, because
		// position is also the tag passed to loadDrawable.
		holder.iv_concern.setTag(position);
		// Clears any background left on a recycled icon.
		holder.iv_concern.setBackgroundDrawable(null);
		// A new listener is made on every bind and captures this row's position, so a recycled
		// icon opens the author of the row it now shows.
		holder.iv_concern.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SharedPreference.isLogin(mContext))
				{
				Intent intent = new Intent(mContext,UserInfoActivity.class);
				intent.putExtra("UserInfoId",data.get(position).getAuthor());
				Ku6Log.e("commentListAdapter"," data.get(position).getId()=="+data.get(position).getAuthor());
				 mContext.startActivity(intent);
				}
				else {

					Intent intent = new Intent(mContext,ModelSpeakLogin.class);
					 mContext.startActivity(intent);
				}
			}
		});
		// A null or empty icon address loads nothing and leaves the icon's image unchanged.
		if (null == url || url.equals(""))

			;

		else {
			Drawable cachedImage = AsyncImageLoader.getInstance().loadDrawable(
					url, position, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl, Object tag) {
							// The drawable is applied only while some view in the list still
							// carries the tag given back with it. A null drawable gives the
							// default user icon.
							ImageView img = (ImageView) mListView
									.findViewWithTag(tag);
							if (img != null) {
								if (null != imageDrawable)
									holder.iv_concern.setImageDrawable(imageDrawable);
								else
									holder.iv_concern.setImageDrawable(mContext
											.getResources().getDrawable(
													R.drawable.user_icon_defult));
							}
						}
					});
			// With nothing cached yet, the default icon shows until the callback runs.
			if (cachedImage == null)
				holder.iv_concern.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.user_icon_defult));
			else

			holder.iv_concern.setImageDrawable(cachedImage);

		}
		return view;

	}

	static class ViewHolder {
		TextView time;
		ImageView image;
		TextView content;
		TextView author;

		CircleImageView iv_concern;

	}
	

}

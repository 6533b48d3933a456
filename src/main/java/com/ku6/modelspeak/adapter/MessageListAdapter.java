/*
 * Binds message entries to rows that show the sender's avatar and nickname, a label for the kind
 * of message, a time label, the decoded comment text and a video cover. The caller fills the
 * public data list, and getView reads each entry by its position and recycles rows through a view
 * holder.
 */
package com.ku6.modelspeak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.modelspeak.entity.MessageInfoEntity;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;
import com.ku6.modelspeak.views.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	public List<MessageInfoEntity> data = new ArrayList<MessageInfoEntity>();
	private Context mContext;
	private ListView mListView;

	public MessageListAdapter(Context context, ListView listview) {
		mContext = context;
		mListView = listview;
	}

	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		// The public field allows a null list, which gives zero rows just like an empty one.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated with a null parent, so the list's default layout parameters
		// replace those of the layout's root.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.message_listview_item, null);
			holder.iv_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_message);
			holder.t_author = (TextView) convertView
					.findViewById(R.id.iv_message_author);
			holder.t_abs = (TextView) convertView
					.findViewById(R.id.iv_message_abs);
			holder.time = (TextView) convertView
					.findViewById(R.id.iv_message_time);
			holder.iv_video = (ImageView) convertView
					.findViewById(R.id.iv_message_video);
			holder.content = (TextView) convertView
					.findViewById(R.id.iv_message_contact);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the first ';'-separated part of the sender icon is loaded; a value with no ';' is
		// used whole.
		String [] spStr = data.get(position).getSenderIcon().split(";");
		Tools.loadIconPicture(mContext,spStr[0],holder.iv_icon);
		Tools.loadPicture(data.get(position).getCoverpic(), holder.iv_video);
		holder.t_author.setText(data.get(position).getSenderNick());
		// Type 2 gets the reply label, and every other type value gets the comment label.
		if (data.get(position).getType() == 2) {
			holder.t_abs.setText("回复了你的留言:");
		} else {
			holder.t_abs.setText("评论了你的作品:");
		}
		// The present time and the message time both go to IUtil.getTimeText, which produces the
		// label shown.
		Long current = System.currentTimeMillis();
		holder.time.setText("" + IUtil.getTimeText(current, Long.valueOf(data.get(position).getTime())));
		try {
			// The comment arrives URL-encoded, and decoding turns "a%20b+c" into "a b c"; if
			// UnsupportedEncodingException is thrown, the view keeps its previous text.
			holder.content.setText("" + URLDecoder.decode(data.get(position).getComment(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	static class ViewHolder {
		CircleImageView iv_icon;
		TextView t_author;
		TextView t_abs;
		TextView time;
		ImageView iv_video;
		TextView content;
	}
}

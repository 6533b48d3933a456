/*
 * Binds notice entries to rows showing the author's nickname, a time label and the notice text.
 * The caller fills the public data list, and getView reads entries by their position and reuses
 * rows through a view holder.
 */
package com.ku6.modelspeak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.modelspeak.entity.NoteEntity;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.ui.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
	public List<NoteEntity> data = new ArrayList<NoteEntity>();
	private Context mContext;
	private ListView mListView;

	public NoticeListAdapter(Context context, ListView listview) {
		mContext = context;
		mListView = listview;
	}

	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, the same as an empty one.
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
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.notice_listview_item, null);
			holder.iv_notice_author = (TextView) convertView
					.findViewById(R.id.iv_notice_author);
			holder.time = (TextView) convertView
					.findViewById(R.id.iv_notice_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.iv_notice_contact);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Long current = System.currentTimeMillis();
		// Long.valueOf turns the stored creation time into a Long for IUtil.getTimeText, which
		// also gets the current time.
		holder.time.setText("" + IUtil.getTimeText(current, Long.valueOf(data.get(position).getCreateTime())));
		// Prefixing "" makes each value a String, so a null text or nick shows as the word null.
		holder.content.setText("" + data.get(position).getText());
		holder.iv_notice_author.setText("" + data.get(position).getNick());
		return convertView;
	}

	static class ViewHolder {
		TextView time;
		TextView content;
		TextView iv_notice_author;
	}
}

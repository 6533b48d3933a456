/*
 * Binds a list of recommended users to rows that show an avatar, nickname, description and a
 * follow or unfollow icon. The caller fills the public data list and redraws, and getView reads
 * each entry by its position. Tapping the avatar opens UserInfoActivity for that user's uid.
 * Tapping an icon swaps it and sends a follow or unfollow request through NoticeAsyncTask, whose
 * callbacks write the new state back into the same entity. The follow flag is stored as a string,
 * and every rebinding of a row sets the icons from it.
 */
package com.ku6.modelspeak.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.modelspeak.activity.UserInfoActivity;
import com.ku6.modelspeak.data.SharedPreference;
import com.ku6.modelspeak.entity.FriendRecommendInfoEntity;
import com.ku6.modelspeak.net.NoticeAsyncTask;
import com.ku6.modelspeak.tools.IUtil;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;
import com.ku6.modelspeak.views.CircleImageView;
import com.ku6.modelspeak.views.xlistview.XListView;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {
	/**
	 * Public, so callers add and replace entries directly; getView indexes it by position, so it
	 * must match what the list view was last told to draw.
	 */
	public ArrayList<FriendRecommendInfoEntity> data = new ArrayList<FriendRecommendInfoEntity>();
	private Context mContext;
	private XListView gridView;

	public FriendListAdapter(Context context, XListView view) {
		mContext = context;
		gridView = view;
	}

	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		// A caller may set the public list to null; a null list and an empty list both give zero
		// rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the index, so a row's id changes when entries are inserted or removed
		// above it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder saved in its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.friendlist_item, null);
            holder.image = (CircleImageView) convertView.findViewById(R.id.civ_headicon);
            holder.nikName = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.civ_sex = (ImageView) convertView.findViewById(R.id.civ_sex_man);
            holder.iv_unfollow = (ImageView)convertView.findViewById(R.id.iv_unfollow);
            holder.tv_shuoshuo = (TextView)convertView.findViewById(R.id.tv_shuoshuo);
            holder.iv_followed = (ImageView)convertView.findViewById(R.id.iv_followed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the exact string "true" counts as followed; any other value, such as "TRUE" or an
        // empty string, shows the unfollow icon, and a null follow value throws here.
        if(data.get(position).getFollow().equals("true")){
        	holder.iv_unfollow.setVisibility(View.GONE);
        	holder.iv_followed.setVisibility(View.VISIBLE);
        }else{
        	holder.iv_unfollow.setVisibility(View.VISIBLE);
        	holder.iv_followed.setVisibility(View.GONE);
        }
        holder.nikName.setText(data.get(position).getNick());
        holder.tv_shuoshuo.setText(data.get(position).getDescription());
        Ku6Log.e("dddd",data.get(position).getIcon());
        String icon = data.get(position).getIcon();
		// An icon value with several URLs separated by ';' is reduced to the one that
		// GetImageFromThreeSize returns for index 0; a single URL is used as is.
		if(icon.contains(";")){
        	icon = IUtil.GetImageFromThreeSize(icon, 0);
		}
        holder.image.setTag(position);
        Tools.loadIconPicture(mContext, icon, holder.image);
        // Listeners are set on every bind because a recycled row must act on its new position, not
        // the position it was built for.
        holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                JumpToUserInfoActivity(position);
			}
		});
    	initFollowOrNot(holder.iv_unfollow,holder.iv_followed,position);
		return convertView;
	}
	/**
	 * Caches a row's child views so that a recycled row skips findViewById.
	 */
	static class ViewHolder {
		CircleImageView image;
		TextView nikName;
		TextView fansNum;
		ImageView civ_sex;
		ImageView iv_unfollow;
		TextView tv_shuoshuo;
		ImageView iv_followed;
	}
	/**
	 * A click swaps the two icons at once, before the request returns. Success sets the same state
	 * again and keeps it in the row's data; failure shows the rows from their data again, so the
	 * icons swap back.
	 */
	private void initFollowOrNot(final ImageView iv_unfollow,final ImageView iv_followed,final int position) {
		Ku6Log.e("initFollowOrNot","11111111");
        iv_unfollow.setTag(position);
    	iv_followed.setTag(position);
    	iv_unfollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestFollowUserNet(iv_unfollow,iv_followed,position);
                iv_unfollow.setVisibility(View.GONE);
                iv_followed.setVisibility(View.VISIBLE);
			}
		});
    	iv_followed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestUnFollowUserNet(iv_unfollow,iv_followed,position);
				iv_unfollow.setVisibility(View.VISIBLE);
				iv_followed.setVisibility(View.GONE);
			}
		});
	}
	private void requestFollowUserNet(final ImageView iv_unfollow,final ImageView iv_followed,int position) {
        // Builds a form-style parameter string; for example, when logged-in user 12 follows user
        // 34 it is uid=12&follow=34&t=follow&type=0.
        String userId = ""+SharedPreference.getLoginUserInfo(mContext).getId();
        StringBuilder sb = new StringBuilder() ;
        sb.append("uid=")
 	       .append(userId)
 	       .append("&follow=")
 	       .append(data.get(position).getUid())
 	       .append("&t=follow")
 	       .append("&type=0");// type=0 follows, type=1 unfollows
        String param = sb.toString();
        // The entity is taken now, so a late success still marks the user who was tapped even if
        // the list has changed since.
        final FriendRecommendInfoEntity friend = data.get(position);
		new NoticeAsyncTask(mContext, param, new NoticeAsyncTask.CallBack() {
			@Override
			public void noticeSucces() {
				iv_unfollow.setVisibility(View.GONE);
				iv_followed.setVisibility(View.VISIBLE);
				friend.setFollow("true");
			}
			@Override
			public void noticeFail() {
				notifyDataSetChanged();
			}
		}).execute("http://203.0.113.1/usercenter.htm");
	
	}
	/**
	 * Passes the row's uid under the extra key "UserInfoId" for UserInfoActivity to read.
	 */
	private void JumpToUserInfoActivity(int position) {
	    Intent intent = new Intent();
	    intent.setClass(mContext, UserInfoActivity.class);
	    intent.putExtra("UserInfoId",data.get(position).getUid());
	    mContext.startActivity(intent);
	}
	private void requestUnFollowUserNet(final ImageView iv_unfollow,final ImageView iv_followed,int position) {
        String userId = ""+SharedPreference.getLoginUserInfo(mContext).getId();
        StringBuilder sb = new StringBuilder() ;
        // Same parameters as a follow request except for type=1, so for users 12 and 34 the body
        // is uid=12&follow=34&t=follow&type=1.
        sb.append("uid=")
 	       .append(userId)
 	       .append("&follow=")
 	       .append(data.get(position).getUid())
 	       .append("&t=follow")
 	       .append("&type=1");
        String parama = sb.toString();
        final FriendRecommendInfoEntity friend = data.get(position);
		new NoticeAsyncTask(mContext, parama, new NoticeAsyncTask.CallBack() {
			@Override
			public void noticeSucces() {
				iv_unfollow.setVisibility(View.VISIBLE);
				iv_followed.setVisibility(View.GONE);
				friend.setFollow("false");
			}
			@Override
			public void noticeFail() {
				notifyDataSetChanged();
			}
		}).execute("http://203.0.113.1/usercenter.htm");
	}
	
}

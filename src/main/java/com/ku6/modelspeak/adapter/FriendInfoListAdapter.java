/*
 * Backs a list of users, each row with a round icon, a nickname, a description, a gender mark and
 * a follow or followed toggle. getView reuses rows through a ViewHolder and shows one icon of each
 * pair based on the row's data. Tapping the icon opens the user's profile, and the toggle is wired
 * through initFollowOrNot. A tap on the toggle sends a follow or unfollow request through
 * NoticeAsyncTask. On success the new state is written into the row's FansInfoListEntitiy; on
 * failure every row is redrawn from data.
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
import com.ku6.modelspeak.entity.FansInfoListEntitiy;
import com.ku6.modelspeak.net.NoticeAsyncTask;
import com.ku6.modelspeak.tools.Ku6Log;
import com.ku6.modelspeak.ui.R;
import com.ku6.modelspeak.util.Tools;
import com.ku6.modelspeak.views.CircleImageView;
import com.ku6.modelspeak.views.XListViewInScorllView;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoListAdapter extends BaseAdapter {
	/**
	 * Callers fill and read this list directly; the list view follows it after
	 * notifyDataSetChanged.
	 */
	public List<FansInfoListEntitiy> data;
	private Context mContext;
	/**
	 * This id is sent as the uid of unfollow requests only.
	 */
	private int Uid;

	private XListViewInScorllView listView;
	

	
	public FriendInfoListAdapter(Context context, XListViewInScorllView listView, int Uid) {
		this.data = new ArrayList<FansInfoListEntitiy>();

		this.mContext = context;
		this.listView = listView;
		this.Uid=Uid;
	}

	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (data == null ? 0 : data.size());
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
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		Ku6Log.e("FriendInfoList",
				data.get(position).getNick());
		if (view == null) {
			holder = new ViewHolder();
			
			view = LayoutInflater.from(mContext).inflate(
					R.layout.friendlist_item, null);
			holder.image = (CircleImageView) view
					.findViewById(R.id.civ_headicon);
			
			holder.nikName = (TextView) view.findViewById(R.id.tv_nickname);
			holder.tv_shuoshuo=(TextView) view.findViewById(R.id.tv_shuoshuo);
			
			holder.civ_sex_man = (ImageView) view.findViewById(R.id.civ_sex_man);
			holder.civ_sex_woman =(ImageView) view.findViewById(R.id.civ_sex_woman);
			holder.iv_unfollow =(ImageView) view.findViewById(R.id.iv_unfollow);
			holder.iv_followed =(ImageView) view.findViewById(R.id.iv_followed);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// gender and follow state are set for every row, also recycled ones
		if(data.get(position).getGender()==1)
		{
			// Gender 1 shows the man mark; any other value, 0 included, shows the woman mark.
			holder.civ_sex_woman.setVisibility(View.GONE);
			holder.civ_sex_man.setVisibility(View.VISIBLE);
			}
		else{
			holder.civ_sex_woman.setVisibility(View.VISIBLE);
			holder.civ_sex_man.setVisibility(View.GONE);
			
		}
		// A true ifFollow shows the followed icon, and false shows the follow icon.
		if(data.get(position).getIfFollow())
		{
		holder.iv_unfollow.setVisibility(View.GONE);
		holder.iv_followed.setVisibility(View.VISIBLE);
		
		}
		else if(!data.get(position).getIfFollow())
		{
		holder.iv_unfollow.setVisibility(View.VISIBLE);
		holder.iv_followed.setVisibility(View.GONE);
		}
		holder.tv_shuoshuo.setText(data.get(position).getDescription());
		Ku6Log.e("FriendInfoList",
				data.get(position).getNick());
		holder.nikName.setText(data.get(position).getNick());
		
		
		// A new listener per bind captures this row's position, so a recycled icon opens the user
		// now shown.
		holder.image.setTag(position);
		holder.image.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {						
				JumpToUserInfoActivity(position);				
			}
		});

		Tools.loadIconPicture(mContext, data.get(position).getSmallIcon(), holder.image);
	
		// 初始化加关注
		initFollowOrNot(holder.iv_unfollow, holder.iv_followed,position);
		return view;
	}
	
	private void JumpToUserInfoActivity(final int position)
	{
		Intent intent = new Intent();
		intent.setClass(mContext, UserInfoActivity.class);
		// The "UserInfoId" extra carries this user's id to the profile screen.
		intent.putExtra("UserInfoId", data.get(position).getId());
		mContext.startActivity(intent);
	}
	


	/**
	 * The icons swap at once, before the request completes. A success sets the same state again
	 * and keeps it in the row's data; noticeFail shows the rows from their data again, so the
	 * icons swap back.
	 */
	private void initFollowOrNot(final ImageView iv_unfollow ,final ImageView iv_followed, final int position){
		Ku6Log.e("initFollowOrNot", "11111111");
		iv_unfollow.setTag(position);
		iv_followed.setTag(position);
		iv_unfollow.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	requestFollowUserNet(iv_unfollow,iv_followed,position);
				iv_unfollow.setVisibility(View.GONE);
				iv_followed.setVisibility(View.VISIBLE);

		    }
		});
		iv_followed.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	requestUnFollowUserNet(iv_unfollow,iv_followed,position);
				iv_unfollow.setVisibility(View.VISIBLE);
				iv_followed.setVisibility(View.GONE);

		    }
		});
	}
	
	/**
	 * 取消关注
	 * @param confirm
	 * @param followed
	 * @param position
	 */
	private void requestUnFollowUserNet(final ImageView confirm,final ImageView followed,final int position) {
		// With Uid 5 and a row id of 9, the body is "uid=5&follow=9&t=follow&type=1". Type 1 is
		// sent from the followed icon, and type 0 from the follow icon.
		String param = "uid="+Uid+"&follow="+data.get(position).getId()+"&t=follow&type=1";
		// The entity is captured now, so a late success updates this user even if the row has been
		// rebound.
		final FansInfoListEntitiy fan = data.get(position);
		NoticeAsyncTask asyncTask = new NoticeAsyncTask(mContext, param, new NoticeAsyncTask.CallBack() {
			
			@Override
			public void noticeSucces() {
				// On success the visible state is set again and ifFollow false is stored, so later
				// binds of this row show the follow icon.
				confirm.setVisibility(View.VISIBLE);
				followed.setVisibility(View.GONE);
				fan.setIfFollow(false);
			}
			
			@Override
			public void noticeFail() {
				notifyDataSetChanged();
				
			}
		});
		// Both requests go to this fixed endpoint; NoticeAsyncTask gets the form string and
		// reports back through the callback.
		asyncTask.execute("http://203.0.113.10/usercenter.htm");
	}

	/**
	 * 发起关注
	 * @param confirm
	 * @param followed
	 * @param position
	 */
	private void requestFollowUserNet(final ImageView confirm,final ImageView followed,final int position) {
		// Unlike the unfollow request, the uid here is the logged-in user's id read from
		// SharedPreference, not the constructor's Uid.
		String param = "uid="+SharedPreference.getLoginUserInfo(mContext).getId()+"&follow="+data.get(position).getId()+"&t=follow&type=0";
		final FansInfoListEntitiy fan = data.get(position);
		NoticeAsyncTask asyncTask = new NoticeAsyncTask(mContext, param, new NoticeAsyncTask.CallBack() {
			
			@Override
			public void noticeSucces() {
				confirm.setVisibility(View.GONE);
				followed.setVisibility(View.VISIBLE);
				// Storing ifFollow true makes later binds of this row show the followed icon.
				fan.setIfFollow(true);
			}
			
			@Override
			public void noticeFail() {
				notifyDataSetChanged();
				
			}
		});
		asyncTask.execute("http://203.0.113.10/usercenter.htm");
	}

	static class ViewHolder {
		CircleImageView image;
		TextView tv_shuoshuo;
		TextView nikName;
		
		ImageView civ_sex_man;
		ImageView civ_sex_woman;
		
		ImageView iv_unfollow;
		ImageView iv_followed;
	}

	
	

}

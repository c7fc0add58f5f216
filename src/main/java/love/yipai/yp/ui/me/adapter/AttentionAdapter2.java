/*
 * Shows a list of users in a RecyclerView, each row with a rounded avatar, a nick name with a sex
 * icon, an area and a follow button. Data enters through replaceData or appendData, and bindItem
 * fills each row. Every follow button reports to the adapter's own onClick, which passes the row
 * position and user id stored as view tags to an OnItemClickListener. A tap elsewhere on the row
 * opens PersonInfoActivity for that user, and setPendingState lets the caller disable one row's
 * follow button while a follow request is under way.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.FansEntity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.util.ImageLoader;

public class AttentionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener{
	private List<FansEntity.DataBean.DatasBean> items;
	private LayoutInflater inflater=null;
	/**
	 * Pending flag and row for a follow request, set by setPendingState and read in bindItem.
	 */
	private boolean followPending=false;
	private Integer followPosition=0;
	/**
	 * When true, rows the user already follows, or the current user's own row, lose the follow
	 * button; when false the button stays but is disabled.
	 */
	private boolean hideFollow;

	private Activity activity;

	private Drawable maleIcon;
	private Drawable femaleIcon;
	private int avatarSize;

	OnItemClickListener itemClickListener=null;
	public void setOnItemClickListener(OnItemClickListener listener){
		itemClickListener=listener;
	}
	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v,
					(Integer)v.getTag(R.id.tag_position),
					(String) v.getTag(R.id.tag_user_id));
		}
	}

	public AttentionAdapter2(Activity activity, boolean hideFollow) {
		this.activity = activity;
		this.hideFollow = hideFollow;
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<>();
		Resources resources = activity.getResources();
		avatarSize = resources.getDimensionPixelSize(R.dimen.avatar_size);
		maleIcon = resources.getDrawable(R.mipmap.icon_male_12);
		// setCompoundDrawables draws a drawable within its bounds, so the bounds are set once here
		// to the icon's minimum size; without them the icons would not show.
		maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(),
				maleIcon.getMinimumHeight());
		femaleIcon = resources.getDrawable(R.mipmap.icon_female_12);
		femaleIcon.setBounds(0, 0,
				femaleIcon.getMinimumWidth(),
				femaleIcon.getMinimumHeight());
	}

	public void replaceData(List<FansEntity.DataBean.DatasBean> list){
		items.clear();
		appendData(list);
	}
	public void appendData(List<FansEntity.DataBean.DatasBean> list){
		if(list!=null){
			int beginSize=items.size();
			int appendSize=list.size();
			items.addAll(list);

			// Example: 20 rows plus 10 new ones calls notifyItemRangeInserted(20, 10). A first
			// load, an empty append, or any replaceData (which empties items first) redraws every
			// row instead.
			if(beginSize>0&&appendSize>0){
				notifyItemRangeInserted(beginSize,appendSize);
			}else{
				notifyDataSetChanged();
			}
		}
	}

	public void setPendingState(boolean value,int position){
		followPending=value;
		followPosition=position;

		// Only that row is rebound, and bindItem then applies the pending state to its button.
		notifyItemChanged(followPosition);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getItemCount() {
		return items==null?0:items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
			viewType) {
		View v=inflater.inflate(R.layout.layout_attention_item, parent,false);
		AttentionViewHolder dataViewHolder=new AttentionViewHolder(v);

		// One listener serves every row, and the button's tags tell it which row was tapped.
		dataViewHolder.followButton.setOnClickListener(this);
		return dataViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((AttentionViewHolder)holder,position);
	}

	private void bindItem(AttentionViewHolder dataViewHolder, int position) {
		final FansEntity.DataBean.DatasBean data=items.get(position);
		if(data!=null){
			dataViewHolder.nickName.setText(data.getNickName());
			dataViewHolder.area.setText(data.getAreaName());
			Integer sex=data.getSex();
			if (Constants.KEY_SEX_MALE.intValue() ==
					sex.intValue()) {
				dataViewHolder.nickName.setCompoundDrawables(null,
						null, maleIcon, null);
			}
			else if (Constants.KEY_SEX_FEMALE.intValue() ==
					sex.intValue()) {
				dataViewHolder.nickName.setCompoundDrawables(null,
						null, femaleIcon, null);
			}

			// The current user's own entry is handled like one already followed, so its button is
			// hidden or disabled too.
			if(data.getFollow().isHasFollow()||data.getUserId().equals(MyApplication.getUserId())){
				if(hideFollow){
					dataViewHolder.followButton.setVisibility(View
							.GONE);
				}
				else{
					dataViewHolder.followButton.setEnabled(false);
				}
			}else{
				dataViewHolder.followButton.setVisibility(View.VISIBLE);
				dataViewHolder.followButton.setEnabled(true);
			}
			// Checked after the follow rules, so a pending request disables the button even for a
			// user not yet followed.
			if(followPending&&followPosition==position){
				dataViewHolder.followButton.setEnabled(false);
			}
			// Any bind clears the flag, so only the first bind after setPendingState can see it.
			followPending=false;

			ImageLoader.displayRoundedSized(activity,data.getPortraitUrl(),avatarSize,dataViewHolder
					.avatar);

			// These two tags are exactly what onClick hands to the listener.
			dataViewHolder.followButton.setTag(R.id
					.tag_position,position);
			dataViewHolder.followButton.setTag(R.id
					.tag_user_id,data.getUserId());

			//前往Ta的主页
			dataViewHolder.itemView
					.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PersonInfoActivity.start(activity,data.getUserId());
				}
			});
		}
	}

	class AttentionViewHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView nickName;
		TextView area;
		TextView followButton;

		public AttentionViewHolder(View itemView) {
			super(itemView);

			avatar=(ImageView) itemView.findViewById(R.id
					.attentionAvatar);
			nickName=(TextView) itemView.findViewById(R.id
					.attentionNick);
			area=(TextView) itemView.findViewById(R.id
					.attentionArea);
			followButton=(TextView)itemView.findViewById(R
					.id.attentionBtn);
		}
	}

	public interface OnItemClickListener {

		/**
		 * position and userId are read from the follow button's tags written in bindItem.
		 */
		void onItemClick(View v, Integer position, String userId);
	}
}

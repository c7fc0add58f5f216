/*
 * Lists users in a RecyclerView, each row showing a rounded avatar, a nick name with a sex icon,
 * an area and a follow button that appears only for users not yet followed. Data comes in through
 * replaceData or appendData, and bindItem fills each row. All follow buttons share the adapter as
 * their click listener, which passes the row position from the button's tag to an
 * OnItemClickListener. A tap elsewhere on the row opens PersonInfoActivity for that user, and once
 * the caller reports a pending follow through setPendingState, that row's button is hidden.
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
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.FansEntity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.util.ImageLoader;

public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener{
	private List<FansEntity.DataBean.DatasBean> items;
	private LayoutInflater inflater=null;
	/**
	 * Set only by setPendingState and never cleared in bindItem, so the chosen row's button stays
	 * hidden on every rebind until setPendingState is called again with false or with another
	 * position.
	 */
	private boolean followPending=false;
	private Integer followPosition=0;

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
		// The tag is the row position written in bindItem.
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v,
					(Integer)v.getTag());
		}
	}

	public FansAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<>();
		Resources resources = activity.getResources();
		avatarSize = resources.getDimensionPixelSize(R.dimen.avatar_size);
		maleIcon = resources.getDrawable(R.mipmap.icon_male_press);
		// Bounds are required because setCompoundDrawables sizes the icon by them; the minimum
		// size keeps the icon's own dimensions.
		maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(),
				maleIcon.getMinimumHeight());
		femaleIcon = resources.getDrawable(R.mipmap.icon_female_press);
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

			// Example: with 15 rows, appending 5 calls notifyItemRangeInserted(15, 5). Loading
			// into an empty list, which replaceData always does, or appending nothing, redraws all
			// rows.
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

		// Only the affected row is rebound, and bindItem then picks up the pending state.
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
		// AttentionAdapter2 uses the same layout, so the view ids match those looked up in
		// FansViewHolder.
		View v=inflater.inflate(R.layout.layout_attention_item, parent,false);
		FansViewHolder dataViewHolder=new FansViewHolder(v);

		dataViewHolder.followButton.setOnClickListener(this);
		return dataViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((FansViewHolder)holder,position);
	}

	private void bindItem(FansViewHolder dataViewHolder, int position) {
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

			// Holders are recycled and may arrive with the button hidden, so the button is
			// explicitly made visible again for users not yet followed.
			if(data.getFollow().isHasFollow()){
				dataViewHolder.followButton.setVisibility(View.GONE);
			}else{
				dataViewHolder.followButton.setVisibility(View.VISIBLE);
			}

			// Checked after the follow rule, so a pending request hides the button even for a user
			// not yet followed.
			if(followPending&&followPosition==position){
				dataViewHolder.followButton.setVisibility(View.GONE);
			}

			ImageLoader.displayRoundedSized(activity,data.getPortraitUrl(),avatarSize,dataViewHolder
					.avatar);

			dataViewHolder.followButton.setTag(position);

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

	class FansViewHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView nickName;
		TextView area;
		TextView followButton;

		public FansViewHolder(View itemView) {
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
		 * position is the adapter position tagged on the follow button when the row was bound.
		 */
		void onItemClick(View v, Integer position);
	}
}

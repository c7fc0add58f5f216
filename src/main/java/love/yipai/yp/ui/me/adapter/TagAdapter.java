/*
 * Shows a list of tag strings in a RecyclerView, one text view per tag. In editable mode the last
 * entry is styled as an add button, in blue with a plus icon, and reports clicks to
 * OnTagAddListener. Every other tag is gray with a border and reports clicks to
 * OnTagClickListener. Tags change through replaceData, appendData, addTag, insertTag and removeAt,
 * and each of these notifies the view.
 */
package love.yipai.yp.ui.me.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context context;
	private List<String> tags;

	/**
	 * Fixed at construction; it decides whether the last row acts as the add entry.
	 */
	private final boolean editable;

	OnTagClickListener tagClickListener;
	OnTagAddListener tagAddListener;

	public void setListeners(OnTagClickListener clickListener,
							 OnTagAddListener addListener){
		tagClickListener=clickListener;
		tagAddListener=addListener;
	}

	public TagAdapter(Context context, boolean editable) {
		this.context = context;

		tags=new ArrayList<>();

		this.editable = editable;
	}

	public void removeAt(int position){
		tags.remove(position);
		// Every row is refreshed, not just the removed one, so that the row that becomes last is
		// rebound and, when editable, gets the add styling.
		notifyDataSetChanged();
	}
	public void replaceData(List<String> data){
		tags.clear();
		appendData(data);
	}
	public void appendData(List<String> data){
		// Null or empty input adds nothing and refreshes every row, as replaceData may have cleared them.
		if(data==null||data.isEmpty()){
			notifyDataSetChanged();
			return;
		}
		int originSize=tags.size();
		tags.addAll(data);

		// Example: with 4 tags and 2 appended, this notifies an insert of 2 rows at position 4.
		// Starting from empty, everything is redrawn.
		if(originSize>0&&tags.size()>0){
			notifyItemRangeInserted(originSize,data.size());
		}else{
			notifyDataSetChanged();
		}
	}

	public void addTag(String data){
		tags.add(data);
		// Refreshes everything for the same reason as removeAt: the last row has changed.
		notifyDataSetChanged();
	}

	public void insertTag(String data,int index){
		tags.add(index,data);
		// An index outside 0 to the list size makes List.add throw.
		notifyDataSetChanged();
	}

	public List<String> getTags(){
		// The live list is returned, so changes made through it are not reported to the view.
		return tags;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view= LayoutInflater.from(context).inflate(R.layout
			.home_tag_item,parent,false);

		return new TagViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindTag((TagViewHolder) holder,position);
	}

	private void bindTag(TagViewHolder holder, int position) {
		//最后一个TAG作为添加TAG
		final String tag=tags.get(position);
		holder.tagText.setText(tag);
		// Only the last position becomes the add entry, and its click passes that entry's own text
		// to the add listener.
		if(editable&&position!=-1&&position==tags.size()-1){
			Drawable plus=context.getResources().getDrawable(R.drawable.tag_add);
			plus.setBounds(0,0,plus.getMinimumWidth(),plus
					.getMinimumHeight());
			holder.tagText.setCompoundDrawables(plus,null,null,null);
			holder.tagText.setCompoundDrawablePadding(6);
			holder.tagText.setTextColor(context.getResources().getColor(R
					.color.app_blue));

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tagAddListener!=null){
						tagAddListener.onTagAdd(tag);
					}
				}
			});
		}else{
			holder.tagText.setCompoundDrawables(null,null,null,null);
			holder.tagText.setTextColor(context.getResources().getColor(R
					.color.gray_hint));
			holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rectangle_gray_border_bg));
			// Ordinary tags pass their own text to the click listener, and nothing happens when no
			// listener is set.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tagClickListener!=null){
						tagClickListener.onTagClick(tag);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return tags.size();
	}

	class TagViewHolder extends RecyclerView.ViewHolder {
		TextView tagText;

		public TagViewHolder(View itemView) {
			super(itemView);

			tagText=(TextView)itemView.findViewById(R.id.tv_tag);
		}
	}

	public interface OnTagClickListener{
		void onTagClick(String tag);
	}
	public interface OnTagAddListener{
		void onTagAdd(String tag);
	}
}

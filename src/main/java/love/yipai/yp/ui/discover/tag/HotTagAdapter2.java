/*
 * Shows hot tags in a RecyclerView as square cards, each with a photo and a "#name" label, with an
 * optional single header view at adapter position 0. Tags sit in an internal list that setTags
 * replaces and appendTags extends, and insert notifications are offset for the header. Each
 * position after the header maps to list index position minus one through getDataPosition. A click
 * on a card passes the tag name stored on its view to the registered HotTagClickListener.
 */
package love.yipai.yp.ui.discover.tag;

import android.app.Activity;
import android.support.v7.widget.CardView;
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
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.PhotoOfTag;

public class HotTagAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * View types returned by getItemViewType; TYPE_HEADER is used only for position 0, and only
     * while a header view is set.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private int itemWidth;
    private Activity activity;
    private List<PhotoOfTag> tags;
    private LayoutInflater inflater = null;
    private HotTagClickListener listener = null;
    /**
     * One view reused as the header holder's item view; when non-null it shifts every data item
     * down one position and adds one to getItemCount.
     */
    private View headerView;

    public HotTagAdapter2(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        tags = new ArrayList<PhotoOfTag>();

        // Cells are a third of (getScreenWidth() minus spacing), rounded down by integer division.
        // For example, 1080 and 30 give 350 px per cell.
        int spacing = this.activity.getResources().getDimensionPixelSize(R.dimen.item_all_spacing);
        int widthLess = MyApplication.getScreenWidth() - spacing;
        itemWidth = widthLess / 3;
    }

    public void setTags(List<PhotoOfTag> s) {
        // Clearing first means appendTags sees curSize 0 and does a full refresh rather than a
        // range insert.
        tags.clear();
        appendTags(s);
    }

    public void appendTags(List<PhotoOfTag> s) {
        if(tags != null) {
            int curSize = tags.size();
            tags.addAll(s);
            // A full refresh runs when the list was empty before or is still empty afterwards;
            // otherwise only the new range is announced.
            if(curSize <= 0 || tags.size() <= 0) {
                notifyDataSetChanged();
            } else {
                // getItemCount already counts the header, so subtracting the added size gives the
                // adapter position of the first new item: with a header, 4 existing and 3 new tags
                // the count is 8 and positions 5 to 7 are inserted.
                notifyItemRangeInserted(getItemCount() - s.size(), s.size());
            }
        }
    }

    public void setOnTagClickListener(HotTagClickListener listener) {
        this.listener = listener;
    }

    public interface HotTagClickListener {
        void onTagClick(View view, String tagName);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The view tag is the tag name set in onBindViewHolder, so a card reports the tag it
            // was last bound to.
            listener.onTagClick(v, (String) v.getTag());
        }
    }

    public void addHeaderView(View view){
        headerView = view;
        // The header occupies position 0, so it is announced as one insertion there.
        notifyItemInserted(0);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (tags != null) {
            count = tags.size();
        }
        return headerView == null ? count : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (headerView != null && position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if(headerView != null && viewType == TYPE_HEADER){
            vh = new HotTagViewHolder(headerView);
        }else{
            View view = inflater.inflate(R.layout.item_hot_tag, parent, false);
            vh = new HotTagViewHolder(view);
            // Only data cards get the adapter as click listener; the header view is left as given.
            view.setOnClickListener(this);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        int type = getItemViewType(position);
        if(type != TYPE_HEADER){
            HotTagViewHolder holder = (HotTagViewHolder) viewholder;
            // The list index comes from the holder's layout position, minus one when a header is
            // present, not from the position argument.
            final int index  = getDataPosition(viewholder);
            // Each bind sets the card's layout params to itemWidth by itemWidth.
            resizeItem(holder);
            PhotoOfTag tag = tags.get(index);
            if (tag != null) {
                ImageLoader.displayWidth(activity, tag.getPhoto().getUrl(), itemWidth, holder.imageView);
                holder.nameView.setText(String.format("#%s", tag.getTag()));
                viewholder.itemView.setTag(tag.getTag());
            }
        }
    }

    public int getDataPosition(RecyclerView.ViewHolder holder){
        int index = holder.getLayoutPosition();
        if(headerView != null){
            index = index - 1;
        }
        return index;
    }

    class HotTagViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView imageView;
        TextView nameView;

        public HotTagViewHolder(View itemView) {
            super(itemView);
            // The header holder skips these lookups and leaves its three view fields null;
            // onBindViewHolder never reads them for TYPE_HEADER.
            if(itemView != headerView){
                cardView = (CardView) itemView.findViewById(R.id.cardView);
                imageView = (ImageView) itemView.findViewById(R.id.hot_tag_img);
                nameView = (TextView) itemView.findViewById(R.id.hot_tag_name);
            }
        }
    }

    private void resizeItem(HotTagViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.cardView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemWidth;
        holder.cardView.setLayoutParams(lp);
    }
}

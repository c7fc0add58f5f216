/*
 * Lists a set's description entries as title and content rows, with an optional header view at
 * position 0. Once a header exists, headerCount shifts insert notifications down by one, and
 * toDataPosition shifts bound and clicked positions back. The header row gets a holder without
 * looked-up views and is skipped during binding. Taps report the entry's list index to
 * DescriptionClickListener.
 */
package love.yipai.yp.ui.verify.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Set;

public class SetDescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity
            = null;
    private LayoutInflater inflater
            = null;

    private final int itemWidth;
    private List<Set.Description> descriptions;
    private View headerView;

    private DescriptionClickListener listener
            = null;

    private int headerCount;
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    public SetDescriptionAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        descriptions = new ArrayList<Set.Description>();
        itemWidth = MyApplication.getScreenWidth() - 40;
    }

    /**
     * Replaces the contents by clearing the list and then appending the new entries.
     */
    public void setDescriptions(List<Set.Description> descriptions) {
        this.descriptions.clear();
        addDescriptions(descriptions);
    }

    public void addDescriptions(List<Set.Description> descriptions) {
        if (null != descriptions) {

            int start = this.descriptions.size();
            int count = descriptions.size();

            this.descriptions.addAll(descriptions);

            // With a header and 4 entries, adding 2 announces rows 5 and 6 (start 4 plus
            // headerCount 1). An empty list or an empty batch refreshes everything instead.
            if (start > 0 && count > 0) {
                notifyItemRangeInserted(start + headerCount, count);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the header and reserves position 0 for it by making headerCount 1.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerCount = 1;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0 && headerView != null) {
            type = TYPE_HEADER;
        } else {
            type = TYPE_ITEM;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Counts the entries plus the header row, if present.
        return descriptions == null ? headerCount : descriptions.size() + headerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DescriptionViewHolder descVH;
        switch (viewType) {
            case TYPE_HEADER:
                descVH = new DescriptionViewHolder(headerView);
                break;
            case TYPE_ITEM:
            default:
                View v = inflater.inflate(R.layout.layout_item_set_desc,
                        parent, false);
                descVH = new DescriptionViewHolder(v);
                break;
        }
        return descVH;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int viewPosition) {

        // The header row carries no description and its holder has no text views, so binding stops
        // here.
        if (getItemViewType(viewPosition) == TYPE_HEADER) {
            return;
        }

        final int dataPosition = toDataPosition(viewPosition);

        DescriptionViewHolder descVH = (DescriptionViewHolder) holder;
        Set.Description desc = descriptions.get(dataPosition);

        if (null == desc) {
            return;
        }

        // A null title shows as an empty string; otherwise surrounding whitespace is trimmed.
        // Content is shown as given.
        String title = desc.getTitle() == null ?
                "" : desc.getTitle().trim();

        descVH.titleView.setText(title);
        descVH.contentView.setText(desc.getContent());

        // Reports dataPosition, the list index after the header offset has been removed.
        descVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(dataPosition);
                }
            }
        });
    }

    /**
     * With a header, adapter position 3 maps to list index 2.
     */
    private int toDataPosition(int position) {
        return headerView != null ? position - 1 : position;
    }

    class DescriptionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;

        public DescriptionViewHolder(View view) {
            super(view);

            // The header view is not searched for these ids, so its holder keeps null text views.
            if (view != headerView) {
                titleView = (TextView) view.findViewById(R.id.tv_intro);
                contentView = (TextView) view.findViewById(R.id.tv_desc);
            }
        }
    }

    public void setOnItemClickListener(DescriptionClickListener listener) {
        this.listener = listener;
    }

    public static interface DescriptionClickListener {
        public void onItemClick(int position);
    }
}

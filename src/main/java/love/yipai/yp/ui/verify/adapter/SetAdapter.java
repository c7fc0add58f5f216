/*
 * Shows photo sets as cards, with an optional header view placed at adapter position 0. Once a
 * header is set, headerCount is 1 and every set sits one row lower. Insert notifications therefore
 * add headerCount, and toDataPosition subtracts one before indexing the list. Binding picks a
 * cover photo and formats the price with a differently sized currency sign and unit. It also fills
 * four count fields from format strings and reports taps to SetClickListener by list index rather
 * than by adapter position. The header row reuses the same holder class but is never bound.
 */
package love.yipai.yp.ui.verify.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Set;

public class SetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity
            = null;
    private LayoutInflater inflater
            = null;

    private final int itemWidth;
    private List<Set> sets;
    private View headerView;

    private SetClickListener listener
            = null;

    /**
     * Stays 0 until setHeaderView is called, then becomes 1. It is added to every adapter position
     * that refers to the set list.
     */
    private int headerCount;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public SetAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        sets = new ArrayList<Set>();
        itemWidth = MyApplication.getScreenWidth() - 40;
    }

    /**
     * Empties the list and appends the new sets. A null argument leaves the list empty, and
     * addSets still sends a full refresh.
     */
    public void setSets(List<Set> sets) {
        this.sets.clear();
        addSets(sets);
    }

    public void addSets(List<Set> sets) {
        if (null != sets) {

            int start = this.sets.size();
            int count = sets.size();

            this.sets.addAll(sets);

            // The header offset matters here: with a header, 2 sets present and 3 added, rows 3 to
            // 5 are announced (start 2 plus headerCount 1).
            if (start > 0 && count > 0) {
                notifyItemRangeInserted(start + headerCount, count);
            } else {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the header as present and announces a new row at position 0, which shifts every set
     * down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerCount = 1;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 0 can be the header, and only once a header view exists. Every other row
        // is an item row.
        if (position == 0 && headerView != null) {
            type = TYPE_HEADER;
        } else {
            type = TYPE_ITEM;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The total is the sets plus the header row, if any; for example, 5 sets and a header give
        // 6 rows.
        return sets == null ? headerCount : sets.size() + headerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SetViewHolder setVH;
        switch (viewType) {
            case TYPE_HEADER:
                // The header holder wraps the supplied view itself instead of inflating a layout.
                setVH = new SetViewHolder(headerView);
                break;
            case TYPE_ITEM:
            default:
                View v = inflater.inflate(R.layout.layout_list_set_item,
                        parent, false);
                setVH = new SetViewHolder(v);
                break;
        }
        return setVH;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int viewPosition) {

        // The header row has no set behind it, and its holder's view fields are null. It must
        // therefore return before any list lookup.
        if (getItemViewType(viewPosition) == TYPE_HEADER) {
            return;
        }

        final int dataPosition = toDataPosition(viewPosition);

        SetViewHolder setVH = (SetViewHolder) holder;
        Set set = sets.get(dataPosition);

        if (null == set) {
            return;
        }

        List<Set.Photo> photos = set.getPhotos();
        // Sets without photos skip cover loading.
        if (null != photos && photos.size() > 0) {
            // the photo with the smallest location is used as the cover
            int location = photos.get(0).getLocation();
            // A linear scan keeps the index of the lowest location, and ties keep the earlier
            // photo. For example, locations 5, 2 and 7 select index 1.
            int position = 0;
            for (int i = 1; i < photos.size(); i++) {
                Set.Photo sample = photos.get(i);
                if (sample.getLocation() < location) {
                    location = sample.getLocation();
                    position = i;
                }
            }

            // Loads the chosen photo sized to itemWidth, which is the screen width less 40.
            ImageLoader.displayWidth(activity,
                    photos.get(position).getUrl(),
                    itemWidth, setVH.coverView);
        }

        setVH.nameView.setText(set.getName());

        // The stored price is divided by 100 for display. The text is the currency sign, then that
        // quotient, then the two-character per-set suffix.
        SpannableString priceString = new SpannableString(
                "\u00A5" + set.getPrice() / 100 + "/套");

        // Shrinks the leading currency sign at index 0 to 10dp.
        priceString.setSpan(
                new AbsoluteSizeSpan(AppUtils.dpToPx(10, activity)),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Sizes the final two characters, the suffix, at 13dp, leaving the number at the view's
        // own text size.
        priceString.setSpan(
                new AbsoluteSizeSpan(AppUtils.dpToPx(13, activity)),
                priceString.length() - 2, priceString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setVH.priceView.setText(priceString);
        setVH.timeView.setText(String.format(
                activity.getResources().getString(R.string.set_time),
                set.getTimeRequest()));
        setVH.psView.setText(String.format(
                activity.getResources().getString(R.string.set_ps_count),
                set.getNumberOfFinishing()));
        setVH.photoCountView.setText(String.format(
                activity.getResources().getString(R.string.set_photo_count),
                set.getNumberOfPhotos()));
        setVH.sampleCountView.setText(String.format(
                activity.getResources().getString(R.string.set_sample_count),
                set.getAuditPhotos()));

        // Reports the list index, already shifted for the header, so the listener can index the
        // set list directly.
        setVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(dataPosition);
                }
            }
        });
    }

    private int toDataPosition(int position) {
        // Converts an adapter position to a list index: with a header, position 1 maps to index 0.
        return headerView != null ? position - 1 : position;
    }

    class SetViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView priceView;
        TextView timeView;
        TextView psView;
        TextView photoCountView;
        TextView sampleCountView;

        public SetViewHolder(View view) {
            super(view);

            // Header views are not searched for the item ids, so their fields stay null.
            if (view != headerView) {
                coverView = (ImageView) view.findViewById(R.id.iv_set);
                nameView = (TextView) view.findViewById(R.id.tv_set_name);
                priceView = (TextView) view.findViewById(R.id.tv_price);
                timeView = (TextView) view.findViewById(R.id.tv_time);
                psView = (TextView) view.findViewById(R.id.tv_ps);
                photoCountView = (TextView) view.findViewById(R.id.tv_photo_count);
                sampleCountView = (TextView) view.findViewById(R.id.tv_sample_count);
            }
        }
    }

    public void setOnItemClickListener(SetClickListener listener) {
        this.listener = listener;
    }

    public static interface SetClickListener {
        public void onItemClick(int position);
    }
}

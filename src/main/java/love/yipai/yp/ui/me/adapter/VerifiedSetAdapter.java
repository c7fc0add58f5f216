/*
 * Lists submitted certified sets with their submit date, review status, cover image, name, upload
 * count and remarks, optionally below one header view. With a header set, adapter position 0 is
 * the header and every data row shifts down by one. toDataPosition undoes that shift before
 * indexing sets, and addSets adds headerCount when announcing inserts. Each row's operate button
 * reports to a SetActionListener with the data index, not the adapter position.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.VerifiedSet;

public class VerifiedSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater = null;
    private List<VerifiedSet> sets;
    /**
     * 0 until setHeaderView sets it to 1. It is added to the data count and to insert positions.
     */
    private int headerCount;
    /**
     * The header view supplied by the caller. It is wrapped as-is by the header holder rather than
     * inflated.
     */
    private View headerView;
    /**
     * Screen width minus 40 pixels, computed once at construction.
     */
    private final int imageSize;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public VerifiedSetAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        sets = new ArrayList<>();
        imageSize = MyApplication.getScreenWidth() - 40;
    }

    /**
     * clear() alone notifies nothing. A non-null list reaches addSets with an old size of 0 and
     * gets a full refresh.
     */
    public void setSets(List<VerifiedSet> sets) {
        this.sets.clear();
        addSets(sets);
    }

    /**
     * Example: with a header and 3 sets shown, adding 2 announces an insert at adapter position 4
     * for 2 rows, after the header and the existing rows. If either side is empty, the whole list
     * is refreshed. A null list is ignored.
     */
    public void addSets(List<VerifiedSet> sets) {
        if(sets != null) {
            int oldSize = this.sets.size();
            int newSize = sets.size();

            this.sets.addAll(sets);
            if(oldSize > 0 && newSize > 0) {
                notifyItemRangeInserted(oldSize + headerCount, newSize);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Expects a non-null view. headerCount becomes 1 regardless, while getItemViewType and
     * toDataPosition test headerView against null. The header is announced as an insert at
     * position 0.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerCount = 1;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only once a header view exists.
        return position == 0 && headerView != null ? TYPE_HEADER : TYPE_ITEM;

    }

    @Override
    public int getItemCount() {
        return sets == null ? headerCount : sets.size() + headerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same headerView instance each time. Its constructor
        // recognizes that view and skips the row lookups.
        VerifiedSetViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new VerifiedSetViewHolder(headerView);
                break;
            default:
                View itemView = inflater.inflate(R.layout.layout_me_set_item, parent, false);
                holder = new VerifiedSetViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        // The header has no bound data, so this returns before any data index is computed.
        if(getItemViewType(pos) == TYPE_HEADER) {
            return;
        }
        // With a header, adapter position 3 maps to sets index 2. Without one, the positions
        // match.
        final int position = toDataPosition(pos);
        final VerifiedSetViewHolder setViewHolder = (VerifiedSetViewHolder) holder;
        final VerifiedSet set = sets.get(position);
        setViewHolder.submitTimeView.setText(String.format(activity.getResources().getString(R.string.set_submit_time), DateUtil.formatDateDot(set.getCreateDate())));

        final VerifiedSet.Status status = set.getStatus();
        // Each status sets the status text and color. Only pass and refuse show the operate
        // button, each with its own text; in_review hides it.
        switch (status) {
            case in_review:
                setViewHolder.statusView.setText("\u7b49\u5f85\u5ba1\u6838");
                setViewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.app_blue));

                setViewHolder.operateButton.setVisibility(View.GONE);
                break;
            case pass:
                setViewHolder.statusView.setText("\u5df2\u901a\u8fc7");
                setViewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.app_blue));

                setViewHolder.operateButton.setText("\u67e5\u770b\u5957\u7cfb");
                setViewHolder.operateButton.setVisibility(View.VISIBLE);
                break;
            case refuse:
                setViewHolder.statusView.setText("\u88ab\u62d2\u7edd");
                setViewHolder.statusView.setTextColor(activity.getResources().getColor(R.color.icon_red));

                setViewHolder.operateButton.setText("\u91cd\u65b0\u8ba4\u8bc1");
                setViewHolder.operateButton.setVisibility(View.VISIBLE);
                break;
        }

        // Only the first image is shown, displayed at a width of 73dp converted to pixels.
        List<Photos> images = set.getImages();
        if(images != null && images.size() > 0) {
            Photos photos = images.get(0);
            if(photos != null) {
                ImageLoader.displayWidth(activity, photos.getUrl(), AppUtils.dpToPx(73,activity), ((VerifiedSetViewHolder) holder).setImage);
            }
        }
        setViewHolder.setNameView.setText(set.getCertifiedSetName());
        setViewHolder.uploadCountView.setText(String.format(activity.getResources().getString(R.string.set_upload_count), set.getUploadPhotoSize()));
        // When remarks are empty, descView is cleared, since holders are recycled.
        setViewHolder.descView.setText(TextUtils.isEmpty(set.getRemarks()) ? "" : String.format(activity.getResources().getString(R.string.set_decline_cause), set.getRemarks()));

        // The handler captures this bind's data index, status and set. in_review rows have no
        // visible button, so only pass and refuse lead to callbacks, and nothing happens while no
        // listener is set.
        setViewHolder.operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    switch (status) {
                        case pass:
                            listener.onViewSet(position);
                            break;
                        case refuse:
                            // Reverification passes the set's own id together with its certified
                            // set id.
                            listener.onReverify(position, set.getId(), set.getCertifiedSetId());
                            break;
                    }
                }
            }
        });

    }

    /**
     * Reverses the one-row header shift that getItemCount and addSets apply.
     */
    private int toDataPosition(int position) {
        return headerView != null ? position - 1 : position;
    }

    class VerifiedSetViewHolder extends RecyclerView.ViewHolder {
        TextView submitTimeView;
        TextView statusView;
        ImageView setImage;
        TextView setNameView;
        TextView uploadCountView;
        TextView descView;
        TextView operateButton;

        public VerifiedSetViewHolder(View itemView) {
            super(itemView);

            // The header view lacks the row ids, so its fields stay null. onBindViewHolder returns
            // before reaching them for the header.
            if(itemView == headerView) {
                return;
            }

            submitTimeView = (TextView) itemView.findViewById(R.id.tv_submit_time);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            setImage = (ImageView) itemView.findViewById(R.id.iv_set);
            setNameView = (TextView) itemView.findViewById(R.id.tv_set_name);
            uploadCountView = (TextView) itemView.findViewById(R.id.tv_upload_count);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            operateButton = (TextView) itemView.findViewById(R.id.tv_operate);
        }
    }

    /**
     * Positions given to these callbacks index the data list, not the adapter.
     */
    public interface SetActionListener {
        void onViewSet(int position);
        void onReverify(int position, int applyId, String setId);
    }


    private SetActionListener listener = null;

    public void setListener(SetActionListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a list of Field.Desc entries in a RecyclerView, one inflated row per entry, each with a
 * title and an optional content line. setDetails replaces the adapter's own list and refreshes
 * every row. The binder hides the content line when its text is empty.
 */
package love.yipai.yp.ui.field.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.Field;

public class FieldDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Field.Desc> details;  // 球场预约额外信息
    private Context context;

    public FieldDetailAdapter(Context context) {
        this.context = context;
        details = new ArrayList<>();
    }

    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's list. Null
     * or empty input leaves the list empty, and a full refresh is requested in every case.
     */
    public void setDetails(List<Field.Desc> details) {
        this.details.clear();
        if (details != null && details.size() > 0) {
            this.details.addAll(details);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_field_detail_item, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        Field.Desc desc = details.get(position);
        viewHolder.titleView.setText(desc.getTitle());
        // Rows are recycled, so visibility must be set in both branches. Otherwise a row that once
        // showed content could keep stale text for an entry that has none.
        if (!TextUtils.isEmpty(desc.getContent())) {
            viewHolder.contentView.setText(desc.getContent());
            viewHolder.contentView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.field_title);
            contentView = (TextView) itemView.findViewById(R.id.field_content);
        }
    }
}

/*
 * Lists tag search results in a RecyclerView, each row showing the tag through the tag_content
 * format and a count line built from the tag's demand and sample counts. setTags installs the list
 * and refreshes all rows. bindItem fills a row and attaches a click handler that reports the tag
 * name to the ResultTagClickListener.
 */
package love.yipai.yp.ui.discover.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.Tag;

public class ResultTagAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Tag> tags;

    private ResultTagClickListener listener = null;

    private String tagFormat;

    public ResultTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<Tag>();

        // Loaded once here and reused as the format string for every row's name.
        tagFormat = this.context.getResources().getString(R.string.tag_content);
    }

    public void setOnResultTagClickListener(ResultTagClickListener listener) {
        this.listener = listener;
    }

    public interface ResultTagClickListener {
        void onClick(String tag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ResultTagViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        //creates a ViewHolder and its underlying View.
        if (!(parent instanceof RecyclerView)) {
            // Inflation is refused for any parent that is not a RecyclerView.
            throw new RuntimeException("Not bound to RecyclerView");
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_tag, parent, false);
        return new ResultTagViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ResultTagViewHolder) holder, position);
    }

    public void bindItem(ResultTagViewHolder holder, final int position) {
        final Tag tag = tags.get(position);
        holder.nameView.setText(String.format(tagFormat, tag.getTag()));
        // Four cases pick the count text: both counts positive use hot_tag_count with demand then
        // sample, only demand uses hot_tag_d_count, only samples use hot_tag_s_count, and neither
        // sets empty text so a recycled row shows no earlier count.
        if (tag.getDemandCount() > 0) {
            if(tag.getSampleCount() > 0) {
                holder.countView.setText(String.format(context.getResources().getString(R.string.hot_tag_count),
                        tag.getDemandCount(), tag.getSampleCount()));
            } else {
                holder.countView.setText(String.format(context.getResources().getString(R.string.hot_tag_d_count),
                        tag.getDemandCount()));
            }
        } else {
            if(tag.getSampleCount() > 0) {
                holder.countView.setText(String.format(context.getResources().getString(R.string.hot_tag_s_count),
                        tag.getSampleCount()));
            } else {
                holder.countView.setText("");
            }
        }

        // A new handler is set on each bind and captures this row's Tag, so a click reports the
        // tag currently shown rather than the one first bound to the view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(tag.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setTags counts as zero rows.
        return tags == null ? 0 : tags.size();
    }

    public void setTags(List<Tag> t) {
        // The passed list itself is kept, not a copy, so later changes to it reach the rows at the
        // next notify.
        this.tags = t;
        notifyDataSetChanged();
    }

    public class ResultTagViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView countView;

        public ResultTagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.result_tag_name);
            countView = (TextView) itemView.findViewById(R.id.result_tag_count);
        }
    }
}

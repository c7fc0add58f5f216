/*
 * Shows Field.Tag entries as icon-and-title rows and reports clicks on them. setTags clears the
 * list and refills it through addTags, which takes at most four tags per call. Each bound row
 * stores its tag's title as the view tag. The adapter itself is the row click listener and hands
 * that title to the registered FunctionItemListener.
 */
package love.yipai.yp.ui.field.adapter;

import android.app.Activity;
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
import love.yipai.yp.entity.Field;

public class FieldFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater inflater = null;
    private int itemMargin = 0;
    private int imageWidth;
    private int imageHeight;
    private FunctionItemListener listener = null;

    private List<Field.Tag> tags;

    public FieldFunctionAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);

        tags = new ArrayList<>();

        itemMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.margin_10);
        // Image width is 64% of the screen width minus one margin_10. For a 1080 px screen and a
        // 30 px margin that is (int)691.2 - 30 = 661. The height keeps a 3:2 ratio: (int)(661 /
        // 1.5) = 440.
        imageWidth = (int) (MyApplication.getScreenWidth() * 0.64f) - itemMargin;
        imageHeight = (int) (imageWidth / 1.5f);
    }

    public void setTags(List<Field.Tag> tags) {
        this.tags.clear();
        addTags(tags);
    }

    /**
     * Each call adds at most the first four of the given tags to whatever the list already holds.
     * Null input is ignored and no refresh is sent.
     */
    public void addTags(List<Field.Tag> tags) {
        if (tags != null) {
            // at most the first 4 tags are shown
            if (tags.size() <= 4) {
                this.tags.addAll(tags);
            } else {
                for (int i = 0; i < 4; i++) {
                    this.tags.add(tags.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setOnItemClickListener(FunctionItemListener listener) {
        this.listener = listener;
    }

    /**
     * One listener serves every row. The view tag, set in onBindViewHolder to the tag title or
     * null, is passed on as the type string.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (String) v.getTag());
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_function_item, parent, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FunctionViewHolder viewHolder = (FunctionViewHolder) holder;
        Field.Tag tag = tags.get(position);
        if (tag != null) {
            ImageLoader.displayWidth(activity, tag.getIconUrl(), imageWidth, viewHolder.iconView);
            viewHolder.titleView.setText(tag.getTitle());
        }
        // The view tag is set even for a null entry, as null, so a recycled row never carries the
        // previous title into a click.
        viewHolder.itemView.setTag(tag != null ? tag.getTitle() : null);
        viewHolder.itemView.setOnClickListener(this);
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_function);
            titleView = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    public interface FunctionItemListener {
        void onItemClick(View view, String type);
    }
}

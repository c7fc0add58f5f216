/*
 * Shows labels as image cards. Each card is titled with the label's tag, shows the count of its
 * content entries, and uses the first entry's photo as its image. The adapter is its own
 * OnClickListener, attached once per holder in onCreateViewHolder. bindLabel stores each row's tag
 * on the item view so onClick can pass it to the LabelClickListener. setLabels replaces the data
 * and addLabels appends, and any non-null input refreshes the whole list.
 */
package love.yipai.yp.ui.me.adapter;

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
import love.yipai.yp.entity.LabelEntity;

public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Activity activity;
    private List<LabelEntity.DataBean> labels;
    /**
     * Format strings read once from resources. The title is filled with the label's tag, and the
     * count with the number of content entries.
     */
    private String titleFormat;
    private String countFormat;
    /**
     * Screen width, passed to the image loader as the display width for every card image.
     */
    private int imageWidth;
    private LayoutInflater inflater = null;

    public LabelAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        labels = new ArrayList<>();

        titleFormat = this.activity.getResources().getString(R.string.label_title);
        countFormat = this.activity.getResources().getString(R.string.label_count);

        imageWidth = MyApplication.getScreenWidth();
    }

    private LabelClickListener listener;

    public void setListener(LabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * One instance serves every row, so the tapped row is identified only by its view tag.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is set in bindLabel. A row without content entries has a null tag.
            listener.onLabelClick(v, (String) (v.getTag()));
        }
    }


    /**
     * clear() sends no notification. The refresh comes from addLabels, which only runs for a
     * non-null list.
     */
    public void setLabels(List<LabelEntity.DataBean> labels) {
        this.labels.clear();
        addLabels(labels);
    }

    public void addLabels(List<LabelEntity.DataBean> labels) {
        if (labels != null) {
            this.labels.addAll(labels);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the default NO_ID, so rows have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return this.labels == null ? 0 : this.labels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_label_sample_item, parent, false);
        LabelViewHolder holder = new LabelViewHolder(itemView);
        // Attached once per holder. Binding only changes the tag, so recycled holders need no new
        // listener.
        holder.itemView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindLabel((LabelViewHolder) holder, position);
    }

    private void bindLabel(LabelViewHolder holder, int position) {
        LabelEntity.DataBean label = labels.get(position);
        // Only labels with at least one content entry are bound. The first entry's photo becomes
        // the card image, and the entry count fills the count text. Other rows are cleared.
        if (label != null && label.getContent().size() != 0) {
            LabelEntity.DataBean.ContentBean.PhotoBean photoBean = (label.getContent().get(0)).getPhoto();
            // The same tag used in the title is stored below to identify the tapped row.
            holder.labelTitle.setText(String.format(titleFormat, label.getTag()));
            holder.labelDesc.setText(String.format(countFormat, label.getContent().size()));
            ImageLoader.displayWidth(activity, photoBean.getUrl(), imageWidth, holder.labelImage);

            holder.itemView.setTag(label.getTag());
        } else {
            holder.labelTitle.setText(null);
            holder.labelDesc.setText(null);
            holder.labelImage.setImageDrawable(null);
            // Clearing the tag keeps a recycled row from reporting its previous label when tapped.
            holder.itemView.setTag(null);
        }
    }


    class LabelViewHolder extends RecyclerView.ViewHolder {
        ImageView labelImage;
        TextView labelTitle;
        TextView labelDesc;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelImage = (ImageView) itemView.findViewById(R.id.label_img);
            labelTitle = (TextView) itemView.findViewById(R.id.label_title);
            labelDesc = (TextView) itemView.findViewById(R.id.label_desrc);
        }
    }


    /**
     * labelTitle receives the tag stored by bindLabel.
     */
    public interface LabelClickListener {
        void onLabelClick(View view, String labelTitle);
    }
}

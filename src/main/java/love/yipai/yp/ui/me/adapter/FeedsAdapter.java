/*
 * Shows feed sections as image tiles in a RecyclerView, one tile per section, each with the first
 * photo of its content and a badge giving the photo total. Callers fill the shared sections list
 * through setSections or addSections, which then notify the RecyclerView. onCreateViewHolder
 * inflates a tile, and onBindViewHolder hands it to bindItem. bindItem picks the content by
 * section type, loads its first photo, and wires a tap to the matching preview screen.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.SamplePreviewActivity;
import love.yipai.yp.util.ImageLoader;

public class FeedsAdapter extends RecyclerView.Adapter {

    private int imageSize;
    /**
     * Size of the latest batch given to addSections; it is read only there, to choose between a
     * full refresh and a range insert.
     */
    private int insertedCount;

    private final ArrayList<FeedsSection> sections;

    private final Context context;

    /**
     * Clearing first makes addSections see previousLen 0, so a replacement always ends in
     * notifyDataSetChanged rather than a range insert.
     */
    public void setSections(List<FeedsSection> sections) {
        this.sections.clear();
        this.addSections(sections);
    }

    public void addSections(List<FeedsSection> sections) {
        // A null batch is ignored, so the data and insertedCount stay as they were.
        if (null == sections) {
            return;
        }
        int previousLen = this.sections.size();
        this.insertedCount = sections.size();
        this.sections.addAll(sections);
        // A full refresh is used when the list was empty before or the batch is empty; otherwise
        // only the new range is announced. Example: 10 existing sections plus a batch of 5
        // notifies 5 insertions starting at position 10.
        if (previousLen <= 0 || insertedCount <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(previousLen, insertedCount);
        }
    }

    public FeedsAdapter(Context context) {
        this.context = context;
        this.sections = new ArrayList<>();
        // Each image is a third of MyApplication.getScreenWidth(); 1920 gives 640 px.
        imageSize = MyApplication.getScreenWidth()/3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FeedsViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    public FeedsViewHolder inflateItem(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_image_item, parent, false) ;
        return new FeedsViewHolder(itemView) ;
    }

    public void bindItem(FeedsViewHolder holder, int position) {
        if (sections.size() > 0 ) {
            final FeedsSection section = sections.get(position);
            // Starts empty, so a section whose type is null or is neither SAMPLE nor DEMAND skips
            // the photo step below and keeps whatever the recycled holder showed.
            List<PhotoInfo> photos = new ArrayList<>();
            if (section.getType()!=null && section.getType().equals(FeedsSection.SectionType.SAMPLE)) {
                // The content is cast according to the section type, so a SAMPLE section must
                // carry a Sample and a DEMAND section a Demand, or a ClassCastException is thrown.
                final Sample sample = (Sample) section.getContent();
                photos = sample.getPhotos();
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SamplePreviewActivity.start(context,sample.getSeqGroup());
                    }
                });

            } else if (section.getType() != null && section.getType().equals(FeedsSection.SectionType.DEMAND)) {
                final Demand demand = (Demand) section.getContent();
                photos = demand.getPhotos();
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DemandPreviewActivity.start(context,demand.getDemandId());
                    }
                });
            }

            // Only the first photo is loaded, and the tile height is fixed to imageSize. The badge
            // is hidden for one photo and shows the total otherwise; for example, 4 photos show
            // "4".
            if (photos.size() > 0) {
                // The context is cast to Activity, so the adapter must be built with an Activity
                // as its context.
                ImageLoader.displayWidth((Activity)this.context,photos.get(0).getUrl(), imageSize, holder.image);
                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageSize));
                if (photos.size() == 1) {
                    holder.countText.setVisibility(View.GONE);
                } else {
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.countText.setText(String.valueOf(photos.size()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Holds the tile image and the photo-count label, looked up once from layout_image_item.
     */
    public class FeedsViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView countText;
        public FeedsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            countText = (TextView) itemView.findViewById(R.id.items_num);
        }
    }
}

/*
 * Lists SelectableOrderPhoto items one per row at full screen width. A date heading appears above
 * the first row and above each row whose create date falls on a different day from the row before.
 * setPhotos clears and refills the list through appendPhotos, which chooses either a ranged insert
 * or a full refresh. Each row sizes its image from the stored width and height, and reports clicks
 * as group 1 plus the row index.
 */
package love.yipai.yp.ui.launch.adapter;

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
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.SelectableOrderPhoto;

/**
 * grouped 分组显示 photo 的 adapter
 * <p>
 * 每行显示一张
 */

public class GroupedPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public OnPhotoClickListener onItemClickListener;
    /**
     * Size of the most recent appended batch.
     */
    private int addedCount;
    private LayoutInflater inflater;
    private Activity activity;
    private int screenWidth;

    private List<SelectableOrderPhoto> photos;

    public GroupedPhotoAdapter(Activity context)
    {
        this.activity = context;
        inflater = LayoutInflater.from(context);
        photos = new ArrayList<>();
        screenWidth = MyApplication.getScreenWidth();
    }

    public void setPhotos(List<SelectableOrderPhoto> photos)
    {
        // The list is empty after clear, so appendPhotos always takes the full-refresh branch
        // here.
        this.photos.clear();
        appendPhotos(photos);
    }

    public void appendPhotos(List<SelectableOrderPhoto> photos)
    {
        if (this.photos != null)
        {

            // Example: with 10 rows and 5 appended, rows 10 to 14 are announced as inserted. An
            // empty list or an empty batch gets a full refresh instead.
            int lastIndex = this.photos.size();
            addedCount = photos.size();

            this.photos.addAll(photos);

            if (lastIndex > 0 && addedCount > 0)
            {
                notifyItemRangeInserted(lastIndex, addedCount);
            } else
            {
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getItemCount()
    {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.layout_select_image, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        final SelectableOrderPhoto photo = photos.get(position);

        // The first row always shows a heading.
        if (position == 0)
        {

            viewHolder.dateView.setVisibility(View.VISIBLE);
            viewHolder.dateView.setText(DateUtil.formatChineseDate(photo.getCheckedDate()));

        } else
        {

            // The day break is decided by create date, while the heading text shows the checked
            // date.
            if (DateUtil.isSameDay(photos.get(position).getCreateDate(), photos.get(position - 1).getCreateDate()))
            {
                viewHolder.dateView.setVisibility(View.GONE);

            } else
            {
                viewHolder.dateView.setVisibility(View.VISIBLE);
                viewHolder.dateView.setText(DateUtil.formatChineseDate(photo.getCheckedDate()));
            }
        }

        PhotoInfo photoInfo = photo.getPhoto();
        bindSize(viewHolder, photoInfo);

        ImageLoader.displayWidth(activity, photoInfo.getUrl(), screenWidth, viewHolder.imageView);

        // The handler captures the listener as it is at bind time, so a listener set later only
        // reaches rows bound after that.
        holder.itemView.setOnClickListener(new ClickHandler(onItemClickListener, 1, position));
    }

    /**
     * Example: on a 1080-pixel-wide screen, a 4000x3000 photo gets height 1080 * 3000 / 4000 =
     * 810. Multiplying before dividing keeps integer precision.
     */
    private void bindSize(PhotoViewHolder viewHolder, PhotoInfo photoInfo)
    {
        //先设置一个默认值
        int photoWidth = photoInfo.getWidth();
        int photoHeight = photoInfo.getHeight();

        // An unknown size falls back to screenWidth by screenWidth, which gives a square.
        if (photoWidth == 0 || photoHeight == 0)
        {
            photoWidth = screenWidth;
            photoHeight = screenWidth;
        }

        ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
        params.width = screenWidth;
        //默认 1:1
        params.height = params.width * photoHeight / photoWidth;

        viewHolder.imageView.setLayoutParams(params);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;

        TextView dateView;

        public PhotoViewHolder(View itemView)
        {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.mImageView);
            dateView = (TextView) itemView.findViewById(R.id.mTvDate);
        }
    }

    public interface OnPhotoClickListener
    {
        void onItemClick(Integer group, Integer position);
    }

    /**
     * Holds the group and row index fixed at bind time and passes them on when the row is clicked.
     */
    static class ClickHandler implements View.OnClickListener
    {
        OnPhotoClickListener l;
        Integer position;
        Integer group;

        public ClickHandler(OnPhotoClickListener l, int group, int position)
        {
            this.l = l;
            this.position = position;
            this.group = group;
        }

        @Override
        public void onClick(View v)
        {
            l.onItemClick(group, position);
        }
    }

    public void setOnItemClickListener(OnPhotoClickListener listener)
    {
        this.onItemClickListener = listener;
    }
}

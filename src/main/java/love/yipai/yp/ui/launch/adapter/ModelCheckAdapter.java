/*
 * Shows order photos in a vertical list with a checkbox on each. Every image is as wide as the
 * screen, and its height is scaled to keep the photo's shape. A date heading appears only on the
 * first photo of each day. Clicks on the checkbox and on the image go to an OnItemCheckedListener
 * with a type code, the position and the checkbox state. setItems and appendItems fill the list
 * and send the matching RecyclerView change notice.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.SelectableOrderPhoto;

public class ModelCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<SelectableOrderPhoto> items;
    private Activity activity;
    private int screenWidth;
    private LayoutInflater inflater;
    /**
     * Size of the most recent batch passed to appendItems.
     */
    private int addedCount;
    /**
     * Read at bind time by each new CheckClickListener, so a listener set later only reaches rows
     * bound after that.
     */
    public OnItemCheckedListener listener;

    public ModelCheckAdapter(Activity activity){
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        // Images are laid out at this width, which is taken from MyApplication.getScreenWidth().
        screenWidth = MyApplication.getScreenWidth();
    }

    public void setItems(List<SelectableOrderPhoto> items){
        this.items.clear();
        appendItems(items);
    }

    /**
     * A null list is ignored. With existing items and a non-empty batch, only the new range is
     * reported as inserted. Otherwise the whole list is refreshed.
     */
    public void appendItems(List<SelectableOrderPhoto> items){
        if(null != items){
            int previousSize = this.items.size();
            addedCount = items.size();
            this.items.addAll(items);
            if (previousSize > 0 && addedCount > 0) {
                notifyItemRangeInserted(previousSize, addedCount);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_model_check,parent,false);
        return new ModelHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ModelHolder modelHolder = (ModelHolder) holder;
        bindItem(modelHolder,position);
    }

    private void bindItem(ModelHolder holder, int position){
        SelectableOrderPhoto item = items.get(position);
        // Position 0 always shows its date. Any other row compares its day with the row above, so
        // two photos from the same day at positions 3 and 4 show the date only on 3. Both branches
        // set the visibility because holders are reused.
        if(position == 0){
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(DateUtil.formatChineseDate(item.getCreateDate()));
        }else{
            if(DateUtil.isSameDay(items.get(position).getCreateDate(),items.get(position - 1).getCreateDate())){
                holder.dateText.setVisibility(View.GONE);
            }else{
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(DateUtil.formatChineseDate(item.getCreateDate()));
            }
        }
        // Type 1 is the checkbox and type 2 is the image. Both report checkbox.isChecked(). A
        // checkbox click has already toggled the box, so it reports the new state. An image click
        // reports the state as it was.
        holder.checkBox.setOnClickListener(new CheckClickListener(listener,1,position,holder.checkBox));
        holder.photoImage.setOnClickListener(new CheckClickListener(listener,2,position,holder.checkBox));

        PhotoInfo photoInfo = item.getPhoto();
        resizeItemView(holder, photoInfo);
        // setChecked does not trigger the OnClickListener, so restoring the state of a reused
        // holder sends no callback.
        holder.checkBox.setChecked(item.isFlag());
        ImageLoader.displayWidth(activity,photoInfo.getUrl(),screenWidth,holder.photoImage);
    }

    /**
     * Keeps the photo's aspect ratio at screen width. With screenWidth 1080 and a 1200x800 photo,
     * height = 1080 * 800 / 1200 = 720. The multiplication comes before the division, so integer
     * division does not drop the fraction early. A missing width or height gives a 1080x1080
     * square.
     */
    private void resizeItemView(ModelHolder holder,PhotoInfo photoInfo){
        int width = photoInfo.getWidth();
        int height = photoInfo.getHeight();
        if(width == 0 || height == 0){
            width = screenWidth;
            height = screenWidth;
        }
        ViewGroup.LayoutParams layoutParams = holder.photoImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = layoutParams.width * height / width;
        holder.photoImage.setLayoutParams(layoutParams);
        // The RelativeLayout around the image gets the same width and height as the image.
        ViewGroup.LayoutParams layoutParams1 = holder.imageLayout.getLayoutParams();
        layoutParams1.width = screenWidth;
        layoutParams1.height = layoutParams1.width * height /width;
        holder.imageLayout.setLayoutParams(layoutParams1);
    }


    public class ModelHolder extends RecyclerView.ViewHolder{

        RelativeLayout imageLayout;
        ImageView photoImage;
        CheckBox checkBox;
        TextView dateText;

        public ModelHolder(View itemView) {
            super(itemView);
            imageLayout = (RelativeLayout)itemView.findViewById(R.id.mImgLayout);
            photoImage = (ImageView)itemView.findViewById(R.id.mImageView);
            checkBox = (CheckBox)itemView.findViewById(R.id.mCheckBox);
            dateText = (TextView)itemView.findViewById(R.id.mTvDate);
        }
    }

    // 勾选监听
    public void setListener(OnItemCheckedListener listener){
        this.listener = listener;
    }

    // 勾选监听接口
    public interface OnItemCheckedListener{
        /**
         * type is 1 for a checkbox click and 2 for an image click. isChecked is the checkbox state
         * read when the click is handled.
         */
        void onItemChecked(Integer type,Integer position,boolean isChecked);
    }

    // 勾选监听
    static class CheckClickListener implements View.OnClickListener{
        OnItemCheckedListener listener;
        Integer position;
        Integer type;
        CheckBox checkBox;
        public CheckClickListener(OnItemCheckedListener listener, int type, int position,CheckBox checkBox){
            this.listener = listener;
            this.position = position;
            this.type = type;
            this.checkBox = checkBox;
        }
        @Override
        public void onClick(View v) {
            // position is the one captured when the row was bound, not read again from the holder.
            this.listener.onItemChecked(this.type, this.position,checkBox.isChecked());
        }
    }
}

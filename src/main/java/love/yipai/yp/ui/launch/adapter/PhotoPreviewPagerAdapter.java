/*
 * Pages through order photos in a ViewPager. Each page is a new zoomable PhotoView that loads the
 * photo URL at screen width. A long press on a page goes to an OnItemLongPressListener with type 1
 * and the page position. The list given to the constructor is kept by reference, so the ViewPager
 * sees its current contents whenever it asks for the count.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.SelectableOrderPhoto;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewPagerAdapter extends PagerAdapter{

    private Activity activity;
    private List<SelectableOrderPhoto>photos;
    private int screenWidth;
    public OnItemLongPressListener listener;

    public PhotoPreviewPagerAdapter(Activity activity, ArrayList<SelectableOrderPhoto> photos){
        this.activity = activity;
        this.photos = photos;
        screenWidth = MyApplication.getScreenWidth();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        PhotoInfo photoInfo = photos.get(position).getPhoto();
        ImageLoader.displayWidth(activity,photoInfo.getUrl(), screenWidth, photoView);
        container.addView(photoView);
        // The listener is captured when the page is created, so setListener must be called before
        // a page is instantiated for that page to report long presses.
        photoView.setOnLongClickListener(new LongClickListener(listener,1,position));
        return photoView;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page,
        // instead of keeping pages whose position is unchanged.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    // 长按监听
    public void setListener(OnItemLongPressListener listener){
        this.listener = listener;
    }

    public interface OnItemLongPressListener{
        void onItemLongPress(Integer type,Integer position);
    }

    // 长按监听
    static class LongClickListener implements View.OnLongClickListener{
        OnItemLongPressListener listener;
        Integer position;
        Integer type;
        private LongClickListener(OnItemLongPressListener listener, int type, int position){
            this.listener = listener;
            this.position = position;
            this.type = type;
        }

        @Override
        public boolean onLongClick(View v) {
            if(listener != null)
                this.listener.onItemLongPress(this.type,this.position);
            // Returning true consumes the long press, so no ordinary click follows it, even when
            // no listener is set.
            return true;
        }
    }
}

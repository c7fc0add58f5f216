/*
 * Pager adapter that shows each item of a list as a new zoomable PhotoView, leaving how an item
 * fills that view to the subclass's bindItem. Each page's key object is its view, so the ViewPager
 * adds and removes pages directly. It also declares a long-press listener that reports two
 * indices, and it records the screen width for subclasses.
 */
package love.yipai.yp.base;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import love.yipai.yp.application.MyApplication;

import uk.co.senab.photoview.PhotoView;

/**
 * 滑动 PhotoView 工具类，支持长按回调
 */

public abstract class PhotoPagerAdapter<T> extends PagerAdapter {
  private Activity context;
  private List<T> items;

  public PhotoPagerAdapter(Activity context, List<T> items) {
    this.context = context;
    this.items = items;
    screenWidth = MyApplication.getScreenWidth();
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    PhotoView imageView = new PhotoView(context);
    // position must be inside the list; a null list reports a count of 0, so no page is requested.
    T t = items.get(position);
    bindItem(context, t, imageView);
    container.addView(imageView);
    return imageView;
  }

  protected abstract void bindItem(Activity context, T t, PhotoView view);

  @Override public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the view itself, so an identity comparison is enough.
    return view == object;
  }

  @Override public int getItemPosition(Object object) {
    // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged, so
    // changes to items show.
    return POSITION_NONE;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public interface OnItemLongClickListener {
    void onItemLongClick(final Integer firstIndex, final Integer secondIndex);
  }

  static class PositionLongClickListener implements View.OnLongClickListener {
    OnItemLongClickListener listener;
    Integer secondIndex;
    Integer firstIndex;

    private PositionLongClickListener(OnItemLongClickListener listener, int firstIndex, int secondIndex) {
      this.listener = listener;
      this.secondIndex = secondIndex;
      this.firstIndex = firstIndex;
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    @Override public boolean onLongClick(View v) {
      listener.onItemLongClick(firstIndex, secondIndex);
      return true;
    }
  }

  public OnItemLongClickListener listener;

  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    this.listener = listener;
  }

  public int screenWidth;
}

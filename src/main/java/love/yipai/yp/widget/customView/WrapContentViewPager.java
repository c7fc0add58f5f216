/*
 * ViewPager whose height is taken from a caller-filled map of page position to height, not from
 * measuring its pages. setPageHeight records heights, and updateHeight picks the current page and
 * rewrites the layout params height. onMeasure forces that stored height exactly.
 */
package love.yipai.yp.widget.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 高度自适应的ViewPager，高度根据当前页的内容适配
 */

public class WrapContentViewPager extends ViewPager {

    /**
     * Heights are in pixels and keyed by page position; nothing in the class removes entries.
     */
    private Map<Integer,Integer> heightMap = new HashMap<>();

    private int currentPosition;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Requires both that the map holds more entries than the position and that the key exists;
        // with heights only for 0 and 2 (size 2), position 2 fails the size test and gets height
        // 0.
        if(heightMap.size() > currentPosition && heightMap.containsKey(currentPosition)){
            height = heightMap.get(currentPosition);
        }
        // EXACTLY makes the pager exactly this tall, so a page with no usable height collapses to
        // 0.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void updateHeight(int position){
        currentPosition = position;
        if(heightMap.size() > position && heightMap.containsKey(position)){
            // The cast requires the parent to supply LinearLayout.LayoutParams; other params types
            // throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if(layoutParams == null){
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightMap.get(position));
            }else{
                layoutParams.height = heightMap.get(position);
            }
            // Setting the params requests a new layout, which runs onMeasure with the new
            // currentPosition.
            setLayoutParams(layoutParams);
        }
    }


    public void setPageHeight(int position, int height){
        // Only records the value; the pager resizes on the next updateHeight or measure pass.
        heightMap.put(position, height);
    }
}

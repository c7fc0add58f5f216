/*
 * Renders an item with String.valueOf, so any type works through its toString and a null item
 * shows as "null".
 */
package love.yipai.yp.widget.wheelview;

import android.content.Context;

/**
 * 时间滚轮，每行显示数据本身的文字（如“14时”）
 */
public class TimeWheelAdapter<T> extends BaseWheelAdapter<T> {

    public TimeWheelAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(T item) {
        return String.valueOf(item);
    }
}

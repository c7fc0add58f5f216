/*
 * Holds a wheel's list of items and renders each as a centred 16sp TextView whose height is
 * WheelView's row height; subclasses only supply the text of an item. WheelView wraps this adapter
 * and asks it for views by data index.
 */
package love.yipai.yp.widget.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据和每一行的文字。每行是一个居中的 TextView，高度为 WheelView 的行高
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected final Context context;
    private List<T> data = new ArrayList<>();

    public BaseWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one, so getCount is 0 rather than throwing; a non-null list
        // is kept as given, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    protected abstract String getText(T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views are cast straight to TextView, which holds because this adapter only ever
        // creates TextViews.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The row height must equal WheelView.itemHeight, since WheelView's snapping divides
            // scroll offsets by it to find the row.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    WheelView.itemHeight(context)));
        }
        textView.setText(getText(getItem(position)));
        return textView;
    }
}

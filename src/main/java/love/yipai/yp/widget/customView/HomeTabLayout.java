/*
 * Horizontal tab bar built from a string array. setData replaces all children with one FrameLayout
 * per title, holding the text and a hidden red dot, and keeps parallel arrays of both so later
 * calls can address tabs by index. Tapping a tab restyles all tabs through setTabSelect and then
 * notifies the listener. The red-dot methods toggle visibility and ignore positions out of range.
 */
package love.yipai.yp.widget.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description: 首页顶部的文字标签栏，每个标签右上角有一个红点。点标签时选中它并回调
 * onTabSelected；setTabSelect 只改变选中的样式，不回调。
 */
public class HomeTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;

    /**
     * Empty until setData runs, so setTabSelect and the red-dot methods do nothing before then.
     */
    private TextView[] tabViews = new TextView[0];
    private View[] redPoints = new View[0];
    private TabSelectListener tabSelectListener;

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setData(String[] titles) {
        removeAllViews();
        tabViews = new TextView[titles.length];
        redPoints = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // A final copy of i is needed so each click listener keeps its own tab's index.
            final int index = i;
            FrameLayout tab = new FrameLayout(getContext());
            tab.setPadding(dp(12), 0, dp(12), 0);

            TextView textView = new TextView(getContext());
            textView.setText(titles[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The right padding leaves room beside the text for the 6 dp dot pinned to the tab's
            // top-right corner.
            textView.setPadding(0, dp(6), dp(6), dp(6));
            tab.addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            View redPoint = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            redPoint.setBackgroundDrawable(dot);
            redPoint.setVisibility(GONE);
            tab.addView(redPoint, new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.RIGHT));

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelect(index);
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabSelected(index);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tabViews[i] = textView;
            redPoints[i] = redPoint;
        }
        // The first tab starts selected without calling the listener; with no titles the selection
        // loop simply does nothing.
        setTabSelect(0);
    }

    public void setTabSelect(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            // A position outside the tabs leaves every tab unselected.
            tabViews[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tabViews[i].getPaint().setFakeBoldText(i == position);
            // Changing the paint's bold flag does not trigger a redraw, so each tab is
            // invalidated.
            tabViews[i].invalidate();
        }
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setRedPointVisible(int position) {
        if (position >= 0 && position < redPoints.length) {
            redPoints[position].setVisibility(VISIBLE);
        }
    }

    public void setRedPointGone(int position) {
        if (position >= 0 && position < redPoints.length) {
            redPoints[position].setVisibility(GONE);
        }
    }

    public interface TabSelectListener {
        void onTabSelected(int position);
    }
}

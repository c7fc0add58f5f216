package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): a strip of equal-width tabs,
 * one per title. setViewPager gives the pager a fragment adapter over the fragments with those
 * titles; tapping a tab shows its page and the selected tab follows the pager. Each tab can show a
 * small red dot (showDot/hideMsg), placed by setMsgMargin.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** titles[i] labels fragments.get(i); the pager's adapter is replaced by one over the fragments. */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        viewPager = vp;
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            tabs.addView(newTab(i, titles[i]), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(vp.getCurrentItem());
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public void setCurrentTab(int index) {
        select(index);
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    public void showDot(int position) {
        dot(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        dot(position).setVisibility(GONE);
    }

    /** Moves the dot of a tab leftMargin dp right of the title and bottomMargin dp up. */
    public void setMsgMargin(int position, float leftMargin, float bottomMargin) {
        float density = getResources().getDisplayMetrics().density;
        View dot = dot(position);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
        lp.leftMargin = (int) (leftMargin * density);
        dot.setLayoutParams(lp);
        dot.setTranslationY(-bottomMargin * density);
    }

    private View newTab(final int position, String title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setGravity(Gravity.CENTER);
        TextView text = new TextView(getContext());
        text.setText(title);
        tab.addView(text);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        View dot = new View(getContext());
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.gravity = Gravity.TOP;
        tab.addView(dot, lp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(position);
            }
        });
        return tab;
    }

    /**
     * An index past the last tab makes getChildAt return null, so showDot, hideMsg and
     * setMsgMargin all throw a NullPointerException here; the library moves such an index to the
     * last tab.
     */
    private View dot(int position) {
        return ((LinearLayout) tabs.getChildAt(position)).getChildAt(1);
    }

    private void select(int position) {
        for (int i = 0; i < getTabCount(); i++) {
            TextView text = (TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(0);
            text.setSelected(i == position);
            text.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            text.setAlpha(i == position ? 1f : 0.6f);
        }
    }
}

/*
 * Builds a horizontal pager from a RecyclerView, with a row of dot views laid over its bottom
 * edge. setData replaces the ad list, builds one dot per ad and returns to page 0. After each
 * swipe settles, the scroll listener finds the fully visible page and recolours the dots through
 * updateDots. The inner adapter reads the same ads field, and the list passed to setData is kept
 * rather than copied. Later changes to that list therefore reach the adapter without a notify.
 */
package love.yipai.yp.widget.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.entity.FieldAd;

/**
 * Description: 横向翻页的广告图，一次一张，底部圆点指示当前页，点图片回调 onClick(FieldAd)
 */
public class RecyclerBanner extends FrameLayout {

    private final RecyclerView recyclerView;
    private final LinearLayout dotsLayout;
    private final LinearLayoutManager layoutManager;
    private List<FieldAd> ads = new ArrayList<>();
    private OnPagerClickListener pagerClickListener;
    private int currentIndex;

    public RecyclerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper settles each fling on a single item, so with full-width items one ad
        // shows at a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new BannerAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a page fully on screen counts. NO_POSITION comes back when none is, for
                    // example with an empty list, and the dots are then left as they were.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        updateDots(position);
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setGravity(Gravity.CENTER);
        // Full width with gravity BOTTOM keeps the centred dot row over the lower edge of the
        // images. It is added after the RecyclerView, so it draws on top.
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dotsParams.bottomMargin = dp(8);
        addView(dotsLayout, dotsParams);
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 6dp is 16.5,
        // plus 0.5 gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setData(ArrayList<FieldAd> data) {
        // A null list becomes an empty one, so getItemCount never sees null.
        ads = data == null ? new ArrayList<FieldAd>() : data;
        recyclerView.getAdapter().notifyDataSetChanged();
        dotsLayout.removeAllViews();
        // 只有一张时不显示圆点
        if (ads.size() > 1) {
            for (int i = 0; i < ads.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                dotsLayout.addView(dot, params);
            }
        }
        // Jumps back to the first ad and marks dot 0. With no dots, this only resets currentIndex.
        recyclerView.scrollToPosition(0);
        updateDots(0);
    }

    private void updateDots(int position) {
        currentIndex = position;
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Each call builds new oval drawables. The current page is opaque white; the rest use
            // alpha 0x80, about half-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == currentIndex ? Color.WHITE : 0x80FFFFFF);
            dotsLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        this.pagerClickListener = listener;
    }

    public interface OnPagerClickListener {
        void onClick(FieldAd fieldAd);
    }

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The ad is captured per bind, so a recycled view's click reports the ad it currently
            // shows.
            final FieldAd ad = ads.get(position);
            Glide.with(getContext()).load(ad.getThumbnail()).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so it can be set after setData.
                    if (pagerClickListener != null) {
                        pagerClickListener.onClick(ad);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }
    }
}

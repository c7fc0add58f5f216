/*
 * Toolbar whose title is its own single-line TextView, added as a child and centered instead of
 * using the platform title. setTitle creates that view lazily, attaches it while the text is
 * non-empty and detaches it when the text is empty. Text appearance and color are kept in fields
 * so that a title view created later still gets them. All layout-param factories force centered
 * gravity, and the toolbar's own params in its parent are set to center after a post.
 */
package love.yipai.yp.widget.customView;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import love.yipai.yp.R;

public class MyToolbar extends Toolbar {

    /**
     * Created on the first non-empty title and then reused; it is detached rather than discarded
     * when the title becomes empty.
     */
    private TextView titleView;
    private CharSequence title;
    /**
     * Zero means unset for both this and titleColor; a stored value is applied when the title view
     * is created.
     */
    private int titleAppearance;
    private int titleColor;

    public MyToolbar(Context context) {
        super(context);
        initToolbar(context, null, R.attr.toolbarStyle);
    }

    public MyToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initToolbar(context, attrs, R.attr.toolbarStyle);
    }

    public MyToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initToolbar(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the Toolbar constructor, so any overridden setters the superclass called during
     * construction have already filled the fields.
     */
    private void initToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        Context toolbarContext = getContext();

        TintTypedArray a = TintTypedArray.obtainStyledAttributes(toolbarContext,
                attrs, R.styleable.Toolbar, defStyleAttr, 0);
        // Index 12 of the styleable array is read as a resource id; 0 means absent, and then
        // nothing is applied.
        int titleTextAppearance = a.getResourceId(12, 0);
        if (titleTextAppearance != 0) {
            setTitleTextAppearance(toolbarContext, titleTextAppearance);
        }

        // titleColor is only non-zero here if setTitleTextColor already ran, for example when it
        // is dispatched to this override from the superclass constructor.
        if (titleColor != 0) {
            setTitleTextColor(titleColor);
        }
        a.recycle();
        // Deferred because the toolbar has no layout params from its parent until it is attached;
        // the gravity is changed only when the parent uses Toolbar.LayoutParams.
        post(new Runnable() {
            @Override
            public void run() {
                if (getLayoutParams() instanceof Toolbar.LayoutParams) {
                    ((Toolbar.LayoutParams) getLayoutParams()).gravity = Gravity.CENTER;
                }
            }
        });
    }


    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Non-empty text makes sure the view exists and is a child of this toolbar; for example,
        // "Home" on first use creates, styles and adds the view, while "" later removes it but
        // keeps it for reuse.
        if (!TextUtils.isEmpty(title)) {

            if (titleView == null) {
                final Context context = getContext();
                titleView = new TextView(context);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                if (titleAppearance != 0) {
                    titleView.setTextAppearance(context, titleAppearance);
                }
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                }
            }
            if (titleView.getParent() != this) {
                addTitleView(titleView);
            }
        } else if (titleView != null && titleView.getParent() == this) {
            removeView(titleView);
        }
        // Text is updated even when detached, so a later re-attach never shows an older title.
        if (titleView != null) {
            titleView.setText(title);
        }
        this.title = title;
    }

    /**
     * Ensures the child carries Toolbar.LayoutParams with centered gravity. A view with no params
     * gets generateDefaultLayoutParams(), and one with foreign params is converted by
     * generateLayoutParams(ViewGroup.LayoutParams).
     */
    private void addTitleView(View view) {
        final ViewGroup.LayoutParams vlp = view.getLayoutParams();
        final Toolbar.LayoutParams lp;
        if (vlp == null) {
            lp = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(vlp)) {
            lp = generateLayoutParams(vlp);
        } else {
            lp = (Toolbar.LayoutParams) vlp;
        }
        addView(view, lp);
    }

    /**
     * Children inflated from XML into this toolbar are centered both horizontally and vertically.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        Toolbar.LayoutParams lp= new Toolbar.LayoutParams(getContext(), attrs);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        return  lp;
    }

    @Override
    protected Toolbar.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        Toolbar.LayoutParams lp;
        if(p instanceof Toolbar.LayoutParams) {
            lp = new Toolbar.LayoutParams((Toolbar.LayoutParams)p);
        }else if(p instanceof ActionBar.LayoutParams) {
            lp = new Toolbar.LayoutParams((ActionBar.LayoutParams)p);
        }else if(p instanceof ViewGroup.MarginLayoutParams) {
            lp = new Toolbar.LayoutParams((ViewGroup.MarginLayoutParams)p);
        }else {
            lp = new Toolbar.LayoutParams(p);
        }
        lp.gravity = Gravity.CENTER;
        return  lp;
    }

    @Override
    protected Toolbar.LayoutParams generateDefaultLayoutParams() {
        // Used by addTitleView when the lazily created title view has no params: it wraps its
        // content and is centered.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return  lp;
    }

    @Override
    public void setTitleTextAppearance(Context context, @StyleRes int titleTextAppearance) {
        titleAppearance = titleTextAppearance;
        if(titleView != null) {
            titleView.setTextAppearance(context,titleTextAppearance);
        }
    }

    @Override
    public void setTitleTextColor(@ColorInt int titleTextColor) {
        titleColor = titleTextColor;
        if(titleView != null) {
            titleView.setTextColor(titleTextColor);
        }
    }

}

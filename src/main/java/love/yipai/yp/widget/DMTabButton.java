/*
 * Builds a tab item from a layout holding an icon, a label, a "new" marker and an unread-count
 * badge. Its label and icon come from the tab_button attributes on the XML tag. Touches play a
 * short zoom-in on press and a zoom-out on release or cancel. DMTabHost wires its clicks and
 * selection.
 */
package love.yipai.yp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import love.yipai.yp.R;

public class DMTabButton extends RelativeLayout{

	private ImageView iconImage;
	private TextView iconText;
	private TextView tipView;
	private boolean checked = false;
	private TextView unreadCountView;

	/**
	 * This constructor skips initView, so no layout is inflated and the child view fields stay
	 * null.
	 */
	public DMTabButton(Context context) {
		super(context);
	}
	
	public DMTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
		
	}
	
	public DMTabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		initView(context, attrs);
	}
	
	private void initView(Context context,AttributeSet attrs){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_main_tab_button_item, this);
		iconImage = (ImageView) view.findViewById(R.id.iv_tab_item_icon);
		iconText = (TextView) view.findViewById(R.id.tv_tab_item_icon);
		tipView = (TextView) view.findViewById(R.id.tab_tip);
        unreadCountView = (TextView) view.findViewById(R.id.unread_count);
		
		// Attributes are read by index into the tab_button styleable: 0 is the label, 2 the
		// drawable and 3 the name of a theme attribute.
		TypedArray array = getResources().obtainAttributes(attrs, R.styleable.tab_button);
        Drawable drawableID = array.getDrawable(2);
		String text = array.getString(0);
		String iconAttr = array.getString(3);
		array.recycle();
		iconText.setText(text);
		
        // A drawable set directly wins; otherwise the icon comes from the theme attribute named by
        // index 3.
        if (drawableID != null)
            iconImage.setImageDrawable(drawableID);
        else {
            // resolve the icon from the theme attribute named in the layout
            TypedValue values = new TypedValue();
            // The attribute name is turned into an id in the app's package, and the current theme
            // resolves it to a drawable resource.
            getContext().getTheme().resolveAttribute(getResources().getIdentifier(iconAttr,"attr",context.getPackageName()), values, true);
            iconImage.setImageResource(values.resourceId);

        }
	}
	
	public void setHasNew(boolean show){
        if (tipView != null)
            tipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setUnreadCount(int count) {
        unreadCountView.setText(String.valueOf(count));
        // The text is always updated, but the badge shows only for a positive count: 0 or a
        // negative value hides it.
        unreadCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Calling super keeps normal click handling; returning true claims the whole gesture so
		// the later UP or CANCEL event reaches this view.
		super.onTouchEvent(event);
		int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:// 点下
                // Press zooms in, and release or cancel zooms out, so the tab returns to size even
                // if the gesture is aborted.
                playZoomAnimation(R.anim.zoom_in);
                break;

            case MotionEvent.ACTION_UP:// 弹起
                playZoomAnimation(R.anim.zoom_out);
                break;
            case MotionEvent.ACTION_CANCEL:
                playZoomAnimation(R.anim.zoom_out);
                break;
        }
		return true;
	}
	
	
	private synchronized void playZoomAnimation(int id) {
		Animation animation = AnimationUtils.loadAnimation(getContext(), id);
		// The duration is set to 80ms whatever the animation file says, and fillAfter keeps the
		// zoomed state between press and release.
		animation.setDuration(80);
		animation.setFillAfter(true);
        startAnimation(animation);
	}
}

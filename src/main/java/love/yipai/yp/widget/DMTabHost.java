/*
 * Lays out tabs in a row and tracks the selected one. After inflation it listens for clicks on its
 * DMTabButton and DMTabTextView children. A click or setChecked selects a child by index and
 * reports it to the registered listener, with a flag telling a user click apart from a call from
 * code.
 */
package love.yipai.yp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DMTabHost extends LinearLayout implements View.OnClickListener{

	private OnTabCheckedListener checkedListener;

	public DMTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Only tab children get the click listener, so other children never change the
			// selection.
			if (child instanceof DMTabButton || child instanceof DMTabTextView) {
				child.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * Selection from code reports manual as false, but the listener is still called.
	 */
	public void setChecked(int position){
		setSelected(position,false);
	}

	private void setSelected(int position,boolean manual) {

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof DMTabButton || child instanceof DMTabTextView) {
				// Positions are raw child indices, which count non-tab children too.
				child.setSelected(position == i);
				if (position == i) {
					if (checkedListener != null) {
						// The listener fires even when the position was already selected.
						checkedListener.onTabChecked(position,manual);
					}
				}
			}
		}
	}
	
	public void setHasNew(int position, boolean hasNew){
		DMTabButton tab = null;
		if (getChildAt(position) instanceof DMTabButton) {
			tab = (DMTabButton) getChildAt(position);
        }
		if (tab != null) {
			tab.setHasNew(hasNew);
		}
	}

	public void setUnreadCount(int position, int count) {
        // The child at this position must be a DMTabButton.
        DMTabButton tab = (DMTabButton) getChildAt(position);
        if (tab != null)
            tab.setUnreadCount(count);
    }

	@Override
	public void onClick(View v) {
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// The clicked view is matched by identity to find its index.
			if (v == getChildAt(i)) {
				setSelected(i,true);
				break;
			}
		}
	}
	
	public void setOnCheckedChangeListener(OnTabCheckedListener checkedListener){
		this.checkedListener = checkedListener;
	}
	
	public interface OnTabCheckedListener{
		void onTabChecked(int position, boolean manual);
	}

}

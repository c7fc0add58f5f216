/*
 * A ViewPager whose swiping can be switched off with setScrollble; while it is off, touches are
 * consumed and never move the pages.
 */
package love.yipai.yp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DMViewPager extends ViewPager {

	private boolean scrollEnabled = true;
	
	public DMViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollEnabled) {
			return super.onTouchEvent(ev);
		}
		
		// Returning true while scrolling is off consumes the event, so it does not pass to parent
		// views.
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting while scrolling is off leaves touches to the child pages.
		return scrollEnabled && super.onInterceptTouchEvent(ev);
	}

	public boolean isScrollEnabled() {
		return scrollEnabled;
	}
	
	public void setScrollble(boolean scroll) {
		scrollEnabled = scroll;
	}

}

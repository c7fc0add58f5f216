/*
 * Gives every tab of a TabLayout equal width and the same left and right margins by reading its
 * internal tab strip through reflection and converting the dp arguments with the screen density
 * from getScreenMetrics, whose context must be an Activity.
 */
package love.yipai.yp.util;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabStripUtils {
    /**
     *
     * @param context
     * @param tabs  tablayout
     * @param leftDip 左边距（dp）
     * @param rightDip  右边距(dp)
     */
    public static void setTabPadding(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField searches only the runtime class; if the field is not there the
        // exception is printed, llTab stays null and no tab changes.
        Class<?> tabLayout = tabs.getClass();
        LinearLayout llTab = null;
        try {
            Field tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float density = getScreenMetrics(context).density;
        // The cast truncates, e.g. density 1.5 and 5 dp give 7 px.
        int left = (int) (density * leftDip);
        int right = (int) (density * rightDip);

        if (llTab != null) {
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 gives each tab an equal share of the strip; its own
                // padding is cleared so only the margins space it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }

    public static DisplayMetrics getScreenMetrics(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;

    }
}

/*
 * Keeps a static list of registered activities so that every registered instance of one class can
 * be closed at once. addActivity appends to the list, and finishActivity removes and finishes the
 * matches.
 */
package love.yipai.yp.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 活动栈：登记的页面可以按类一起关闭
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭并移除该类的所有已登记页面
     */
    public static void finishActivity(Class<? extends Activity> clazz) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Only an exact class match counts, so subclasses stay open. Removing through the
            // iterator avoids ConcurrentModificationException, and the isFinishing check skips
            // activities that are already closing.
            if (activity.getClass() == clazz) {
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}

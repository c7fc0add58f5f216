/*
 * Shows custom-layout toasts from anywhere through the application context and suppresses a repeat
 * of the same text within two seconds. The resource, text and formatted shortcuts all end in
 * showCustomToast, some through showResWithGravity, showResWithPosition or showFormattedRes, which
 * resolve the string first. Three static fields are shared by every call: lastMessage and
 * lastShowTime drive the repeat check, and toast holds the latest toast from showCustomToast or
 * the remind methods so cancelToast can dismiss it. showToast is a separate path with another
 * layout that shares the repeat check.
 */
package love.yipai.yp.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;

/**
 * 自定义Toast
 */

public class ToastUtils {

    /**
     * Set only when a toast actually passes the repeat check and is shown.
     */
    private static long lastShowTime = 0;
    private static String lastMessage = "";// 上一次显示的文本内容
    private static android.widget.Toast toast;

    /**
     * show short toast
     *
     * @param strRes String resource id
     */
    public static void showShortRes(int strRes) {
        showResWithGravity(strRes, android.widget.Toast.LENGTH_SHORT, 0);
    }

    /**
     * show short toast
     *
     * @param text String data
     */
    public static void showShortText(String text) {
        showCustomToast(text, android.widget.Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
    }

    /**
     * show long toast
     *
     * @param strRes String resource id
     */
    public static void showLongRes(int strRes) {
        showResWithGravity(strRes, android.widget.Toast.LENGTH_LONG, 0);
    }

    /**
     * show long toast
     *
     * @param text String data
     */
    public static void showLongText(String text) {
        // String.valueOf turns null into the text "null", so unlike showShortText a null argument
        // is displayed rather than ignored.
        showCustomToast(String.valueOf(text), android.widget.Toast.LENGTH_LONG, 0, Gravity.BOTTOM);
    }

    public static void showLongResWithIcon(int strRes, int icRes) {
        showResWithGravity(strRes, android.widget.Toast.LENGTH_LONG, icRes);
    }

    public static void showLongTextWithIcon(String text, int icRes) {
        showCustomToast(text, android.widget.Toast.LENGTH_LONG, icRes, Gravity.BOTTOM);
    }

    /**
     * show short toast and format param
     *
     * @param strRes String resource id
     */
    public static void showShortFormatted(int strRes, Object... formatted) {
        // formatted fills the resource's placeholders through Context.getString, e.g. "%1$d
        // photos" with 3 gives "3 photos".
        showFormattedRes(strRes, android.widget.Toast.LENGTH_SHORT,0,Gravity.BOTTOM,formatted);
    }

    /**
     * Always uses bottom gravity; showResWithPosition is the variant that accepts one.
     */
    public static void showResWithGravity(int strRes, int time, int icRes) {
        showResWithPosition(strRes, time, icRes,Gravity.BOTTOM);
    }

    public static void showResWithPosition(int strRes, int time,int icRes,int gravity) {
        // The application context means callers need no Context of their own; an id that is not a
        // string resource makes getString throw.
        Context context = MyApplication.getInstance().getApplicationContext();
        String msg = context.getString(strRes);
        showCustomToast(msg, time, icRes,gravity);
    }
    public static void showFormattedRes(int strRes, int time,int icRes,int gravity,Object... formatted){
        Context context = MyApplication.getInstance().getApplicationContext();
        String msg = context.getString(strRes, formatted);
        showCustomToast(msg, time, icRes, gravity);
    }
    /**
     * show toast
     */
    public static void showToast(String message, int time, int icRes, int gravity) {
        // Unlike showCustomToast, this uses the view_toast layout, hides the icon when icRes is 0,
        // does not cancel a showing toast, and keeps its toast in a local that shadows the field,
        // so cancelToast cannot dismiss it.
        if (message == null || message.equalsIgnoreCase("")) {
            return;
        }
        // The check ignores case, so "OK" right after "ok" is a repeat. Example: "Saved" shown at
        // 0 ms is dropped at 1500 ms and shown again at 2100 ms, since only a gap over 2000 ms
        // passes.
        long currentShowTime = System.currentTimeMillis();
        // 显示内容，与上一次显示的内容在两秒内判断为同一信息
        if (message.equalsIgnoreCase(lastMessage)) {
            // 两秒后可显示相同内容的Toast
            if (Math.abs(currentShowTime - lastShowTime) > 2000) {
                View view=LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.view_toast, null);
                TextView toast_tv = (TextView) view.findViewById(R.id.title_tv);
                toast_tv.setText(message);
                if (icRes != 0) {
                    ((ImageView) view.findViewById(R.id.icon_iv)).setImageResource(icRes);
                    view.findViewById(R.id.icon_iv).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.icon_iv).setVisibility(View.GONE);
                }
                android.widget.Toast toast = new android.widget.Toast(MyApplication.getInstance().getApplicationContext());
                toast.setView(view);
                // Centered toasts get no offset; any other gravity is moved 35 px from its edge,
                // e.g. 35 px up from the bottom.
                if (gravity == Gravity.CENTER) {
                    toast.setGravity(gravity, 0, 0);
                }else {
                    toast.setGravity(gravity, 0, 35);
                }
                toast.setDuration(time);
                toast.show();
                lastMessage = message;
                lastShowTime = System.currentTimeMillis();
            }
        } else { // 如果是一条新的数据（与上一条数据内容不同），则可以显示
            View view=LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.view_toast, null);
            TextView toast_tv = (TextView) view.findViewById(R.id.title_tv);
            toast_tv.setText(message);
            if (icRes != 0) {
                ((ImageView) view.findViewById(R.id.icon_iv)).setImageResource(icRes);
                view.findViewById(R.id.icon_iv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.icon_iv).setVisibility(View.GONE);
            }
            android.widget.Toast toast = new android.widget.Toast(MyApplication.getInstance().getApplicationContext());
            toast.setView(view);
            if (gravity == Gravity.CENTER) {
                toast.setGravity(gravity, 0, 0);
            }else {
                toast.setGravity(gravity, 0, 35);
            }
            toast.setDuration(time);
            toast.show();
            lastMessage = message;
            lastShowTime = System.currentTimeMillis();
        }
    }

    public static void showCustomToast(String message, int time, int resId, int gravity) {
        // The cancel runs before the empty and repeat checks, so a null or empty message, or the
        // same text within two seconds, dismisses the showing toast and puts nothing in its place.
        ToastUtils.cancelToast();
        if (message == null || message.equalsIgnoreCase("")) {
            return;
        }
        long currentShowTime = System.currentTimeMillis();
        // 显示内容，与上一次显示的内容在两秒内判断为同一信息
        if (message.equalsIgnoreCase(lastMessage)) {

            // 两秒后可显示相同内容的Toast
            if (Math.abs(currentShowTime - lastShowTime) > 2000) {
                View view = LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.layout_toast, null);
                LinearLayout linearLayout_toast = (LinearLayout) view.findViewById(R.id.linearLayout_toast);
                ViewGroup.LayoutParams layoutParams = linearLayout_toast.getLayoutParams();
                // The box is a square a third of the screen width, e.g. 360 × 360 px on a 1080 px
                // wide screen.
                layoutParams.width = ScreenUtils.getScreenWidth() / 3;
                layoutParams.height = ScreenUtils.getScreenWidth() / 3;
                linearLayout_toast.setLayoutParams(layoutParams);
                TextView toast_tv = (TextView) view.findViewById(R.id.title_tv);
                toast_tv.setText(message);
                // With resId 0 the icon keeps whatever visibility layout_toast gives it.
                if (resId != 0) {
                    ((ImageView) view.findViewById(R.id.icon_iv)).setImageResource(resId);
                    view.findViewById(R.id.icon_iv).setVisibility(View.VISIBLE);
                }
                toast = new android.widget.Toast(MyApplication.getInstance().getApplicationContext());
                toast.setView(view);
                if (gravity == Gravity.CENTER) {
                    toast.setGravity(gravity, 0, 0);
                }else {
                    toast.setGravity(gravity, 0, 35);
                }
                toast.setDuration(time);
                toast.show();
                lastMessage = message;
                lastShowTime = System.currentTimeMillis();
            }
        } else { // 如果是一条新的数据（与上一条数据内容不同），则可以显示
            View view=LayoutInflater.from(MyApplication.getInstance().getApplicationContext()).inflate(R.layout.layout_toast, null);
            LinearLayout linearLayout_toast = (LinearLayout) view.findViewById(R.id.linearLayout_toast);
            ViewGroup.LayoutParams layoutParams = linearLayout_toast.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth()/3;
            layoutParams.height = ScreenUtils.getScreenWidth()/3;
            linearLayout_toast.setLayoutParams(layoutParams);
            TextView toast_tv = (TextView) view.findViewById(R.id.title_tv);
            toast_tv.setText(message);
            if(resId != 0){
                ((ImageView)view.findViewById(R.id.icon_iv)).setImageResource(resId);
                view.findViewById(R.id.icon_iv).setVisibility(View.VISIBLE);
            }
            toast = new android.widget.Toast(MyApplication.getInstance().getApplicationContext());
            toast.setView(view);
            if (gravity == Gravity.CENTER) {
                toast.setGravity(gravity, 0, 0);
            }else {
                toast.setGravity(gravity, 0, 35);
            }
            toast.setDuration(time);
            toast.show();
            lastMessage = message;
            lastShowTime = System.currentTimeMillis();
        }

    }

    /**
     * Only the toast held in the field is cancelled; those from showToast are not tracked.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * The remind toasts use the caller's context, skip the repeat check and do not cancel a
     * showing toast; they span the top edge with 18 sp text and replace the tracked toast.
     */
    public static void showRemindRed(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_remind, null);
        TextView info = (TextView) view.findViewById(R.id.remind_info);
        // The red background is the only difference from showRemind.
        info.setBackgroundColor(Color.parseColor("#FF4848"));
        info.setText(text);
        info.setTextSize(18.0f);
        toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();

    }

    public static void showRemind(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_remind, null);
        TextView info = (TextView) view.findViewById(R.id.remind_info);
        info.setText(text);
        info.setTextSize(18.0f);
        toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();

    }
}

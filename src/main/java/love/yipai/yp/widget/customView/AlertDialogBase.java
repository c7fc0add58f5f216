/*
 * Template for a two-button alert. show inflates dialog_alert_base into a title-less Dialog with a
 * transparent window and hands its title, message and OK views to the subclass's bindViews. It
 * then wires OK and cancel to dismiss the dialog and report true or false to the DialogCallback.
 */
package love.yipai.yp.widget.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import love.yipai.yp.R;

/**
 * Description: 提示对话框，标题、内容和确定按钮由子类在 bindViews 里设置；
 * 点确定回调 onResult(true)，点取消回调 onResult(false)，然后关闭
 */
public abstract class AlertDialogBase {

    public abstract void bindViews(TextView titleView, TextView messageView, TextView okView);

    public void show(Context context, final DialogCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_base, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView okView = (TextView) view.findViewById(R.id.alert_base_ok);
        // Called before the click listeners are set, so a subclass can change any text, including
        // the OK label, but a listener it puts on okView would be replaced.
        bindViews((TextView) view.findViewById(R.id.alert_base_title),
                (TextView) view.findViewById(R.id.alert_base_message), okView);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two buttons call the callback; closing the dialog by other means,
                // such as Back, calls neither.
                dialog.dismiss();
                callback.onResult(true);
            }
        });
        view.findViewById(R.id.alert_base_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onResult(false);
            }
        });
        dialog.show();
    }

    public interface DialogCallback {
        void onResult(boolean confirmed);
    }
}

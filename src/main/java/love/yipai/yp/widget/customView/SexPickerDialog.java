/*
 * Lists male and female, stores the choice in MyApplication.loginUser and sends a broadcast with a
 * fixed action string; a receiver registered for that action does the rest.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;

/**
 * Description: 选择性别（1 男，2 女）：写进 MyApplication.loginUser，再发广播让编辑页提交
 */
public class SexPickerDialog {

    public static void showSexPicker(final Activity activity, View rootView) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{activity.getString(R.string.sex_male), activity.getString(R.string.sex_female)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 maps to "1" and any other index to "2". The value is set
                                // before the broadcast so the receiver reads the new sex.
                                MyApplication.loginUser.setSex(which == 0 ? "1" : "2");
                                activity.sendBroadcast(new Intent("love.yipai.yp.ui.me.updateSexReceiver"));
                            }
                        })
                .show();
    }
}

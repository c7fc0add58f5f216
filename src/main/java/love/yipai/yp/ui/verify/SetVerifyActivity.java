/*
 * Runs the same verification flow as PhotographerVerifyActivity, but starts at area selection.
 */
package love.yipai.yp.ui.verify;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import love.yipai.yp.ui.verify.fragment.VerifyAreaFragment;

/**
 * 继续认证其他套系：与 PhotographerVerifyActivity 相同的流程，跳过入驻介绍，从选择地区开始。
 */
public class SetVerifyActivity extends PhotographerVerifyActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetVerifyActivity.class), requestCode);
    }

    @Override
    protected Fragment firstFragment() {
        // Only the starting page differs; hosting the flow and passing results on are inherited.
        return VerifyAreaFragment.newInstance();
    }
}

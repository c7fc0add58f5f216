/*
 * Redoes verification for an earlier application by starting the inherited flow at
 * VerifyReadyFragment, built from the apply id and set id in the intent.
 */
package love.yipai.yp.ui.verify;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import love.yipai.yp.ui.verify.fragment.VerifyReadyFragment;

/**
 * 重新认证被拒绝的套系：直接打开填写资料页，资料取自原申请（GET /v1/certifiedSet/my/{id}），
 * 提交为 PUT /v1/certifiedSet/my/{id}。
 */
public class ReVerifyActivity extends PhotographerVerifyActivity {
    private static final String EXTRA_APPLY_ID = "apply_id";
    private static final String EXTRA_SET_ID = "set_id";

    /**
     * @param applyId 申请 id
     * @param setId   套系 id
     */
    public static void startForResult(Activity activity, int applyId, String setId, int requestCode) {
        // Both ids travel as intent extras so that firstFragment can read them back.
        Intent intent = new Intent(activity, ReVerifyActivity.class);
        intent.putExtra(EXTRA_APPLY_ID, applyId);
        intent.putExtra(EXTRA_SET_ID, setId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment firstFragment() {
        // A missing apply id reads as 0, so the intent must come from startForResult.
        return VerifyReadyFragment.newInstanceFromApply(getIntent().getIntExtra(EXTRA_APPLY_ID, 0),
                getIntent().getStringExtra(EXTRA_SET_ID));
    }
}

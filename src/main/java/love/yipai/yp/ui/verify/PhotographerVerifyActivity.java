/*
 * Hosts the photographer verification flow in the fl_container layout, starting with the fragment
 * that firstFragment returns; subclasses override it to begin at another step. Activity results
 * and permission results that arrive here are passed on to whichever fragment is in the container.
 */
package love.yipai.yp.ui.verify;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import love.yipai.yp.R;
import love.yipai.yp.base.Base2Activity;
import love.yipai.yp.ui.verify.fragment.VerifyIntroFragment;

/**
 * 成为认证摄影师：在 fl_container 里承载认证流程（介绍 → 地区 → 套系列表 → 套系详情 → 填写资料），
 * 各页自带标题栏，后一页以 replace 加入返回栈。提交成功后 VerifyReadyFragment 设 RESULT_OK 并关闭本页。
 */
public class PhotographerVerifyActivity extends Base2Activity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhotographerVerifyActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // On recreation the fragment manager restores the existing fragment, so the first page is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, firstFragment()).commit();
        }
    }

    /**
     * 流程的第一页
     */
    protected Fragment firstFragment() {
        // Subclasses override this; it is called only when the container is empty.
        return VerifyIntroFragment.newInstance();
    }

    /**
     * 地区选择、照片选择由 fragment 通过本页发起，结果交给当前显示的 fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment in the container is told; if the container is empty, the result is
        // dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 相机权限由 VerifyReadyFragment 通过本页申请，结果同样交给当前 fragment
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on the same way, so the visible fragment can handle the permission answer.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

/*
 * Asks the user to choose between a model and a photographer role and returns the choice to the
 * caller. Each tap on one of the two bound buttons puts the matching RoleTypeEnum key in a
 * "roleType" extra, sets RESULT_OK and finishes.
 */
package love.yipai.yp.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.entity.RoleTypeEnum;

public class LaunchIdentityActivity extends BaseCommontActivity {


    /**
     * registerRequest is unboxed to an int, so a null request code would throw.
     */
    public static void start(Activity activity, Integer registerRequest) {
        Intent intent = new Intent(activity, LaunchIdentityActivity.class);
        activity.startActivityForResult(intent, registerRequest);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_identity;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Hides the right toolbar button, which this screen does not use.
        toolbarRight.setVisibility(View.GONE);
        toolbarTitle.setText(getString(R.string.launch_identity_title));
    }
    @OnClick({R.id.layoutLaunchModelBtn, R.id.layoutLaunchGraphersBtn})
    void onIdentityEvent(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.layoutLaunchModelBtn:
                intent.putExtra("roleType", RoleTypeEnum.MODEL.getKey());
                setResult(Activity.RESULT_OK, intent);
                break;
            case R.id.layoutLaunchGraphersBtn:
                intent.putExtra("roleType", RoleTypeEnum.PHOTOGRAPHERS.getKey());
                setResult(Activity.RESULT_OK, intent);
                break;
            default: break;
        }
        finish();
    }
}

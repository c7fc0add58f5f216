/*
 * Hosts the demand publishing flow in one fragment container. The activity is started for a result
 * with an optional tag name, which is passed to the first step. Activity results and permission
 * results that reach this activity are forwarded to whichever fragment fills the container at that
 * moment. That way each step receives the replies to requests it started.
 */
package love.yipai.yp.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import love.yipai.yp.R;
import love.yipai.yp.ui.launch.fragment.DemandRoleFragment;

/**
 * 发布约拍需求：在 fl_container 中依次显示 DemandRoleFragment 起的各步；
 * 发布成功后 DemandReadyFragment 设置结果并结束本界面。
 * 各步以本界面发起的选图、选地区和权限请求，其结果转给当前这一步。
 */
public class DemandLaunchActivity extends AppCompatActivity {

    public static void start(Activity activity, int requestCode, String tagName) {
        // The tag name travels under launch_tag_name and may be null, as when the main screen's
        // publish menu starts this flow.
        Intent intent = new Intent(activity, DemandLaunchActivity.class);
        intent.putExtra("launch_tag_name", tagName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_launch);
        // On recreation the fragment manager restores the current step; adding the first step
        // again would replace it and lose the user's progress.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, DemandRoleFragment.newInstance(getIntent().getStringExtra("launch_tag_name")))
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // findFragmentById gives the fragment now in the container, so only the visible step gets
        // the result; with no fragment attached, the result is dropped.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same forwarding as for activity results, so a step that asked for a permission through
        // this activity receives the answer.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (current != null) {
            current.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

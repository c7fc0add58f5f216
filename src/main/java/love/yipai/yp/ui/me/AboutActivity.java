/*
 * Shows an about screen whose only content is the app version, written as "V" followed by
 * ScreenUtils.getAppVersion(), plus a close button that finishes the activity. onCreate inflates
 * the layout, looks the views up, then fills in the version and wires the button, in that order.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import love.yipai.yp.R;
import love.yipai.yp.util.ScreenUtils;

public class AboutActivity extends AppCompatActivity {

    private TextView versionText;
    private ImageView closeButton;

    /**
     * Launches this screen from any activity; it takes no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Runs before showVersion and setListeners because both use the fields assigned here;
        // calling them first would hit null views.
        initViews();
        showVersion();
        setListeners();
    }

    private void initViews() {
        versionText = (TextView) findViewById(R.id.about_version);
        closeButton = (ImageView) findViewById(R.id.about_close);
    }

    private void showVersion() {
        StringBuffer sb = new StringBuffer();
        // For example, a version of 2.1.0 is shown as V2.1.0.
        String appVersion = "V" + ScreenUtils.getAppVersion();
        sb.append(appVersion);
        versionText.setText(sb);
    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only finishes this activity and returns to whatever screen started it.
                finish();
            }
        });
    }
}

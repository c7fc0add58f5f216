/*
 * Shows a user's credit score on a dashboard whose background colour follows the score band. The
 * screen is opened through one of the start methods with a user id and, optionally, a bind flag,
 * and onCreate copies those extras into fields before the base setup runs. initView then either
 * draws the dashboard from a score it already holds or asks ZmxyImpl for one. creditCallback
 * stores the returned score, redraws the dashboard and saves the score to preferences, or closes
 * the screen when the request fails or reports an error.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.entity.ZmxyScore;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.ZmxyImpl;
import love.yipai.yp.ui.discover.BannerDetailActivity;
import love.yipai.yp.util.ActivityCollector;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.widget.DashboardView;

import okhttp3.Request;

public class CreditAuthActivity extends BaseCommontActivity {

    /**
     * 保存启动intent里保存用户标识的键值
     */
    private static final String EXTRA_ZM_USER = "";

    /**
     * 保存启动intent里保存信用分值的键值
     */
    private static final String EXTRA_CREDIT_SCORE = "";

    /**
     * 保存是否绑定信用分
     */
    private static final String HAS_BIND_EXTRA = "has_bind";

    // ---- 视图 -----
    @BindView(R.id.mRootView)
    LinearLayout mRootView;

    @BindView(R.id.rl_dashboard)
    RelativeLayout rlDashboard;

    @BindView(R.id.dashboardView)
    DashboardView dashboardView;


    /**
     * Opens the screen without the bind flag, so hasBind reads as false and initView always
     * fetches the score from the server.
     */
    public static void start(Activity activity, String zmUserId) {
        Intent intent = new Intent(activity, CreditAuthActivity.class);
        intent.putExtra(EXTRA_ZM_USER, zmUserId);
        activity.startActivity(intent);
    }

    /**
     * Also sends hasBind; with true the screen can skip the request, but only if a non-empty score
     * also arrives in the intent (see initView).
     */
    public static void start(Activity activity, String zmUserId, boolean hasBind) {
        Intent intent = new Intent(activity, CreditAuthActivity.class);
        intent.putExtra(EXTRA_ZM_USER, zmUserId);
        intent.putExtra(HAS_BIND_EXTRA, hasBind);
        activity.startActivity(intent);
    }

    private String zmUserId;
    /**
     * Score as text; filled from the intent or from the server response, and parsed in
     * updateDashboard.
     */
    private String creditScore;
    private boolean hasBind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zmxy_auth;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            zmUserId = intent.getStringExtra(EXTRA_ZM_USER);
            creditScore = intent.getStringExtra(EXTRA_CREDIT_SCORE);
            hasBind = intent.getBooleanExtra(HAS_BIND_EXTRA, false);
        }
        // Extras are read before super.onCreate so hasBind and creditScore are already set if the
        // base setup calls initView.
        super.onCreate(savedInstanceState);
        // Asks ActivityCollector to finish CreditActivity and BannerDetailActivity once this
        // screen is created.
        ActivityCollector.finishActivity(CreditActivity.class);
        ActivityCollector.finishActivity(BannerDetailActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarTitle.setText("");
        toolbarRight.setVisibility(View.GONE);
        // Draws at once only when the screen is bound and a score is present; an empty or missing
        // score falls back to the network request even when hasBind is true.
        if (hasBind && !TextUtils.isEmpty(creditScore)) {
            updateDashboard();
        } else {
            fetchCreditScore();
        }
    }

    /**
     * Parses creditScore and picks the background by band: 700 and up blue, 650–699 green, 600–649
     * light green, 551–599 orange, 550 or below red. For example "620" fails the 700 and 650 tests
     * and gets light green, while 550 gets red because the orange test is a strict > 550.
     */
    private void updateDashboard() {
        Integer creditValue;
        // An empty score is shown as 0, which lands in the red band; any other text must be plain
        // digits for Integer.valueOf to parse it.
        if (creditScore.equals("")) {
            creditValue = 0;
        } else {
            creditValue = Integer.valueOf(creditScore);
        }
        dashboardView.setCreditValue(creditValue);

        Drawable drawable;
        if (creditValue >= 700) {
            drawable = activity.getResources().getDrawable(R.drawable.gradient_blue_bg);
        } else if (creditValue >= 650) {
            drawable = activity.getResources().getDrawable(R.drawable.gradient_green_bg);
        } else if (creditValue >= 600) {
            drawable = activity.getResources().getDrawable(R.drawable.gradient_lightgreen_bg);
        } else if (creditValue > 550) {
            drawable = activity.getResources().getDrawable(R.drawable.gradient_orange_bg);
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.gradient_red_bg);
        }
        rlDashboard.setBackground(drawable);
    }

    /**
     * 获取信用分
     */
    private OkHttpClientManager.ResultCallback creditCallback = new OkHttpClientManager.ResultCallback() {
        // An empty body is ignored and the screen stays open. A parsed reply whose success flag is
        // set updates the score, and one whose flag is not set shows the server's error message
        // and closes the screen.
        @Override
        public void onResponse(int statusCode, String json) {
            if (!TextUtils.isEmpty(json)) {
                ZmxyScore zmxyScore = JsonConverter.getInstance().fromJson(json, ZmxyScore.class);
                if (zmxyScore.isSuccess()) {
                    ZmxyScore.DataBean data = zmxyScore.getData();
                    // When success is reported but data is null, nothing changes and the screen
                    // stays as it was.
                    if (data != null) {
                        // The new score is stored in the field before updateDashboard reads it,
                        // and then saved under the "ZM_SCORE" preference key.
                        creditScore = data.getZmScore();
                        updateDashboard();
                        // 保存
                        PreferenceStore.getInstance(activity)
                                .putString("ZM_SCORE", creditScore);
                    }
                } else {
                    showFail(zmxyScore.getError().getMessage());
                    finish();
                }
            }
        }

        // Network-level failures show the error against mRootView and then finish the activity.
        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
            finish();
        }

        @Override
        public void onServerFailure(int errorCode, String message) {
            showFail(message);
            finish();
        }
    };

    /**
     * Requests the score for zmUserId; the result comes back only through creditCallback, which
     * also handles the error cases.
     */
    public void fetchCreditScore() {
        new ZmxyImpl().getZmScore(zmUserId, creditCallback);
    }
}

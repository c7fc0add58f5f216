/*
 * Collects a real name and an ID-card number, checks them on the device, and passes them to
 * ZmxyPresenter.getZmxyAuth. The presenter answers through showZmxyUrl, which opens
 * BannerDetailActivity on the returned URL with a fixed title, or through the two error callbacks.
 * The presenter is attached only between onResume and onPause. The activity adds itself to
 * ActivityCollector on creation.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.ZmxyAuthContract;
import love.yipai.yp.entity.ZmxyUrl;
import love.yipai.yp.presenter.ZmxyPresenter;
import love.yipai.yp.ui.discover.BannerDetailActivity;
import love.yipai.yp.util.ActivityCollector;
import love.yipai.yp.util.ContentFilter;

public class CreditActivity extends BaseCommontActivity implements ZmxyAuthContract.View2 {

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.mLaunchBtn)
    TextView tvNext;

    private ZmxyPresenter zmxyPresenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreditActivity.class));
    }

    @Override
    protected int getLayoutId() {return R.layout.activity_credit;}

    @Override
    protected String getLogTag() {return null;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so it already exists while the base class sets the screen
        // up.
        zmxyPresenter = new ZmxyPresenter();
        super.onCreate(savedInstanceState);
        // The contains check keeps this instance from appearing twice in the shared list.
        if (!ActivityCollector.activities.contains(this)) {
            ActivityCollector.addActivity(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        zmxyPresenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detached on pause, which is earlier than the comment screens, which detach on stop.
        zmxyPresenter.detachView();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setVisibility(View.GONE);
        toolbarRight.setVisibility(View.GONE);
    }

    @OnClick({R.id.mLaunchBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLaunchBtn:
                String name = etName.getText().toString();
                String idCard = etIdcard.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showFail("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(idCard)) {
                    showFail("请输入身份证号");
                    return;
                }

                if (name.length() > 20) {
                    showFail("请输入真实姓名");
                    return;
                }

                if (!ContentFilter.isIdCardNumber(idCard)) {
                    showFail("身份证号码不正确");
                    return;
                }
                zmxyPresenter.getZmxyAuth(etName.getText().toString(), etIdcard.getText().toString());
                break;
            default:
                break;
        }
    }


    @Override
    public void loadDataApiError(int code, String error) {
        showFail(error);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        showError(e, mRootView);
    }


    @Override
    public void showZmxyUrl(ZmxyUrl url) {
        if (url != null) {
            BannerDetailActivity.start(activity, url.getUrl(), "绑定芝麻信用");
        }
    }
}

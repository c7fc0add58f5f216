/*
 * Lets the user enter a real name and an Alipay account and bind them through AlipayPresenter. The
 * presenter is created and asked for any existing account in onCreate. It is attached in onResume
 * and detached in onPause. showAlipayAccount then either prefills the form or titles it for
 * adding. The launch button checks the inputs before calling bindAlipay. On success, the entered
 * pair is also saved under "ALIPAY_ACCOUNT" in PreferenceStore.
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
import love.yipai.yp.util.ContentFilter;
import love.yipai.yp.contract.AlipayContract;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.entity.AlipayAccount;
import love.yipai.yp.presenter.AlipayPresenter;

public class AliPayActivity extends BaseCommontActivity implements AlipayContract.View2 {

    private AlipayContract.Presenter presenter;

    @BindView(R.id.mRootView)
    LinearLayout mRootView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.mLaunchBtn)
    TextView tvNext;

    /**
     * Copied from the inputs at click time, so showAlipayResult saves exactly what was submitted,
     * even if the fields have been edited since.
     */
    private String name;
    private String account;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AliPayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay;
    }

    @Override
    protected String getLogTag() {
        // No log tag is supplied to the base activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new AlipayPresenter();
        // The request starts before super.onCreate and before the view is attached in onResume, so
        // the account result relies on the presenter delivering it once the view is attached.
        presenter.getAlipay();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // The base toolbar's title and right action are hidden; the layout's own tvTitle shows the
        // heading instead.
        toolbarTitle.setVisibility(View.GONE);
        toolbarRight.setVisibility(View.GONE);
    }

    @OnClick({R.id.mLaunchBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLaunchBtn:
                name = etName.getText().toString();
                account = etAccount.getText().toString();
                // Checks run in order and stop at the first failure with a toast-style message:
                // empty name, empty account, name longer than 20 characters, then an account that
                // is neither a mobile number nor an email. For example, a 21-character name is
                // rejected before the account format is checked.
                if (TextUtils.isEmpty(name)) {
                    showFail("请输入姓名");
                    break;
                }
                if (TextUtils.isEmpty(account)) {
                    showFail("请输入支付宝账号");
                    break;
                }
                if (name.length() > 20) {
                    showFail("请输入真实姓名");
                    break;
                }
                if (!(ContentFilter.isMobileNumber(account)
                        || ContentFilter.isEmail(account))) {
                    showFail("账号名格式不正确");
                    break;
                }
                // Note the argument order: account first, then name.
                presenter.bindAlipay(account, name);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataApiError(int code, String message) {
        // Server-side errors show the server's message; transport failures go through showError
        // anchored on mRootView.
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        showError(e, mRootView);
    }

    @Override
    public void showAlipayResult(Object bean) {
        showSuccess("绑定成功");
        AlipayAccount alipayAccount = new AlipayAccount();
        alipayAccount.setAlipayAccount(account);
        alipayAccount.setRealname(name);
        // The account is cached locally only after the server confirms the binding.
        PreferenceStore.getInstance(this).put("ALIPAY_ACCOUNT", alipayAccount);
    }

    @Override
    public void showAlipayAccount(AlipayAccount alipayAccount) {
        // A null account means none is bound yet, so the fields stay empty for entry; otherwise
        // both fields are prefilled for editing.
        if (alipayAccount == null) {
            tvTitle.setText("添加支付宝");
        } else {
            tvTitle.setText("我的支付宝");
            etName.setText(alipayAccount.getRealname());
            etAccount.setText(alipayAccount.getAlipayAccount());
        }
    }
}

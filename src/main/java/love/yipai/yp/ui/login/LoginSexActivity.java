/*
 * Second step of sign-up: the user picks a sex and may pick a city, then moves on to the nickname
 * step carrying the phone number from the previous screen. startWithPhone puts the phone in the
 * intent and closes the caller, and initViews reads it back and preselects male. initData disables
 * the next button until the first click on any of the four bound views. A city comes back through
 * onActivityResult after CityListActivity, which fills cityId and the label. goNext hands the
 * phone, the sex as a string and cityId to LoginNickActivity.
 */
package love.yipai.yp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.ui.me.CityListActivity;

/**
 * <b>功能描述：</b>登录  选择性别和城市<br />
 */

public class LoginSexActivity extends BaseActivity {
    private static Integer codeLength = 6;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.login_img_male)
    ImageView loginImgMale;
    @BindView(R.id.login_img_female)
    ImageView loginImgFemale;
    @BindView(R.id.login_sex_city)
    TextView loginSexCity;
    @BindView(R.id.login_txt_male)
    TextView loginTxtMale;
    @BindView(R.id.login_txt_female)
    TextView loginTxtFemale;
    @BindView(R.id.login_sex_next)
    TextView loginNext;
    @BindString(R.string.reg_city_null)
    String regCityNull;
    private String phone;
    /**
     * Boxed, but selectMale in initViews sets it straight away, so it holds a Constants sex value
     * by the time goNext reads it.
     */
    private Integer sex;
    /**
     * Stays null until an OK result from the city list arrives; goNext passes it on even when it
     * is null.
     */
    private String cityId;
    private String cityName;
    /**
     * goNext posts to this handler to show the missing-city notice through the message queue; only
     * UPDATE_USER_CITY is acted on, and any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.UPDATE_USER_CITY) {
                showFail(regCityNull);
            }
        }
    };
    /**
     * Intent extra key written by startWithPhone and read back in initViews.
     */
    private static final String PHONE_KEY = "KEY_PHONE";

    /**
     * 跳转性别城市选择页面
     *
     * @param activity
     * @param phone    将先前输入的手机号带到下页面
     */
    public static void startWithPhone(Activity activity, String phone) {
        Intent intent = new Intent(activity, LoginSexActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        activity.startActivity(intent);
        // Finishing the caller takes the phone entry screen off the back stack, so Back from here
        // leaves the flow rather than returning to it.
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_sex;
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
        appRight.setVisibility(View.GONE);
        phone = getIntent().getStringExtra(PHONE_KEY);
        selectMale();//默认选男
    }

    @Override
    protected void initData() {
        super.initData();
        // Works with the first line of loginSexEvent: the button stays disabled until any of the
        // four views is clicked, even though male is already preselected.
        loginNext.setEnabled(false);//默认未选择，下一步不可用
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 男 女 城市选中 监听
     *
     * @param view
     */
    @OnClick({R.id.login_layout_male, R.id.login_layout_female,
            R.id.login_sex_city, R.id.login_sex_next})
    void loginSexEvent(View view) {
        loginNext.setEnabled(true);//只要选择了性别/城市，则下页按钮可用（城市可以不选）
        switch (view.getId()) {
            case R.id.login_layout_male:
                selectMale();
                break;
            case R.id.login_layout_female:
                selectFemale();
                break;
            case R.id.login_sex_city:
                openCityList();
                break;
            case R.id.login_sex_next:
                goNext();
                break;
        }
    }

    /**
     * 选择男
     */
    private void selectMale() {
        // Sets the selected state on both the image and the text of this option and clears it on
        // the other, so exactly one option shows as chosen, then records the matching Constants
        // value in sex.
        loginImgMale.setSelected(true);
        loginTxtMale.setSelected(true);
        loginImgFemale.setSelected(false);
        loginTxtFemale.setSelected(false);
        sex = Constants.KEY_SEX_MALE;
    }

    /**
     * 选择女
     */
    private void selectFemale() {
        loginImgFemale.setSelected(true);
        loginTxtFemale.setSelected(true);
        loginImgMale.setSelected(false);
        loginTxtMale.setSelected(false);
        sex = Constants.KEY_SEX_FEMALE;
    }

    /**
     * 打开城市列表
     */
    private void openCityList() {
        //参数：上下文  返回码flag 是否请求/返回
        CityListActivity.startForResult(activity, Constants.REQUEST_CODE_AREA, "requestCodeFlag", true);
    }

    /**
     * 跳转下页面
     */
    private void goNext() {
        // With no city chosen the notice is queued, but the method does not return, so the
        // nickname screen still opens and receives a null cityId.
        if (TextUtils.isEmpty(cityId)) {
            handler.sendEmptyMessage(Constants.UPDATE_USER_CITY);
        }
        LoginNickActivity.start(activity, phone, String.valueOf(sex), cityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is read, so a cancelled city list keeps the previous cityId and label;
        // the request code is not checked, and the extras CITY_ID and CITY_NAME are read from
        // whatever result arrives.
        if (resultCode == Activity.RESULT_OK) {
            cityId = data.getExtras().getString("CITY_ID");
            cityName = data.getExtras().getString("CITY_NAME");
            loginSexCity.setText(cityName);
        }
    }
}

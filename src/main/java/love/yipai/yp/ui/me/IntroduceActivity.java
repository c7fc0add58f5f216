/*
 * Lets the user edit their self-introduction, up to 140 characters, and save it to the server. The
 * current text arrives through start and fills the editor in initData. A watcher keeps the
 * remaining-character counter up to date as the user types. Pressing the toolbar's right button
 * runs saveIntroduce, which checks the trimmed text locally before sending it. On success the
 * shared user info and stored preferences are updated, a broadcast announces the change and the
 * screen closes.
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

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.entity.CommonEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.util.ContentFilter;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.customView.TextLimitWatchers;

import okhttp3.Request;

public class IntroduceActivity extends BaseCommontActivity {

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mEditIntro)
    EditText mEditIntro;
    @BindView(R.id.mEditIntroCount)
    TextView mEditIntroCount;

    @BindString(R.string.introLimit)
    String introLimit;
    @BindString(R.string.introNull)
    String introNull;
    @BindString(R.string.edit_intro_title)
    String editIntroTitle;
    @BindString(R.string.launch_content_illegal)
    String contentIllegal;

    private static final String EXTRA_INTRODUCE = "introduce";
    private UserModelImpl userModel;

    /**
     * Holds the text passed in at start, then the trimmed text being saved. The success callback
     * stores this value, so it must be set before the request is sent.
     */
    private String introduce = null;

    public static void start(Activity activity,String introduce){
        Intent intent = new Intent(activity,IntroduceActivity.class);
        intent.putExtra(EXTRA_INTRODUCE,introduce);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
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
        userModel = new UserModelImpl();
        toolbarTitle.setText("");
        if(getIntent() != null){
            introduce = getIntent().getStringExtra(EXTRA_INTRODUCE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        mEditIntro.setText(introduce);
        // Puts the cursor after any existing text.
        mEditIntro.setSelection(mEditIntro.getText().length());
        mEditIntro.setFocusable(true);

        // Shows how many characters remain; for example, an existing 20-character introduction
        // shows 120. The watcher added next uses the same limit of 140 and the same format string,
        // so change both together.
        mEditIntroCount.setText(String.format(introLimit,140-mEditIntro.getText().length()));

        mEditIntro.addTextChangedListener(TextLimitWatchers.createLimitWatcher(activity,mEditIntro,mEditIntroCount,140,introLimit));
    }

    @OnClick(R.id.toolbar_right)
    void saveEvent(View v){
        switch (v.getId()){
            case R.id.toolbar_right:
                saveIntroduce();
                break;
        }
    }

    private void saveIntroduce() {
        introduce = mEditIntro.getText().toString().trim();

        // Text that is empty after trimming, and text the content filter rejects, are refused with
        // a message and never sent.
        if(TextUtils.isEmpty(introduce)){
            showFail(introNull);
        } else if(ContentFilter.isIllegal(introduce,activity)){
            showFail(contentIllegal);
        }else {
            userModel.getUserUpdateIntroduce(introduce, new OkHttpClientManager.ResultCallback() {
                @Override
                public void onResponse(int statusCode, String response) {
                    // The response body is parsed into a status object. A failure reply shows the
                    // server's error message and keeps the screen open for another try.
                    CommonEntity commonEntity = JsonConverter.getInstance().fromJson(response,CommonEntity.class);

                    if(commonEntity.isSuccess()){
                        MyApplication.userInfo.setIntroduce(introduce);
                        UserPrefs.saveUserInfo(activity,MyApplication.userInfo);
                        // The broadcast carries only the action name; the new text itself is kept
                        // in the shared user info set above.
                        Intent intent = new Intent("love.yipai.yp.ui.me.updateIntroReceiver");
                        MyApplication.userInfo.setIntroduce(introduce);
                        sendBroadcast(intent);
                        finish();
                    } else {
                        showFail(commonEntity.getError().getMessage());
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // Network errors and non-success HTTP replies are shown to the user without
                    // closing the screen.
                    showError(e,mRootView);
                }

                @Override
                public void onServerFailure(int responseCode, String error) {
                    showFail(error);
                }
            });
        }
    }

}

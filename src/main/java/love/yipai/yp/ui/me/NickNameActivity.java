/*
 * Edits the user's nickname. The current name arrives as an intent extra and is placed in a text
 * field with a 12-character limit. Saving trims the input and rejects it if empty or flagged by
 * the content filter. If the name is unchanged, the screen closes without a request. Otherwise it
 * sends an update request, and on success stores the new name in the in-memory user info and
 * preferences, broadcasts it and closes.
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

public class NickNameActivity extends BaseCommontActivity {
    /**
     * Used both as the intent extra key on launch and as the extra key in the update broadcast.
     */
    private static final String NICKNAME_KEY = "nickname";

    @BindString(R.string.nickLimit)
    String nickLimit;
    @BindString(R.string.nickNull)
    String nickNull;
    @BindString(R.string.edit_nick_title)
    String editNickTitle;
    @BindString(R.string.launch_content_illegal)
    String contentIllegal;

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mEditNick)
    EditText mEditNick;
    @BindView(R.id.mEditNickCount)
    TextView mEditNickCount;

    private UserModelImpl userModel;
    private String originalNickName = null;
    private String newNickName = null;

    public static void start(Activity activity, String nickName) {
        Intent intent = new Intent(activity, NickNameActivity.class);
        intent.putExtra(NICKNAME_KEY, nickName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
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
        if (getIntent() != null) {
            // `originalNickName` stays null when the extra is absent, and `initData` then shows
            // empty text.
            originalNickName = getIntent().getStringExtra(NICKNAME_KEY);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mEditNick.setText(originalNickName);
        mEditNick.requestFocus();
        // Puts the cursor after the existing text.
        mEditNick.setSelection(mEditNick.getText().length());

        // Shows how many characters remain. Example: "abc" gives 12 - 3 = 9.
        mEditNickCount.setText(String.format(nickLimit, 12 - mEditNick.getText().length()));
        mEditNick.addTextChangedListener(TextLimitWatchers.createLimitWatcher(activity, mEditNick, mEditNickCount, 12, nickLimit));
    }

    @OnClick(R.id.toolbar_right)
    void saveEvent(View v) {
        // `saveEvent` is bound only to `toolbar_right`, so the switch has a single case.
        switch (v.getId()) {
            case R.id.toolbar_right:
                saveNickName();
                break;
        }
    }

    private void saveNickName() {
        // Trimmed first, so whitespace-only input counts as empty, and a name with stray spaces
        // equals the original.
        newNickName = mEditNick.getText().toString().trim();
        if (TextUtils.isEmpty(newNickName)) {
            showFail(nickNull);
        } else if (newNickName.equals(originalNickName)) {
            // Unchanged names close the screen without any network request.
            finish();
        } else if (ContentFilter.isIllegal(newNickName, activity)) {
            showFail(contentIllegal);
        } else {
            userModel.getUserUpdateNick(newNickName, new OkHttpClientManager.ResultCallback() {
                @Override
                public void onResponse(int code, String response) {
                    CommonEntity entity = JsonConverter.getInstance().fromJson(response, CommonEntity.class);
                    // A successful HTTP response can still carry a failure flag; its error message
                    // is shown then.
                    if (entity.isSuccess()) {
                        MyApplication.userInfo.setNickName(newNickName);
                        // Persists the updated user info so the new name survives beyond the
                        // in-memory copy.
                        UserPrefs.saveUserInfo(activity, MyApplication.userInfo);
                        // Other screens listening for this action receive the new name under
                        // `NICKNAME_KEY`.
                        Intent intent = new Intent("love.yipai.yp.ui.me.updateNickReceiver");
                        intent.putExtra(NICKNAME_KEY, newNickName);
                        sendBroadcast(intent);
                        finish();
                    } else {
                        showFail(entity.getError().getMessage());
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // Transport failures go to `showError` with the root view; server errors show
                    // their message through `showFail`.
                    showError(e, mRootView);
                }

                @Override
                public void onServerFailure(int code, String errorMsg) {
                    showFail(errorMsg);
                }
            });
        }

    }
}

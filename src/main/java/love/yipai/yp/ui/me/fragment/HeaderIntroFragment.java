/*
 * Shows a user's self-introduction. On every resume it asks UserModelImpl for the user's info by
 * the argument id, through an OkHttp result callback. That callback parses the JSON into
 * UserEntity and, on success, posts UPDATE_CONTENT to a handler. The handler sets the text through
 * the shared userEntity field. Failures are reported through the base checkFail and
 * checkException.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.UserEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.UserModelImpl;

import okhttp3.Request;

/**
 * 简介
 */
public class HeaderIntroFragment extends BaseFragment {
    /**
     * The key string is param1, but newInstance and onCreate both use this constant, so the value
     * round-trips.
     */
    private static final String ARG_USER_ID = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String userId;

    @BindView(R.id.mIntroduce)
    TextView mIntroduce;

    private UserModelImpl model;

    /**
     * The callback writes this field and the handler reads it, so the handler shows whatever
     * response was parsed last.
     */
    private UserEntity userEntity = null;
    /**
     * Created in a field initializer, so the handler runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.UPDATE_CONTENT) {
                String intro = userEntity.getData().getIntroduce();
                // An empty or null introduction leaves the text view unchanged.
                if (!TextUtils.isEmpty(intro)) {
                    mIntroduce.setText(intro);
                }

            }
        }
    };

    /**
     * userId is passed as is to model.getUserInfo.
     */
    public static HeaderIntroFragment newInstance(String userId) {
        HeaderIntroFragment fragment = new HeaderIntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString(ARG_USER_ID);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // Created here, so initNecessaryData must have run before onResume calls loadIntro.
        model = new UserModelImpl();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so the introduction is reloaded each time the fragment
        // returns.
        loadIntro();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadIntro() {
        model.getUserInfo(userId, new OkHttpClientManager.ResultCallback() {

            @Override
            public void onResponse(int code, String response) {
                // The text update is handed to the handler rather than done in the callback, so
                // mIntroduce is only touched from handleMessage.
                userEntity = JsonConverter.getInstance().fromJson(response, UserEntity.class);
                if (userEntity.isSuccess()) {
                    handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
                }else{
                    // An unsuccessful response without an error object is dropped with no message.
                    if(userEntity.getError() != null) {
                        checkFail(userEntity.getError().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures and non-success server codes go to the base class's exception
                // and failure handlers.
                checkException(e);
            }

            @Override
            public void onServerFailure(int code, String message) {
                checkFail(message);
            }
        });
    }
}

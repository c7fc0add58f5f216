/*
 * Lets the user report a message. The message id and type go from the intent into a
 * ReportParameter, and the reasons from the report_data array are listed. Picking a reason stores
 * its 1-based type and shows the toolbar's submit view. Submitting sends the parameter through
 * UserModelImpl. A successful response shows a confirmation dialog whose button closes the page.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.entity.CommonEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.params.ReportParameter;
import love.yipai.yp.ui.me.adapter.ReportAdapter;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.widget.customView.ColorDividerDecoration;

import okhttp3.Request;

public class ReportActivity extends BaseCommontActivity {

    private static final String EXTRA_MSG_ID = "msgId";
    private static final String EXTRA_MSG_TYPE = "msgType";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindString(R.string.report)
    String report;
    @BindString(R.string.submit)
    String submit;

    private ReportAdapter reportAdapter;
    private ReportParameter reportParameter;
    private UserModelImpl userModel;

    private String[] reportItems;

    /**
     * initViews reads msgType back with getIntExtra, so an absent extra becomes 0.
     */
    public static void start(Activity activity, String msgId, Integer msgType) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_MSG_TYPE, msgType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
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
        toolbarTitle.setText(report);
        toolbarRight.setText(submit);

        // The parameter is created even without an intent, so a submit still sends an object, just
        // without an id or type.
        reportParameter = new ReportParameter();
        if (getIntent() != null) {
            String msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
            Integer msgType = getIntent().getIntExtra(EXTRA_MSG_TYPE, 0);
            reportParameter.setMsgid(msgId);
            reportParameter.setMsgType(msgType);
        }

        reportItems = activity.getResources().getStringArray(R.array.report_data);
    }

    @Override
    protected void initData() {
        super.initData();

        // Looks the list up again by id. Orientation 1 is LinearLayoutManager.VERTICAL, and the
        // divider is given the same orientation value.
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(this, layoutManager.getOrientation(),
                getResources().getColor(R.color.line_common))); // 添加分隔线

        reportAdapter = new ReportAdapter(this);
        mRecyclerView.setAdapter(reportAdapter);
        reportAdapter.setReportTypes(reportItems);

        // Tapping a row marks it, shows the submit view and stores position + 1 as the type. For
        // example, the third reason (position 2) is sent as "3". A later tap overwrites the type.
        reportAdapter.setItemClickListener(new ReportAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toolbarRight.setVisibility(View.VISIBLE);
                reportAdapter.setMarked(true, position);

                reportParameter.setType(String.valueOf(position + 1));
            }
        });
    }

    @OnClick({R.id.toolbar_right})
    void onReportEvent(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right:
                submitReport();
                break;
        }
    }

    /**
     * 提交 举报
     */
    private void submitReport() {
        // Only a response that parses to a CommonEntity with isSuccess() true shows the dialog. An
        // unsuccessful body, a network failure or a server error leave the page unchanged with no
        // message.
        userModel.reportUser(reportParameter, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int statusCode, String response) {

                CommonEntity commonEntity = JsonConverter.getInstance().fromJson(response, CommonEntity.class);
                if (commonEntity.isSuccess()) {
                    showReportSuccessDialog();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onServerFailure(int statusCode, String msg) {

            }
        });
    }

    /**
     * The dialog is shown before its window content is set, because AlertDialog installs its
     * default layout on first show and would replace earlier content. The transparent background
     * leaves only the custom layout visible.
     */
    private void showReportSuccessDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.layout_dialog_report);
        window.findViewById(R.id.exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog before finishing, so the dialog window does not outlive the
                // activity.
                dialog.dismiss();
                finish();
            }
        });
    }
}

/*
 * Shows the comment thread for one demand and lets the user post, reply to, delete and report
 * comments. start puts the demand id and owner id into the Intent. initViews reads them back and
 * builds the presenter, and initData sets up the list and asks the presenter to load that demand's
 * comments, which come back through showComments. A reply target picked in onReplyClick stays in
 * replyToUserId and parentId until the next send uses it or the root view grows taller again.
 * Pressing back returns the number of held comments to the caller in the "count" extra.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.CommentDemandContract;
import love.yipai.yp.entity.CommentDemand;
import love.yipai.yp.params.CommentParameter;
import love.yipai.yp.presenter.CommentDemandPresenter;
import love.yipai.yp.ui.me.adapter.CommentDemandAdapter;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;

/**
 * 评价和点评
 */

public class CommentActivity extends BaseCommontActivity
        implements View.OnLayoutChangeListener, CommentDemandContract.CommentDemandView, CommentDemandAdapter.CommentDemandListener {
    /**
     * Intent keys written by start and read by initViews. Both sides must use the same constant,
     * or the ids arrive as null.
     */
    private static final String USER_ID_EXTRA = "ypDemandUserId";
    private static final String DEMAND_ID_EXTRA = "demandId";

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.demand_comment_et)
    EditText commentEt;
    @BindView(R.id.demand_empt_comment)
    TextView emptyComment;

    @BindString(R.string.comment_title)
    String commentTitle;
    @BindString(R.string.input_comment)
    String inputComment;
    @BindString(R.string.input_reply)
    String inputReply;
    @BindString(R.string.report)
    String mReport;

    private CommentDemandAdapter adapter;

    /**
     * Last non-empty list passed to showComments. It feeds the adapter, onDeleteClick removes rows
     * from it, and setResultCount reports its size.
     */
    private List<CommentDemand> demandComments;
    private String demandId;
    private String demandUserId;
    /**
     * Reply target for the next send. Both stay null for a top-level comment and are cleared once
     * sent or when the root view grows taller.
     */
    private String replyToUserId;
    private String parentId;

    /**
     * With 0, any change in the root's bottom edge counts as the keyboard opening or closing.
     */
    private int keyboardThreshold = 0;
    private CommentDemandContract.CommentDemandPresenter presenter;

    /**
     * requestCode is unboxed for startActivityForResult, so a null value throws
     * NullPointerException.
     */
    public static void start(Activity activity, String demandId, String ypDemandUserId, Integer requestCode) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(DEMAND_ID_EXTRA, demandId);
        intent.putExtra(USER_ID_EXTRA, ypDemandUserId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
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
        // Without an Intent, demandId and demandUserId stay null, and the later load and posts
        // carry null ids.
        if (getIntent() != null)
        {
            demandId = getIntent().getStringExtra(DEMAND_ID_EXTRA);
            demandUserId = getIntent().getStringExtra(USER_ID_EXTRA);
        }
        presenter = new CommentDemandPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(commentTitle);
        toolbarRight.setVisibility(View.GONE);
        initRecyclerView();
        // Uses demandId from initViews and the adapter from initRecyclerView, so it runs after
        // both.
        presenter.loadComment(demandId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRootView.addOnLayoutChangeListener(this);
        // Pairs with detachView in onStop, so each resume re-attaches after the activity was
        // stopped.
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(600);
        itemAnimator.setRemoveDuration(600);
        mRecyclerView.setItemAnimator(itemAnimator);
        adapter = new CommentDemandAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // Focusing the input raises the keyboard. Losing focus does nothing here; the keyboard is
        // hidden after a send instead.
        commentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.showKeyboard(commentEt);
                }
            }
        });
    }

    @OnClick({R.id.comment_send})
    void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.comment_send:
                String comment = commentEt.getText().toString().trim();
                if (comment.length() > 0 && comment.length() <= 5000) {
                    // Cleared before sendComment, so the field is empty again whatever the post
                    // outcome.
                    commentEt.setText("");
                    sendComment(comment);
                    AppUtils.hideKeyboard(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the post from the demand ids and the text. The reply fields are added only when set,
     * then reset to null, so the following comment goes out as top-level unless another reply is
     * picked.
     */
    public void sendComment(String comment) {
        CommentParameter parameter = new CommentParameter();
        parameter.setYpDemandId(demandId);
        parameter.setYpDemandUserId(demandUserId);
        parameter.setContent(comment);

        if (!TextUtils.isEmpty(replyToUserId)) {
            parameter.setReplyToUserId(replyToUserId);
            replyToUserId = null;
        }

        if (!TextUtils.isEmpty(parentId)) {
            parameter.setParentId(parentId);
            parentId = null;
        }

        presenter.postComment(demandId, parameter);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Compares the root's bottom edge before and after layout. If the bottom moves up, for
        // example from 1800 to 1000, the keyboard is treated as opening and the input loses its
        // background. If it moves down, for example from 1000 to 1800, the keyboard is treated as
        // closing: the reply target is discarded and the plain hint comes back. A zero on either
        // side, as on the first layout, matches neither branch.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            commentEt.setBackgroundDrawable(null);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            replyToUserId = null;
            parentId = null;
            commentEt.setBackgroundResource(R.drawable.input_style_comment);
            commentEt.setHintTextColor(activity.getResources().getColor(R.color.line_common));
            SpannableString ss = new SpannableString(inputComment);
            commentEt.setHint(new SpannableString(ss));
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity; other ways of
        // leaving set no result here.
        setResultCount();
        super.onBackPressed();
    }

    /**
     * count is the size of demandComments, or 0 when nothing was loaded. For example, 3 loaded and
     * 1 deleted gives 2.
     */
    private void setResultCount() {
        int count;
        if (demandComments != null && !demandComments.isEmpty()) {
            count = demandComments.size();
        } else {
            count = 0;
        }

        Intent intent = new Intent();
        intent.putExtra("count", count);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void showComments(List<CommentDemand> comments) {
        // A null or empty list only shows the empty label; demandComments and the adapter keep
        // whatever they held before.
        if (comments != null && !comments.isEmpty()) {
            demandComments = comments;
            emptyComment.setVisibility(View.GONE);
            adapter.setItems(demandComments);
        } else {
            emptyComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {presenter.loadComment(demandId);}

    @Override
    public void hideLoading() {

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
    public void onReplyClick(View view, String replyToUserId, String parentId, String replyToName) {
        this.replyToUserId = replyToUserId;
        this.parentId = parentId;
        AppUtils.showKeyboard(commentEt);
        commentEt.setHintTextColor(getResources().getColor(R.color.app_success));
        SpannableString ss = new SpannableString(inputReply + replyToName + ":");
        commentEt.setHint(new SpannableString(ss));
    }

    @Override
    public void onAvatarClick(String senderId) {
        if (!TextUtils.isEmpty(senderId)) {
            PersonInfoActivity.start(activity, senderId);
        }
    }

    @Override
    public void onDeleteClick(int position, String seq) {
        demandComments.remove(position);
        adapter.removeItem(position);
        presenter.deleteComment(seq);
    }

    @Override
    public void onReportClick(final String commentId) {
        // The report screen opens only after the dialog is confirmed, and the report is tagged as
        // a demand comment.
        DeleteConfirmDialog.show(activity, mReport, new DeleteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ReportActivity.start(activity, commentId, Constants.REPORT_DEMAND_COMMENT);
            }
        });
    }
}

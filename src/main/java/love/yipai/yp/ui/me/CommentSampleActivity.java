/*
 * Shows and edits the comment thread of one sample, keyed by the sampleSeq string from the launch
 * Intent, with the same layout and flow as the demand comment screen. initViews reads sampleSeq
 * and builds the presenter, initData sets up the list and requests the comments, and results
 * arrive in showComments. A reply holds only atUserId, with no parent id, and is cleared after a
 * send or when the root view grows taller. Back returns the number of held comments in the "count"
 * extra.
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
import love.yipai.yp.contract.CommentSampleContract;
import love.yipai.yp.entity.Comment;
import love.yipai.yp.params.CommentSampleParameter;
import love.yipai.yp.presenter.CommentSamplePresenter;
import love.yipai.yp.ui.me.adapter.CommentAdapter;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;

/**
 * 评价和点评
 */

public class CommentSampleActivity extends BaseCommontActivity
        implements View.OnLayoutChangeListener, CommentSampleContract.CommentSampleView, CommentAdapter.CommentListener {
    /**
     * This key is shared by start() and initViews(). If either side changes alone, sampleSeq is
     * null.
     */
    private static final String SAMPLE_SEQ_EXTRA = "OPERATE_ID";

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.demand_comment_et)
    EditText commentEt;
    @BindView(R.id.demand_empt_comment)
    TextView emptComment;


    @BindString(R.string.comment_title)
    String commentTitle;
    @BindString(R.string.input_comment)
    String inputComment;
    @BindString(R.string.input_reply)
    String inputReply;
    @BindString(R.string.report)
    String mReport;

    private CommentAdapter adapter;


    /**
     * Last non-empty list from showComments. The adapter shares it, and onDeleteClick and
     * setResultCount use it.
     */
    private List<Comment> sampleComments;

    /**
     * 0 means any move of the root's bottom edge switches the input state.
     */
    private int keyboardThreshold = 0;
    private String sampleSeq;
    /**
     * User the next comment is addressed to; null for a plain comment.
     */
    private String atUserId;
    private CommentSampleContract.CommentSamplePresenter presenter;

    /**
     * requestCode is unboxed, so null throws NullPointerException.
     */
    public static void start(Activity activity, String sampleSeq, Integer requestCode) {
        Intent intent = new Intent(activity, CommentSampleActivity.class);
        intent.putExtra(SAMPLE_SEQ_EXTRA, sampleSeq);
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
        // sampleSeq stays null if there is no Intent or the extra was not set.
        if (getIntent() != null) {sampleSeq = getIntent().getStringExtra(SAMPLE_SEQ_EXTRA);}
        presenter = new CommentSamplePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(commentTitle);
        toolbarRight.setVisibility(View.GONE);
        initRecyclerView();
        // Runs after initRecyclerView, so the adapter exists before any showComments call this
        // load can lead to.
        presenter.loadComment(sampleSeq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRootView.addOnLayoutChangeListener(this);
        // Pairs with detachView in onStop; the layout listener is also added here on each resume.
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
        adapter = new CommentAdapter(this);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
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
                // Trimmed text of 1 to 5000 characters is sent and the field cleared. A blank or
                // longer entry is left as typed and nothing is posted.
                if (comment.length() > 0 && comment.length() <= 5000) {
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
     * atUserId goes into the parameter even when null or empty. The conditional below sets the
     * same value again, and it clears the field only after a non-empty reply target was used.
     */
    public void sendComment(String comment) {
        CommentSampleParameter parameter = new CommentSampleParameter();
        parameter.setSeq(sampleSeq);
        parameter.setAtUserId(atUserId);
        parameter.setContent(comment);

        if (!TextUtils.isEmpty(atUserId)) {
            parameter.setAtUserId(atUserId);
            atUserId = null;
        }

        // sampleSeq is sent both as the seq and as the call argument.
        presenter.postComment(sampleSeq, parameter);
    }

    @Override
    public void showComments(List<Comment> comments) {
        if (comments != null && !comments.isEmpty()) {
            this.sampleComments = comments;
            emptComment.setVisibility(View.GONE);
            adapter.setItems(this.sampleComments);
        } else {
            emptComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Every showLoading call starts another load for sampleSeq.
        presenter.loadComment(sampleSeq);
    }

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
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Same test as the demand screen. If the bottom rises, for example from 1800 to 1000, the
        // input background is removed. If it falls back, for example from 1000 to 1800, atUserId
        // is dropped and the plain hint returns in the line color. A zero bottom on either side is
        // ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            commentEt.setBackgroundDrawable(null);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            atUserId = null;
            commentEt.setBackgroundResource(R.drawable.input_style_comment);
            commentEt.setHintTextColor(activity.getResources().getColor(R.color.line_common));
            SpannableString ss = new SpannableString(inputComment);
            commentEt.setHint(new SpannableString(ss));
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the activity finishes; only the back key sets it.
        setResultCount();
        super.onBackPressed();
    }

    private void setResultCount() {
        // For example, 4 loaded then 1 deleted gives count 3; if nothing was ever loaded, count is
        // 0.
        int count;
        if (sampleComments != null && !sampleComments.isEmpty()) {
            count = sampleComments.size();
        } else {
            count = 0;
        }

        Intent intent = new Intent();
        intent.putExtra("count", count);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onReplyClick(String atUserId, String atName) {
        this.atUserId = atUserId;
        AppUtils.showKeyboard(commentEt);
        commentEt.setHintTextColor(getResources().getColor(R.color.app_success));
        SpannableString ss = new SpannableString(inputReply + atName + ":");
        commentEt.setHint(new SpannableString(ss));
    }

    @Override
    public void onAvatarClick(String authorId) {
        // Empty or null ids open nothing.
        if (!TextUtils.isEmpty(authorId)) {
            PersonInfoActivity.start(activity, authorId);
        }
    }

    @Override
    public void onDeleteClick(int position, String seq) {
        sampleComments.remove(position);
        adapter.removeItem(position);
        presenter.deleteComment(seq);
    }

    @Override
    public void onReportClick(final String commentId) {
        DeleteConfirmDialog.show(activity, mReport, new DeleteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ReportActivity.start(activity, commentId, Constants.REPORT_SAMPLES_COMMENT);
            }
        });
    }
}

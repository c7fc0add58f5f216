/*
 * Ties CommentSampleActivity's fields to its layout. Required views are looked up by id and cast,
 * the send button's clicks pass through a debouncing listener to onClickEvent, and the four
 * strings come from resources. unbind clears the four view fields and detaches the listener from
 * sendView.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class CommentSampleActivity_ViewBinding<T extends CommentSampleActivity> extends BaseCommontActivity_ViewBinding<T> {
    public CommentSampleActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.commentEt = Utils.findRequiredViewAsType(source, R.id.demand_comment_et, "field 'commentEt'", EditText.class);
        // Both comment screens inflate activity_comment, so these ids match the ones
        // CommentActivity binds.
        target.emptComment = Utils.findRequiredViewAsType(source, R.id.demand_empt_comment, "field 'emptComment'", TextView.class);


        View view;
        view = Utils.findRequiredView(source, R.id.comment_send, "method 'onClickEvent'");
        // Held only so unbind can remove the click listener.
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        Resources res = source.getResources();
        target.commentTitle = res.getString(R.string.comment_title);
        target.inputReply = res.getString(R.string.input_reply);
        target.inputComment = res.getString(R.string.input_comment);
        target.mReport = res.getString(R.string.report);

    }

    @Override
    public void unbind() {
        // A local copy is taken before super.unbind, and the nulling below goes through it.
        T target = this.target;
        super.unbind();

        target.mRootView = null;
        target.mRecyclerView = null;
        target.commentEt = null;
        target.emptComment = null;


        // After this, taps on the send button no longer reach the activity.
        sendView.setOnClickListener(null);
        sendView = null;
    }

    private View sendView;
}

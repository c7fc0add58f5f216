/*
 * Binds IntroduceActivity's annotated members. It looks up the root layout, text editor and
 * counter by id, routes clicks on the toolbar's right button to saveEvent, and loads the four
 * string resources. unbind clears the view fields and removes the click listener, using its own
 * reference to the button view to do so.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class IntroduceActivity_ViewBinding<T extends IntroduceActivity> extends BaseCommontActivity_ViewBinding<T> {

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View toolbarRightView;

    public IntroduceActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mEditIntro = Utils.findRequiredViewAsType(source, R.id.mEditIntro, "field 'mEditIntro'", EditText.class);
        target.mEditIntroCount = Utils.findRequiredViewAsType(source, R.id.mEditIntroCount, "field 'mEditIntroCount'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'saveEvent'");
        toolbarRightView = view;
        // ButterKnife's debouncing listener drops a click that follows another too quickly, which
        // keeps a double tap from sending the save request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.saveEvent(clicked);
            }
        });

        Resources res = source.getResources();

        target.introLimit = res.getString(R.string.introLimit);
        target.introNull = res.getString(R.string.introNull);
        target.editIntroTitle = res.getString(R.string.edit_intro_title);
        target.contentIllegal = res.getString(R.string.launch_content_illegal);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.mEditIntro = null;
        target.mEditIntroCount = null;

        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}

/*
 * Wires PersonEditActivity to its layout: finds the annotated views in source, reads the bound
 * string resources, and points the clicks of five views at editIntroEvent. A view id absent from
 * source makes the findRequired calls fail, naming the field or method in the message. unbind
 * undoes this by nulling the view fields and removing each click listener, so it expects the
 * constructor to have completed.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class PersonEditActivity_ViewBinding<T extends PersonEditActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * Each clickable view is kept so unbind can remove its listener.
     */
    private View mAvatarView;
    private View editNickBtnView;
    private View editSexBtnView;
    private View editAreaBtnView;
    private View editIntroBtnView;

    public PersonEditActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        // The avatar is both a field and a click source, so it is found once and then cast to
        // ImageView.
        View ava = Utils.findRequiredView(source, R.id.mAvatar, "field 'mAvatar' and method 'editIntroEvent'");
        target.mAvatar = Utils.castView(ava, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
        mAvatarView = ava;
        // The debouncing listener from ButterKnife ignores a repeat click that arrives before the
        // previous one has been processed.
        ava.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editIntroEvent(view);
            }
        });

        target.editNick = Utils.findRequiredViewAsType(source, R.id.editNick, "field 'editNick'", TextView.class);
        target.editSex = Utils.findRequiredViewAsType(source, R.id.editSex, "field 'editSex'", TextView.class);
        target.editArea = Utils.findRequiredViewAsType(source, R.id.editArea, "field 'editArea'", TextView.class);
        target.editIntro = Utils.findRequiredViewAsType(source, R.id.editIntro, "field 'editIntro'", TextView.class);

        View editNickBtn = Utils.findRequiredView(source, R.id.editNickBtn, "method 'editIntroEvent'");
        editNickBtnView = editNickBtn;
        editNickBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editIntroEvent(view);
            }
        });

        View editSexBtn = Utils.findRequiredView(source, R.id.editSexBtn, "method 'editIntroEvent'");
        editSexBtnView = editSexBtn;
        editSexBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editIntroEvent(view);
            }
        });

        View editAreaBtn = Utils.findRequiredView(source, R.id.editAreaBtn, "method 'editIntroEvent'");
        editAreaBtnView = editAreaBtn;
        editAreaBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editIntroEvent(view);
            }
        });

        View editIntroBtn = Utils.findRequiredView(source, R.id.editIntroBtn, "method 'editIntroEvent'");
        editIntroBtnView = editIntroBtn;
        editIntroBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editIntroEvent(view);
            }
        });

        // Strings come from the source view's resources; editTitle and editTitleHit both read
        // R.string.edit_title.
        Resources res = source.getResources();
        target.editTitle = res.getString(R.string.edit_title);
        target.successUpdate = res.getString(R.string.success_update);
        target.failUpdate = res.getString(R.string.fail_update);

        target.editTitleHit = res.getString(R.string.edit_title);
        target.permissionsNotGranted = res.getString(R.string.permissions_not_granted);
        target.sexMale = res.getString(R.string.sex_male);
        target.sexFemale = res.getString(R.string.sex_female);
    }

    @Override
    public void unbind() {
        // The target is taken into a local before super.unbind(), so clearing its fields does not
        // depend on what the parent does with its own reference.
        T target = this.target;
        super.unbind();
        target.mRootView = null;
        target.mAvatar = null;
        target.editNick = null;
        target.editSex = null;
        target.editArea = null;
        target.editIntro = null;

        // Removing the listener drops the view's reference to the activity held by the click
        // closure.
        mAvatarView.setOnClickListener(null);
        mAvatarView = null;

        editNickBtnView.setOnClickListener(null);
        editNickBtnView = null;

        editSexBtnView.setOnClickListener(null);
        editSexBtnView = null;

        editAreaBtnView.setOnClickListener(null);
        editAreaBtnView = null;

        editIntroBtnView.setOnClickListener(null);
        editIntroBtnView = null;
    }
}

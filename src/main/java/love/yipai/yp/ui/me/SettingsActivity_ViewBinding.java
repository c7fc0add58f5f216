/*
 * Connects SettingsActivity to its layout through Butter Knife's Utils. The constructor loads the
 * two bound strings from the source's Resources and looks up required views by id into the
 * activity's fields. It sends clicks from five rows to the single settingsEvent method through
 * debouncing listeners. unbind first releases the base binding, then clears those fields and
 * detaches each stored listener.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> extends BaseCommontActivity_ViewBinding<T> {
    /**
     * These references exist only so unbind can remove each row's click listener.
     */
    private View updateView;
    private View adviceView;
    private View aboutView;
    private View cacheView;
    private View logoutView;

    public SettingsActivity_ViewBinding(final T target, View source) {
        super(target, source);

        Resources res = source.getResources();
        // The strings are resolved once here; the activity later reads them from these fields, not
        // from Resources.
        target.remindUpdate = res.getString(R.string.remind_update);
        target.clearCache = res.getString(R.string.clear_cache);

        View view;
        // Each lookup fails with the quoted field description if the id is missing from the
        // layout.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
        // setLogout is both the mLogOutView field, cast to TextView, and a click source that
        // reaches settingsEvent.
        view = Utils.findRequiredView(source, R.id.setLogout, "field 'mLogOutView' and method 'settingsEvent'");
        target.mLogOutView = Utils.castView(view, R.id.setLogout, "field 'mLogOutView'", TextView.class);
        logoutView = view;
        // The debouncing listener drops taps in quick succession, so one tap opens one dialog or
        // one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingsEvent(p0);
            }
        });
        target.mCacheData = Utils.findRequiredViewAsType(source, R.id.cache_data, "field 'mCacheData'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.me_version, "field 'mVersion'", TextView.class);
        target.updateTip = Utils.findRequiredViewAsType(source, R.id.updateTip, "field 'updateTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setAbout, "method 'settingsEvent'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingsEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setAdvice, "method 'settingsEvent'");
        adviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingsEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setCache, "method 'settingsEvent'");
        cacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingsEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setUpdate, "method 'settingsEvent'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingsEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind, because the base unbind releases its own
        // target reference.
        T target = this.target;
        super.unbind();

        // Nulling these fields drops the activity's references to the layout's views after
        // unbinding.
        target.mRootView = null;
        target.mLine1 = null;
        target.mLine2 = null;
        target.mLogOutView = null;
        target.mCacheData = null;
        target.mVersion = null;
        target.updateTip = null;

        // Detaching each listener breaks the path from the row back to the activity before the
        // stored reference is dropped.
        logoutView.setOnClickListener(null);
        logoutView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        adviceView.setOnClickListener(null);
        adviceView = null;
        cacheView.setOnClickListener(null);
        cacheView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}

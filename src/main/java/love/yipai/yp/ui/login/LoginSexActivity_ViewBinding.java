/*
 * Connects LoginSexActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts the ones kept as fields, and routes clicks
 * from the city label, the next button and the two sex layouts to loginSexEvent. The clicked view
 * is passed through, so its id picks the branch in the activity. The four clickable views are kept
 * in fields so unbind can detach their listeners and null every bound field on the target.
 */
package love.yipai.yp.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity_ViewBinding;

public class LoginSexActivity_ViewBinding<T extends LoginSexActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These four views are held only so unbind can remove their click listeners.
     */
    private View cityView;
    private View nextView;
    private View maleLayout;
    private View femaleLayout;


    public LoginSexActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws with the given description if the id is missing or the
        // view is of another type, so the layout must contain each of these ids.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.loginImgMale = Utils.findRequiredViewAsType(source, R.id.login_img_male, "field 'loginImgMale'", ImageView.class);
        target.loginImgFemale = Utils.findRequiredViewAsType(source, R.id.login_img_female, "field 'loginImgFemale'", ImageView.class);
        // The city label is both a field and a click source, so it is looked up once, then cast
        // for the field and given a listener.
        View loginView = Utils.findRequiredView(source, R.id.login_sex_city, "field 'loginSexCity' and method 'loginSexEvent'");
        target.loginSexCity = Utils.castView(loginView, R.id.login_sex_city, "field 'loginSexCity'", TextView.class);
        cityView = loginView;
        // A DebouncingOnClickListener drops further clicks until the current one has been
        // dispatched, so a double tap does not open the city list twice.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginSexEvent(v);
            }
        });
        target.loginTxtMale = Utils.findRequiredViewAsType(source, R.id.login_txt_male, "field 'loginTxtMale'", TextView.class);
        target.loginTxtFemale = Utils.findRequiredViewAsType(source, R.id.login_txt_female, "field 'loginTxtFemale'", TextView.class);
        View nextView = Utils.findRequiredView(source, R.id.login_sex_next, "field 'loginNext' and method 'loginSexEvent'");
        target.loginNext = Utils.castView(nextView, R.id.login_sex_next, "field 'loginNext'", TextView.class);
        // The local nextView shadows the field of the same name, so this. is needed to store it
        // for unbind.
        this.nextView = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginSexEvent(v);
            }
        });
        // The sex layouts have no field on the activity, only the click handler, so the reference
        // exists only in this binding.
        View maleView = Utils.findRequiredView(source, R.id.login_layout_male, "method 'loginSexEvent'");
        maleLayout = maleView;
        maleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginSexEvent(v);
            }
        });
        View femaleView = Utils.findRequiredView(source, R.id.login_layout_female, "method 'loginSexEvent'");
        femaleLayout = femaleView;
        femaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginSexEvent(v);
            }
        });
        // Read once at bind time into regCityNull, the text the activity's handler shows for a
        // missing city.
        target.regCityNull = source.getResources().getString(R.string.reg_city_null);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, so the activity's fields can
        // still be cleared afterwards.
        LoginSexActivity target = this.target;
        super.unbind();
        target.mRootView = null;
        target.loginImgMale = null;
        target.loginImgFemale = null;
        target.loginSexCity = null;
        target.loginTxtMale = null;
        target.loginTxtFemale = null;
        target.loginNext = null;
        // Each listener is removed before its view reference is dropped, so the view can no longer
        // call into the activity.
        cityView.setOnClickListener(null);
        cityView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        maleLayout.setOnClickListener(null);
        maleLayout = null;
        femaleLayout.setOnClickListener(null);
        femaleLayout = null;
    }

}

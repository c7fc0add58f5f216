/*
 * Connects CityLstActivity's two view fields to the inflated layout after the base binding has
 * done its own work, and clears them again on unbind.
 */
package love.yipai.yp.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity_ViewBinding;

public class CityLstActivity_ViewBinding<T extends CityLstActivity> extends BaseActivity_ViewBinding<T> {
    public CityLstActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that message.
        target.layoutLoginCity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_login_city, "field 'layoutLoginCity'", LinearLayout.class);
        target.mListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_city, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        CityLstActivity target = (CityLstActivity) this.target;
        super.unbind();

        target.layoutLoginCity = null;
        target.mListView = null;

    }
}

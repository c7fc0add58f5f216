package love.yipai.yp.ui.main.fragment;

import android.view.View;

import love.yipai.yp.base.BaseRefreshFragment_ViewBinding;

/**
 * Binds the spring view and its RecyclerView (id swipe_target) through BaseRefreshFragment's binding.
 */
public class HomeAllFragment_ViewBinding<T extends HomeAllFragment> extends BaseRefreshFragment_ViewBinding<T> {

    public HomeAllFragment_ViewBinding(T target, View source) {
        super(target, source);
    }
}

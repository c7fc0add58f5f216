/*
 * Message tab fragment that places the recent contacts list into its layout as a child fragment.
 */
package love.yipai.yp.ui.main.fragment;

import android.os.Bundle;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.netease.main.fragment.RecentContactsFragment;

/**
 * Message tab: its layout holds the recent contacts list (RecentContactsFragment). Every other
 * hook just defers to BaseFragment, and getTAG returns null.
 */
public class MessageFragment extends BaseFragment{
    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        // The child fragment manager restores its children when the fragment is recreated, so
        // adding only when the container is empty avoids stacking a second RecentContactsFragment.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new RecentContactsFragment()).commit();
        }
    }
}

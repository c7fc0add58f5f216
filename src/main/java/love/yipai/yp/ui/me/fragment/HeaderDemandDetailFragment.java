/*
 * Header fragment that inflates the collapsing demand-detail layout and adds no behaviour of its
 * own: each lifecycle override only calls super.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;

/**
 * 约拍详情(Header)
 */
public class HeaderDemandDetailFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance uses to store its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HeaderDemandDetailFragment.
     */
    public static HeaderDemandDetailFragment newInstance(String param1, String param2) {
        HeaderDemandDetailFragment fragment = new HeaderDemandDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        // Returns no tag to the base class.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // The only content this fragment supplies is this layout.
        return R.layout.layout_collapsing_demand_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}

package love.yipai.yp.ui.launch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.ui.launch.fragment.GrapherCheckedFragment;
import love.yipai.yp.ui.launch.fragment.ModelSelectedFragment;

/**
 * Page 0 is the same GrapherCheckedFragment used by GrapherPagerAdapter. Page 1 also receives
 * modelId and modelType. Only positions 0 and 1 produce a fragment.
 */
public class ModelPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private String key;
    private int modelId;
    private int modelType;

    public ModelPagerAdapter(FragmentManager fm, int count,String key,int modelId,int modelType) {
        super(fm);
        this.count = count;
        this.key = key;
        this.modelId = modelId;
        this.modelType = modelType;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position){
            case 0:
                fragment = GrapherCheckedFragment.newInstance(key);
                break;
            case 1:
                fragment = ModelSelectedFragment.newInstance(key,modelId,modelType);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return this.count;
    }
}

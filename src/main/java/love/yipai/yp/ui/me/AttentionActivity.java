/*
 * Hosts two tabbed pages, users and tags, both built for the userId passed in the "mUserId" extra.
 * onCreate binds the views, reads the extra and then builds the pager. setupViewPager creates the
 * fragments in tab order, sets the adapter and ties the SlidingTabLayout to the ViewPager with
 * matching titles. The return arrow acts as the back button.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.ui.me.adapter.MyPagerAdapter;
import love.yipai.yp.ui.me.fragment.AttentionTagFragment;
import love.yipai.yp.ui.me.fragment.AttentionUserFragment;

public class AttentionActivity extends AppCompatActivity {

    private static final String USER_ID_EXTRA = "mUserId";
    private ArrayList<Fragment> fragments;
    @BindView(R.id.mRootView)
    CoordinatorLayout mRootView;
    @BindView(R.id.mTab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindString(R.string.attention_title)
    String attentionTitle;
    @BindString(R.string.user)
    String attentionUser;
    @BindString(R.string.tag)
    String attentionTag;

    private String userId;

    /**
     * userId may be null; it is passed unchanged to both fragments.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, AttentionActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);
        // Read before setupViewPager, which needs userId to create the fragments.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra(USER_ID_EXTRA);
        }
        fragments = new ArrayList<>();
        setupViewPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void setupViewPager() {
        AttentionUserFragment attentionUserFragment = AttentionUserFragment.newInstance(userId);
        fragments.add(attentionUserFragment);
        AttentionTagFragment attentionTagFragment = AttentionTagFragment.newInstance(userId);
        fragments.add(attentionTagFragment);
        // The adapter's count argument is taken from the tab layout before setViewPager below
        // connects it, so it reflects the tab layout's state at this point.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, mTabLayout.getTabCount()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the pager to the page it has just selected.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Title order must match the fragments list, users then tags, because the tab layout pairs
        // them by index.
        String[] titles = {
                attentionUser,
                attentionTag
        };
        mTabLayout.setViewPager(mViewPager, titles, this, fragments);
    }

    @OnClick({R.id.return_arrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_arrow:
                // Tapping the arrow behaves exactly like the system back button.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}

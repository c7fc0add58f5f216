/*
 * Searches tags and users at the same time: a tag fragment and a user fragment sit in a tabbed
 * pager. When the keyboard's search action fires on the edit box, the typed text is stored in
 * keyword and handed to both fragments. Switching tabs then shows results for the same text
 * without searching again. Both fragments are created before the listener is attached, so the
 * listener never sees a null fragment.
 */
package love.yipai.yp.ui.discover;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.ui.discover.fragment.SearchTagFragment;
import love.yipai.yp.ui.discover.fragment.SearchUserFragment;
import love.yipai.yp.ui.main.adapter.TitledPagerAdapter;

/**
 * 搜索: 输入关键字后按搜索键, 同时搜索标签 (SearchTagFragment) 和用户 (SearchUserFragment)
 */
public class TagSearchActivity extends BaseCommontActivity {

    private EditText mSearchEdit;
    private SearchTagFragment tagFragment;
    private SearchUserFragment userFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_search;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSearchEdit = (EditText) findViewById(R.id.mSearchEdit);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.mViewPager);

        tagFragment = SearchTagFragment.newInstance();
        userFragment = SearchUserFragment.newInstance();
        // Pages are added in order, so tag results are tab 0 and user results are tab 1.
        TitledPagerAdapter adapter = new TitledPagerAdapter(getSupportFragmentManager());
        adapter.addFragmentWithTitle(tagFragment, getString(R.string.tag));
        adapter.addFragmentWithTitle(userFragment, getString(R.string.user));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false and keep the
                // default editor handling. An empty box still sends an empty string to both
                // searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mSearchEdit.getText().toString();
                    tagFragment.searchTag(keyword);
                    userFragment.searchUser(keyword);
                    return true;
                }
                return false;
            }
        });
    }
}

/*
 * Edits the tag list of a demand. The current tags go into one TagRecyclerView, and hot tags from
 * the server fill a second recommendation list. newInstance passes the photographer flag and the
 * initial tag names in the arguments, and onCreate reads them. initNecessaryData creates a
 * DiscoveryPresenter and requests hot tags, and the result arrives in showHotTags. Tapping the
 * confirm action hands the chosen tags to the registered TagSelectListener and pops this fragment
 * off the back stack.
 */
package love.yipai.yp.ui.launch.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.HomeContract;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.entity.Banner;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Discovery;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.presenter.DiscoveryPresenter;
import love.yipai.yp.widget.tag.TagRecyclerView;

/**
 * 功能描述:需求标签
 */
public class DemandTagFragment extends BaseFragment implements HomeContract.HomeView{


    private static final String PHOTOGRAPHER_KEY = "IS_PHOTOGRAPHER";
    private static final String TAG_LIST_KEY = "TAG_LIST";


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;

    @BindView(R.id.toolbar_right_more)
    ImageView toolbarMore;


    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mytag_recyclerview)
    TagRecyclerView myTagRecyclerView;

    @BindView(R.id.recom_recyclerview)
    TagRecyclerView recomRecyclerView;

    private HomeContract.HomePresenter presenter;


    private boolean photographer;
    private List<String> tags;
    private TagSelectListener tagSelectListener;



    /**
     * tags is stored as a Serializable ArrayList. onCreate casts it back to List<String> and gets
     * null if it is absent.
     */
    public static DemandTagFragment newInstance(boolean photographer,ArrayList<String> tags) {
        DemandTagFragment demandTagFragment = new DemandTagFragment();
        Bundle args = new Bundle();
        args.putBoolean(PHOTOGRAPHER_KEY,photographer);
        args.putSerializable(TAG_LIST_KEY,tags);
        demandTagFragment.setArguments(args);
        return demandTagFragment;
    }


    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_edit;
    }

    /**
     * Collects the tags currently in the top list. If no listener is set, the selection is
     * discarded, but the fragment is still popped.
     */
    @OnClick(R.id.toolbar_right)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.toolbar_right:
                List<String> addedTags = myTagRecyclerView.getAddedTags();
                if(tagSelectListener !=null){
                    tagSelectListener.onTagsSelected(addedTags);
                }
                getActivity().getSupportFragmentManager().popBackStack();

                break;
        }
    }


    /**
     * Arguments are read before super.onCreate. Without arguments, photographer stays false and
     * tags stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if(args!=null){
            photographer = args.getBoolean(PHOTOGRAPHER_KEY);
            tags = (List<String>) args.getSerializable(TAG_LIST_KEY);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with detachView in onPause, so the presenter holds this view only between resume
        // and pause.
        presenter.attachView(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // The presenter is created here, so the attachView call in onResume relies on
        // initNecessaryData having run first.
        presenter = new DiscoveryPresenter(this, 0);
        presenter.loadHotTags();

    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getActivity().onBackPressed();
                }
            });
        }
        toolbarTitle.setText("编辑标签");
        toolbarRight.setText("确认");



        myTagRecyclerView.setLayoutManager(3);

        // Each name becomes a Tag object; for example, ["a","b"] yields two Tags. A null tags list
        // leaves the top list empty.
        ArrayList<Tag> addedTags = new ArrayList<>();
        if(tags!=null){
            for (String tagName:tags){
                Tag tag = new Tag();
                tag.setTag(tagName);
                addedTags.add(tag);
            }
        }

        // The same addedTags list is passed in both list positions, and the child fragment manager
        // is supplied after the adapter is set.
        myTagRecyclerView
                .setAdapter(true,false, addedTags, addedTags, ItemType.D,null,null,photographer,false);
        FragmentManager fragmentManager = getChildFragmentManager();
        myTagRecyclerView.setFragmentManager(fragmentManager);

    }

    /**
     * API errors and thrown failures go to the base class handlers checkFail and checkException.
     */
    @Override
    public void loadDataApiError(int errCode, String msg) {
        checkFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        checkException(e);
    }

    /**
     * This screen shows only hot tags, so the demand, feed and banner callbacks do nothing.
     */
    @Override
    public void showDemandPage(Page1<Demand> demandPage) {

    }

    @Override
    public void showFeedPage(Page1<FeedsSection> page) {

    }

    @Override
    public void showBanners(List<Banner> list) {

    }

    /**
     * Builds recommendation Tags from the hot tags. In photographer mode, the tag equal to the
     * literal on the next line is skipped. For example, hot tags [X, that literal, Y] with
     * photographer true give [X, Y]. myTagRecyclerView is passed into the recommendation adapter,
     * which links the two lists.
     */
    @Override
    public void showHotTags(List<Discovery.HotTag> tags) {
        ArrayList<Tag> recomTags = new ArrayList<>();
        for (Discovery.HotTag tag:tags){
            if(photographer && tag.getTag().equals("模特精选")){
                continue;
            }
            Tag recomTag = new Tag();
            recomTag.setTag(tag.getTag());
            recomTags.add(recomTag);
        }

        recomRecyclerView.setLayoutManager(3);
        recomRecyclerView.setAdapter(false,true,null,recomTags, ItemType.D,null,myTagRecyclerView,photographer,false);

    }

    /**
     * Receives the tag names in the top list at the moment confirm is tapped.
     */
    public interface TagSelectListener{
        void onTagsSelected(List<String> selected);
    }

    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }
}

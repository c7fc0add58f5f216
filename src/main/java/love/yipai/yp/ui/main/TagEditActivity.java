/*
 * Lets the user edit the tag set of one demand or sample item. start packs the item and its tag
 * lists into the launch intent, and initData reads them back and asks the discovery presenter for
 * hot tags. showHotTags then turns those hot tags into the recommended list, which is linked to
 * the user's own tag list built in initView. On confirm, the added and deleted tag names are
 * joined into comma strings and sent through the tag presenter, chosen by item type. showTagResult
 * finishes the screen, and onDestroy then broadcasts a home refresh.
 */
package love.yipai.yp.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.HomeContract;
import love.yipai.yp.contract.TagContract;
import love.yipai.yp.entity.Banner;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Discovery;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.presenter.DiscoveryPresenter;
import love.yipai.yp.presenter.TagPresenter;
import love.yipai.yp.widget.tag.TagRecyclerView;

/**
 * 标签编辑
 */
public class TagEditActivity extends BaseCommontActivity implements TagContract.View2, HomeContract.HomeView {
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mytag_recyclerview)
    TagRecyclerView myTagRecyclerView;
    @BindView(R.id.recom_recyclerview)
    TagRecyclerView recomRecyclerView;
    @BindString(R.string.tag_edit)
    String editTag;
    public static final String EXTRA_ITEM_TYPE = "item_type";
    public static final String EXTRA_ITEM_ID = "item_id";
    public static final String EXTRA_TAG_NAME = "tag_name";
    public static final String EXTRA_DIALOG_TITLE = "dialog_title";
    public static final String EXTRA_DIALOG_DESC = "dialog_desc";
    public static final String EXTRA_USER_TAG_LIST = "user_tag_list";
    public static final String EXTRA_TAG_ALL_LIST = "tag_all_list";
    private ItemType itemType;
    private String itemId;
    private String tagName;
    private String dialogTitle;
    private String dialogDesc;
    private boolean isPhotographer;
    private ArrayList<Tag> allTags;
    private ArrayList<Tag> userTags;
    private ArrayList<Tag> selectedTags;
    private ArrayList<Tag> candidateTags;
    private HomeContract.HomePresenter discoveryPresenter;
    private TagContract.Presenter tagPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_edit;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * Packs every argument into the launch intent, with both lists passed as Serializable.
     * initData casts both lists back to ArrayList, so callers are expected to pass ArrayList
     * instances. The photographer flag uses a literal key rather than a constant, and initData
     * must read the same literal.
     */
    public static void start(Context context, ItemType itemType, String itemId, String tagName, String dialogTitle, String dialogDesc, List<Tag> allTagList,
                             List<Tag> userTagList, boolean isPhotographer) {
        Intent intent = new Intent(context, TagEditActivity.class);
        intent.putExtra(EXTRA_ITEM_TYPE, itemType);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        intent.putExtra(EXTRA_TAG_NAME, tagName);
        intent.putExtra(EXTRA_DIALOG_TITLE, dialogTitle);
        intent.putExtra(EXTRA_DIALOG_DESC, dialogDesc);
        intent.putExtra(EXTRA_TAG_ALL_LIST, (Serializable) allTagList);
        intent.putExtra(EXTRA_USER_TAG_LIST, (Serializable) userTagList);
        intent.putExtra("launch_is_photographer", isPhotographer);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tag presenter is created in initData, so initData has to have run before the first
        // onResume attaches this view.
        tagPresenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the view attached in onResume; each pause is matched by the attach in the next
        // resume.
        tagPresenter.detachView();
    }

    @Override
    protected void initData() {
        super.initData();
        selectedTags = new ArrayList<>();
        candidateTags = new ArrayList<>();
        // Missing extras leave these fields null. The two lists are then replaced by empty lists
        // below, so the tag views never receive null lists.
        Intent intent = getIntent();
        if (null != intent) {
            itemType = (ItemType) intent.getSerializableExtra(EXTRA_ITEM_TYPE);
            itemId = intent.getStringExtra(EXTRA_ITEM_ID);
            tagName = intent.getStringExtra(EXTRA_TAG_NAME);
            dialogTitle = intent.getStringExtra(EXTRA_DIALOG_TITLE);
            dialogDesc = intent.getStringExtra(EXTRA_DIALOG_DESC);
            allTags = (ArrayList<Tag>) intent.getSerializableExtra(EXTRA_TAG_ALL_LIST);
            userTags = (ArrayList<Tag>) intent.getSerializableExtra(EXTRA_USER_TAG_LIST);
            isPhotographer = intent.getBooleanExtra("launch_is_photographer", false);
        }
        if (null == allTags) {
            allTags = new ArrayList<>();
        }
        if (null == userTags) {
            userTags = new ArrayList<>();
        }
        // Hot tags requested here come back through showHotTags, which builds the recommended
        // list.
        discoveryPresenter = new DiscoveryPresenter(this, 0);
        discoveryPresenter.loadHotTags();
        tagPresenter = new TagPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarTitle.setText(editTag);
        myTagRecyclerView.setLayoutManager(3);
        if (null == userTags) {
            userTags = new ArrayList<>();
            if (null != tagName) {
                Tag tag = new Tag();
                tag.setTag(tagName);
                userTags.add(tag);
            }
        }
        myTagRecyclerView.setAdapter(true, false, allTags, userTags, this.itemType, this.itemId, null, isPhotographer, false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        myTagRecyclerView.setFragmentManager(fragmentManager);
    }

    @OnClick(R.id.toolbar_right)
    public void onConfirmClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right:
                // Added and deleted names are each joined into one comma-separated string. For
                // example, added [a, b] gives "a,b", and an empty or null list gives an empty
                // string.
                StringBuilder addedTagBuilder = new StringBuilder();
                StringBuilder deletedTagBuilder = new StringBuilder();
                List<String> addedTags = myTagRecyclerView.getAddedTags();
                if (null != addedTags && !addedTags.isEmpty()) {
                    for (String addedTag : addedTags) {
                        // A comma is written only once the builder already holds text, so no
                        // leading separator appears.
                        if (!addedTagBuilder.toString().isEmpty()) {
                            addedTagBuilder.append(",");
                        }
                        addedTagBuilder.append(addedTag);
                    }
                }
                List<String> deletedTags = myTagRecyclerView.getDeletedTags();
                if (null != deletedTags && !deletedTags.isEmpty()) {
                    for (String deletedTag : deletedTags) {
                        if (!deletedTagBuilder.toString().isEmpty()) {
                            deletedTagBuilder.append(",");
                        }
                        deletedTagBuilder.append(deletedTag);
                    }
                }
                // Demands and samples go to different presenter calls; for any other item type
                // nothing is sent.
                switch (itemType) {
                    case D:
                        tagPresenter.demandTags(itemId, addedTagBuilder.toString(), deletedTagBuilder.toString());
                        break;
                    case S:
                        tagPresenter.sampleTags(itemId, addedTagBuilder.toString(), deletedTagBuilder.toString());
                        break;
                }
                break;
        }
    }

    /**
     * Sends an implicit broadcast with a fixed action string. It runs from onDestroy, so it fires
     * whenever this screen is destroyed, whether or not tags were saved.
     */
    private void sendHomeRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("love.yipai.yp.ui.main.HomeAllReceiver");
        sendBroadcast(intent);
    }

    @Override
    public void showBanners(List<Banner> banners) {

    }

    @Override
    public void showDemandPage(Page1<Demand> demandPage) {
        // Any demand-page callback from the discovery presenter is reported as a successful
        // tagging.
        showSuccess("打标签成功");
    }

    @Override
    public void showHotTags(List<Discovery.HotTag> hottags) {
        // Each hot tag name is wrapped in a new Tag; for photographers, one fixed tag name is left
        // out.
        ArrayList<Tag> recommendTags = new ArrayList<>();
        for (Discovery.HotTag hotTag : hottags) {
            if (isPhotographer && hotTag.getTag().equals("模特精选")) {
                continue;
            }
            Tag tag = new Tag();
            tag.setTag(hotTag.getTag());
            recommendTags.add(tag);
        }
        recomRecyclerView.setLayoutManager(3);
        // userTags and myTagRecyclerView are passed in alongside the recommendations, which links
        // this list to the user's own list.
        recomRecyclerView.setAdapter(false, true, userTags, recommendTags, itemType, itemId, myTagRecyclerView, isPhotographer, false);
    }

    @Override
    public void showFeedPage(Page1<FeedsSection> feedsSectionPage) {

    }

    @Override
    public void loadDataApiError(int errorCode, String message) {
        // API errors show the server message, while other failures go to showError anchored on the
        // root view.
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        showError(e, mRootView);
    }

    @Override
    public void showDemandTags(JsonElement response) {

    }

    @Override
    public void showSampleTags(JsonElement response) {

    }

    @Override
    public void showTagResult(Object response) {
        // Finishing here leads to onDestroy, which sends the home refresh broadcast.
        finish();
    }

    @Override
    protected void onDestroy() {
        sendHomeRefreshBroadcast();
        super.onDestroy();
    }
}

/*
 * Shows a swipeable pager of sample photos, one SampleDetailHomeFragment per photo, for three
 * kinds of caller chosen by SourceType. LIST and TAG callers pass the photo list in the intent,
 * and TAG callers also pass a starting page. GROUP callers pass only a group id, and the photos
 * are fetched and appended later. The activity's photos list is the same object that
 * PhotoPagerAdapter pages over, so adding to it or removing from it shows up once the adapter is
 * notified. The toolbar menu shares the visible photo, or opens a dialog that deletes it for its
 * author or reports it for anyone else, and each back exit broadcasts whether anything was deleted
 * before finishing.
 */
package love.yipai.yp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.CommonEntity;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.http.HttpResult;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.SampleModelImpl;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.fragment.SampleDetailHomeFragment;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;
import love.yipai.yp.view.ShareDialog;

import okhttp3.Request;

/**
 * 3个模块共用，模式分为3种：LIST，GROUP，TAG
 */
public class SampleDetailHomeActivity extends BaseCommontActivity {

    /**
     * Intent extra keys. KEY_SAMPLE carries a photo list for LIST and TAG but a group id string
     * for GROUP.
     */
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_SAMPLE = "SAMPLE";
    private static final String KEY_POSITION = "POSITION";

    /**
     * Format string filled with two numbers: the 1-based current page and the photo count.
     */
    @BindString(R.string.sample_detail_title)
    String sampleDetailTitle;
    @BindString(R.string.report)
    String mReport;
    @BindString(R.string.delete)
    String mDelete;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    SampleModelImpl sampleModel;
    PhotoPagerAdapter pagerAdapter;
    /**
     * The same list object is handed to pagerAdapter in initView, so after that it must be changed
     * in place (add, remove), not reassigned, or the pager would keep paging the old list.
     */
    ArrayList<PhotoInfo> photos;
    /**
     * Starting page. Only TAG mode sets it, so the other modes open on the first photo.
     */
    private Integer position = 0;
    //是否删除过样片，返回时通知上一个页面
    boolean deleted = false;
    //标识不同来源
    private SourceType sampleType;
    private String sampleTag;
    private String groupId;//样片组的ID
    private UMShareListener shareListener = new ShareCallback(SampleDetailHomeActivity.this);

    /**
     * LIST entry: the pager opens on the first of the given photos and the title counts pages.
     */
    public static void start(Activity activity, ArrayList<PhotoInfo> sampleList, SourceType type) {
        Intent intent = new Intent(activity, SampleDetailHomeActivity.class);
        intent.putExtra(KEY_SAMPLE, sampleList);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * TAG entry: the pager opens at position within samples.
     */
    public static void start(Activity activity, ArrayList<PhotoInfo> samples, int position, SourceType type) {
        Intent intent = new Intent(activity, SampleDetailHomeActivity.class);
        intent.putExtra(KEY_SAMPLE, samples);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * GROUP entry: the string travels under KEY_SAMPLE and is read back as groupId, and the photos
     * are requested afterwards.
     */
    public static void start(Activity activity, String tagId, SourceType type) {
        Intent intent = new Intent(activity, SampleDetailHomeActivity.class);
        intent.putExtra(KEY_SAMPLE, tagId);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_detail;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the mode from the intent and fills photos and the title. In GROUP mode photos stays
     * empty here, and SampleListCallback appends to that same list later.
     */
    @Override
    protected void initData() {
        super.initData();
        toolbarRight.setVisibility(View.GONE);
        sampleModel = new SampleModelImpl();
        photos = new ArrayList<PhotoInfo>();

        if (getIntent() != null) {
            sampleType = (SourceType) getIntent().getSerializableExtra(KEY_TYPE);
            if (sampleType.equals(SourceType.LIST)) {
                //传递进来的photolist
                photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra(KEY_SAMPLE);
                // LIST mode always opens on the first page, so the title starts at 1, for example
                // 1 and 4 for four photos.
                toolbarTitle.setText(String.format(sampleDetailTitle, 1, photos.size()));
            } else if (SourceType.GROUP.equals(sampleType)) {
                groupId = getIntent().getStringExtra(KEY_SAMPLE);
                loadSampleList();
            } else if (SourceType.TAG.equals(sampleType)) {
                //传递进来的最初的滑动的位置
                position = getIntent().getIntExtra(KEY_POSITION, 0);
                photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra(KEY_SAMPLE);
                // TAG mode shows a fixed title instead of page counts, and onPageSelected keeps it
                // that way.
                toolbarTitle.setText(getString(R.string.sample));
            } else {
                toolbarTitle.setText(String.format(sampleDetailTitle, 0, 0));
            }
        }
    }

    /**
     * Builds the adapter over whatever photos holds at this point. In GROUP mode that list can
     * still be empty, so the pager has no pages until the fetch is appended and the adapter is
     * notified.
     */
    @Override
    protected void initView() {

        super.initView();

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photos);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        // Page 0 for LIST and GROUP, the passed-in position for TAG.
        mViewPager.setCurrentItem(position);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_blue_menu, menu);
        return true;
    }

    /**
     * Both actions work on the page currently shown, which the adapter records in setPrimaryItem.
     * That reference is null until a page has been made primary, hence the null checks. Every
     * item, known or not, is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                // Sharing needs the fragment's user for the title (nickname) and the image
                // (portrait URL). Without a user, no share dialog is shown.
                if (pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment().getUser() != null) {
                    String title = pagerAdapter.getCurrentFragment().getUser().getNickName();
                    ShareDialog.show(activity, pagerAdapter.getCurrentFragment().getSampleId(),
                            pagerAdapter.getCurrentFragment().getUser().getPortraitUrl(), title, shareListener);
                }
                break;
            case R.id.menu_more:
                if (pagerAdapter.getCurrentFragment() != null) {
                    showMoreDialog();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only reached once a current fragment exists. The sample's author gets the delete
     * confirmation, any other logged-in user gets the report one, and a logged-out user is sent to
     * log in instead.
     */
    private void showMoreDialog() {
        String authorId = pagerAdapter.getCurrentFragment().getAuthorId();
        String sampleId = pagerAdapter.getCurrentFragment().getSampleId();
        //登录状态
        if (MyApplication.isLogin) {
            // A null authorId compares unequal here, so it falls to the report branch.
            if (MyApplication.userId.equals(authorId)) {
                DeleteConfirmDialog.show(activity, mDelete, new DeleteConfirmListener2(this, sampleId));
            } else {
                DeleteConfirmDialog.show(activity, mReport, new ReportConfirmListener(this, sampleId));
            }
        } else {
            LoginActivity.start(activity);
        }
    }

    //初始化样片列表
    private void loadSampleList() {
        sampleModel.getSampleLst(groupId, new SampleListCallback(this));
    }

    /**
     * Sends the deleted-flag broadcast and finishes before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Back broadcasts the result and finishes here; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //告诉上一个页面是否需要更新
    private void finishWithResult() {
        Intent intent = new Intent();
        // The broadcast goes out on every exit, carrying false when nothing was removed, so
        // receivers have to check the flag rather than react to the broadcast alone.
        intent.setAction("love.yipai.yp.ui.main.HomeAllReceiver");
        intent.putExtra("delete", deleted);
        sendBroadcast(intent);
        finish();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Keeps the title in step with swiping. The index is 0-based, so index 2 of 5 photos shows
         * 3 and 5.
         */
        @Override
        public void onPageSelected(int position) {
            if (SourceType.TAG.equals(sampleType)) {
                toolbarTitle.setText(R.string.sample);
            } else {
                toolbarTitle.setText(String.format(sampleDetailTitle, position + 1, photos.size()));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Travels through the intent as a Serializable extra and selects the mode in initData and
     * onPageSelected.
     */
    public enum SourceType implements Serializable {
        LIST, GROUP, TAG
    }

    /**
     * Pages over the activity's photos list, creating a new SampleDetailHomeFragment for each page
     * it needs and remembering which one is on screen. Because getItemPosition returns
     * POSITION_NONE for every page, each notifyDataSetChanged drops and recreates the pages, which
     * is how a deletion or the GROUP fetch shows up.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<PhotoInfo> photos;
        /**
         * Every fragment made by getItem is appended here. removePhoto takes out the current one
         * and hands the list back through setFragments.
         */
        private ArrayList<Fragment> fragments;

        private FragmentManager fragmentManager;
        private SampleDetailHomeFragment currentFragment;

        public PhotoPagerAdapter(FragmentManager fm, ArrayList<PhotoInfo> photos) {
            super(fm);
            this.photos = photos;
            this.fragmentManager = fm;
            fragments = new ArrayList<>();
            notifyDataSetChanged();
        }

        /**
         * Expects the photo at position to be gone from photos already. The visible fragment is
         * removed from the manager and from the list, then setFragments triggers a full refresh.
         * Deleting index 2 of 3 leaves 2 photos with position equal to size, so the title shows 2
         * and 2. Deleting index 0 of 3 shows 1 and 2. Deleting the only photo closes the screen
         * with the deleted broadcast.
         */
        public void removePhoto(int position) {

            List<Fragment> fm = fragmentManager.getFragments();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragments.remove(currentFragment);
            // currentFragment can be null, so only a live fragment is removed.
            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.commit();
            }
            pagerAdapter.setFragments(fragments);

            if (photos.size() <= 0) {
                finishWithResult();
            } else if (position == photos.size()) {
                toolbarTitle.setText(String.format(sampleDetailTitle, photos.size(), photos.size()));
            } else {
                toolbarTitle.setText(String.format(sampleDetailTitle, position + 1, photos.size()));
            }
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Each created fragment is also appended to fragments so that removePhoto can find it
            // there.
            SampleDetailHomeFragment detailFragment = SampleDetailHomeFragment.newInstance(photos.get(position));
            fragments.add(detailFragment);
            return detailFragment;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The pager calls this with the page on screen. The cast holds because getItem only
         * returns SampleDetailHomeFragment instances.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentFragment = (SampleDetailHomeFragment) object;
            super.setPrimaryItem(container, position, object);

        }

        public SampleDetailHomeFragment getCurrentFragment() {
            return currentFragment;
        }
    }

    // 分享结果不做处理
    private static class ShareCallback implements UMShareListener {

        ShareCallback(SampleDetailHomeActivity activity) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }

    // 删除当前这张照片：成功后从列表和 pager 中移除，返回时通知上一个页面刷新
    private static class DeleteConfirmListener2 implements DeleteConfirmDialog.ConfirmListener {

        private final SampleDetailHomeActivity host;
        private final String sampleId;

        DeleteConfirmListener2(SampleDetailHomeActivity host, String sampleId) {
            this.host = host;
            this.sampleId = sampleId;
        }

        /**
         * Runs after the user confirms. On a successful response it sets the flag for the back
         * broadcast, removes the photo at the current page from the shared list, and lets
         * removePhoto refresh the pager and title. An unsuccessful response shows its error
         * message, and a network failure shows the exception in the root view.
         */
        @Override
        public void onConfirm() {
            host.sampleModel.deleteSample(sampleId, new OkHttpClientManager.ResultCallback() {
                @Override
                public void onResponse(int code, String response) {
                    CommonEntity entity = JsonConverter.getInstance().fromJson(response, CommonEntity.class);
                    if (entity.isSuccess()) {
                        host.deleted = true;
                        int position = host.mViewPager.getCurrentItem();
                        // Removing from photos must come before removePhoto, which reads
                        // photos.size() to choose the title or to finish.
                        host.photos.remove(position);
                        host.pagerAdapter.removePhoto(position);
                    } else {
                        host.showFail(entity.getError().getMessage());
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    host.showError(e, host.mRootView);
                }
            });
        }
    }

    // 举报当前这张照片
    private static class ReportConfirmListener implements DeleteConfirmDialog.ConfirmListener {

        private final SampleDetailHomeActivity host;
        private final String sampleId;

        ReportConfirmListener(SampleDetailHomeActivity host, String sampleId) {
            this.host = host;
            this.sampleId = sampleId;
        }

        @Override
        public void onConfirm() {
            // Only opens the report screen for this sample with the samples report kind. Nothing
            // is sent from here.
            ReportActivity.start(host, sampleId, Constants.REPORT_SAMPLES);
        }
    }

    // GROUP 模式：取到样片组的照片后刷新 pager 和标题
    private static class SampleListCallback implements OkHttpClientManager.ResultCallback {

        private final SampleDetailHomeActivity host;

        SampleListCallback(SampleDetailHomeActivity host) {
            this.host = host;
        }

        /**
         * Gson parses with a TypeToken so that the ArrayList<PhotoInfo> element type is kept. New
         * photos are appended to the list the adapter already holds, so notifyDataSetChanged is
         * enough to show them. A success with no data changes nothing, and a failed result shows
         * its error message.
         */
        @Override
        public void onResponse(int code, String response) {
            HttpResult<ArrayList<PhotoInfo>> result = new Gson().fromJson(response,
                    new TypeToken<HttpResult<ArrayList<PhotoInfo>>>() {
                    }.getType());
            if (result.isSuccess() && result.getData() != null) {
                host.photos.addAll(result.getData());
                host.pagerAdapter.notifyDataSetChanged();
                // Title resets to page 1 of the new count, for example 1 and 6 after six photos
                // arrive.
                host.toolbarTitle.setText(String.format(host.sampleDetailTitle, 1, host.photos.size()));
            } else if (!result.isSuccess()) {
                host.showFail(result.getError().getMessage());
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            host.showError(e, host.mRootView);
        }
    }

}

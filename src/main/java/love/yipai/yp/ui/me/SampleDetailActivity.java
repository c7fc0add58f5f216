/*
 * Shows a list of sample photos passed in the launching intent as full-size, swipeable pages, with
 * the toolbar title giving the current page number and the total. SamplePagerAdapter builds a
 * SampleDetailFragment for each page and records the one on screen, so the share and more menu
 * items act on that photo. The more menu lets the photo's publisher delete it and any other
 * logged-in user report it. A successful delete removes the photo from the list that the activity
 * and adapter share, and leaving the screen broadcasts whether anything was deleted.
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
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.entity.BaseEntity;
import love.yipai.yp.entity.DynamicEntity;
import love.yipai.yp.model.HttpListener;
import love.yipai.yp.model.SampleModelImpl;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.fragment.SampleDetailFragment;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;
import love.yipai.yp.view.ShareDialog;

/**
 * desc:轻社交--广场--图片--大图查看
 */

public class SampleDetailActivity extends BaseCommontActivity {

    /**
     * Key under which start stores the photo list and initData reads it back.
     */
    private static final String EXTRA_SAMPLE = "SAMPLE";

    private static final String EXTRA_TYPE = "type";

    @BindView(R.id.mRootView)
    LinearLayout mRootView;


    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    SamplePagerAdapter pagerAdapter;

    SampleModelImpl sampleModel;

    @BindString(R.string.sample_detail_title)
    String sampleDetailTitle;

    @BindString(R.string.report)
    String mReport;

    @BindString(R.string.delete)
    String mDelete;

    /**
     * The same list object is handed to SamplePagerAdapter, so removing an entry here also shrinks
     * the adapter's count.
     */
    ArrayList<DynamicEntity.DataBean.DatasBean.ContentBean.PhotosBean> photos;

    //用于通知首页刷新
    boolean deleted = false;

    public static void start(Activity activity, ArrayList<DynamicEntity.DataBean.DatasBean.ContentBean.PhotosBean> photoEntity) {
        Intent intent = new Intent(activity, SampleDetailActivity.class);
        intent.putExtra(EXTRA_SAMPLE, photoEntity);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_detail;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarRight.setVisibility(View.GONE);
        sampleModel = new SampleModelImpl();
        // Empty fallback used only when there is no intent; otherwise it is replaced by the
        // intent's list.
        photos = new ArrayList<>();
        if (getIntent() != null) {
            photos = (ArrayList) getIntent().getSerializableExtra(EXTRA_SAMPLE);
        }

        // The title format gets the 1-based page number and the total; for example, with four
        // photos it gets 1 and 4, matching the pager's first page.
        toolbarTitle.setText(String.format(sampleDetailTitle, 1, photos.size()));

    }

    @Override
    protected void initView() {
        super.initView();

        // photos must already be set by initData, because the adapter takes its count and pages
        // from it.
        pagerAdapter = new SamplePagerAdapter(getSupportFragmentManager(), photos);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new TitlePageListener());
        // Page 0 is shown first, matching the title set in initData.
        mViewPager.setCurrentItem(0);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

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
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_blue_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                // Sharing needs the current page's publisher; if the fragment does not have one,
                // the tap does nothing. The photo id, not a user id, is passed to the dialog.
                if (pagerAdapter.getCurrentFragment().getPublisher() != null) {
                    String nickName = pagerAdapter.getCurrentFragment().getPublisher().getNickName();
                    ShareDialog.show(mContext, pagerAdapter.getCurrentFragment().getSamplePhotoId(),
                            pagerAdapter.getCurrentFragment().getPublisher().getPortraitUrl(), nickName, shareListener);
                }
                break;
            case R.id.menu_more:
                showMoreMenu();
                break;
        }

        return true;
    }

    /**
     * Reads the publisher and photo id from the fragment on screen. A logged-in owner gets a
     * delete confirmation, another logged-in user gets a report confirmation, and a logged-out
     * user is sent to login.
     */
    private void showMoreMenu() {
        String publishId = pagerAdapter.getCurrentFragment().getPublisherId();
        // Declared final so the confirm callbacks below can still use it after this method
        // returns.
        final String photoId = pagerAdapter.getCurrentFragment().getSamplePhotoId();
        if (MyApplication.isLoggedIn) {
            if (MyApplication.userId.equals(publishId)) {
                //如果是该照片的主人，可以删除这张照片
                DeleteConfirmDialog.show(mContext, mDelete, new DeleteConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        sampleModel.delPublishedPhoto(photoId, new HttpListener<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity returnBean) {
                                // Marks this visit as having changed data, so finishWithResult
                                // reports true under "delete".
                                deleted = true;
                                int position = mViewPager.getCurrentItem();
                                // The list entry must be removed before removePage, which reads
                                // the reduced size to pick the title or to finish when nothing is
                                // left.
                                photos.remove(position);
                                pagerAdapter.removePage(position);
                            }

                            @Override
                            public void onError(String msg) {
                                Toast.makeText(SampleDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } else {
                DeleteConfirmDialog.show(mContext, mReport, new DeleteConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // A successful report gives no feedback; only failures show a toast.
                        sampleModel.reportPublisher(MyApplication.userId, photoId, new HttpListener<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity returnBean) {
                            }

                            @Override
                            public void onError(String msg) {
                                Toast.makeText(SampleDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        } else {
            LoginActivity.start(mContext);
        }
    }

    //页数切换
    private class TitlePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // position is 0-based, so page index 2 of 5 photos is shown as 3 and 5.
            toolbarTitle.setText(String.format(sampleDetailTitle, position + 1, photos.size()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Both back paths go through finishWithResult, so the broadcast is sent before the activity
     * closes.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after finishing, so the default back handling does not run from
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The flag stays false unless a delete succeeded during this visit; any receiver registered
     * for this action gets it.
     */
    private void finishWithResult() {
        Intent it = new Intent();
        it.setAction("love.yipai.yp.ui.main.HomeAllReceiver");
        it.putExtra("delete", deleted);
        sendBroadcast(it);
        finish();
    }

    /**
     * Creates a new SampleDetailFragment for each page and keeps a list of the fragments it made.
     * Returning POSITION_NONE from getItemPosition makes each notifyDataSetChanged rebuild all
     * pages, which removePage relies on after the shared photo list shrinks.
     */
    public class SamplePagerAdapter extends FragmentStatePagerAdapter {

        private SampleDetailFragment currentFragment;
        private FragmentManager fragmentManager;
        private ArrayList<DynamicEntity.DataBean.DatasBean.ContentBean.PhotosBean> photos;
        private ArrayList<Fragment> fragments;

        public SamplePagerAdapter(FragmentManager fm, ArrayList<DynamicEntity.DataBean.DatasBean.ContentBean.PhotosBean> photos) {
            super(fm);
            this.photos = photos;
            this.fragmentManager = fm;
            fragments = new ArrayList<>();
            notifyDataSetChanged();
        }

        /**
         * Worked example with 3 photos: deleting index 2 leaves size 2, position equals size, so
         * the title shows 2 of 2 as the pager falls back to the last page. Deleting index 0 leaves
         * the title at 1 of 2. Deleting the only photo leaves size 0 and finishes with the
         * broadcast.
         */
        public void removePage(int position) {
            List<Fragment> activeFragments = fragmentManager.getFragments();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // position is the pager's current item, so the shown fragment is the one to drop.
            Fragment removedFragment = currentFragment;
            fragments.remove(removedFragment);
            // currentFragment is null until setPrimaryItem has run; in that case no transaction is
            // committed.
            if (removedFragment != null) {
                transaction.remove(removedFragment);
                transaction.commit();
            }
            // Goes through the activity's adapter field, which is this same adapter, and its
            // notifyDataSetChanged triggers the page rebuild.
            pagerAdapter.setFragments(fragments);
            if (photos.size() <= 0) {
                finishWithResult();
            } else {
                if (position == photos.size()) {
                    toolbarTitle.setText(String.format(sampleDetailTitle, photos.size(), photos.size()));
                } else {
                    toolbarTitle.setText(String.format(sampleDetailTitle, position + 1, photos.size()));
                }
            }
        }

        public void setFragments(ArrayList<Fragment> notDeletedFragments) {
            this.fragments = notDeletedFragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // photos.get(position) relies on position staying below getCount, which reads the same
            // list.
            SampleDetailFragment sampleDetailFragment = SampleDetailFragment.newInstance(photos.get(position));
            fragments.add(sampleDetailFragment);
            return sampleDetailFragment;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Called by the pager for the page now in front; the cast holds because getItem only
            // ever returns SampleDetailFragment pages.
            this.currentFragment = (SampleDetailFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public SampleDetailFragment getCurrentFragment() {
            return currentFragment;
        }
    }
}

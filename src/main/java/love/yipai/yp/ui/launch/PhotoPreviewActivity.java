/*
 * Shows a list of order photos full screen in a swipeable pager, opening at the tapped index, and
 * lets the user save a photo by long-pressing it. A long press asks for confirmation, shows a
 * loading state and downloads the photo's URL on a new thread. The screen learns the outcome only
 * from a broadcast carrying the receiver's action, which ends the loading state and shows success
 * or failure. The receiver is registered in initViews and unregistered in onDestroy.
 */
package love.yipai.yp.ui.launch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.base.Base2Activity;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.ui.launch.adapter.PhotoPreviewPagerAdapter;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;

public class PhotoPreviewActivity extends Base2Activity implements PhotoPreviewPagerAdapter.OnItemLongPressListener {

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindString(R.string.save)
    String save;

    private static final String DATAS_KEY = "DATAS";
    private static final String POSITION_KEY = "POSITION";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private PhotoPreviewPagerAdapter adapter;
    private ArrayList<SelectableOrderPhoto> photos;
    private int position = 0;

    /**
     * Because clickPosition is an Integer, putExtra stores it as a Serializable; getIntExtra still
     * reads it back as an int.
     */
    public static void start(Activity activity, ArrayList<SelectableOrderPhoto> photos, Integer clickPosition) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra(DATAS_KEY, photos);
        intent.putExtra(POSITION_KEY, clickPosition);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getIntent() != null) {
            // Missing extras leave position at 0 and photos null.
            position = getIntent().getIntExtra(POSITION_KEY, 0);
            photos = (ArrayList<SelectableOrderPhoto>) getIntent().getSerializableExtra(DATAS_KEY);
        }
        registerRefreshReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new PhotoPreviewPagerAdapter(activity, photos);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the tapped page without a scroll animation.
        mViewPager.setCurrentItem(position,false);
        //长按存储回调
        adapter.setListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoPreviewActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onItemLongPress(Integer index, final Integer photoIndex) {
        DeleteConfirmDialog.show(activity, save, new DeleteConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showLoading("下载中，请稍后……");
                // The download runs off the main thread; when the item has no photo, the loading
                // state is ended here because no download is started.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (photos.get(photoIndex).getPhoto() != null) {
                            ImageLoader.downloadAndSave((Context) activity, photos.get(photoIndex).getPhoto().getUrl());
                        } else {
                            dismissLoading();
                        }
                    }
                }).start();
            }
        });
    }

    public void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver.
        filter.addAction("love.yipai.yp.ui.launch.PhotoPreviewMarkActivity");
        registerReceiver(refreshReceiver, filter);
    }

    private RefreshReceiver refreshReceiver;

    /**
     * Any broadcast with this action counts as a finished download; its "saved" extra is false
     * when the photo could not be written.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoading();
            // A broadcast without the "saved" extra is shown as a success, because the default is
            // true.
            if (intent.getBooleanExtra("saved", true)) {
                showSuccess("下载成功");
            } else {
                showFail("保存出错了...");
            }
        }
    }
}

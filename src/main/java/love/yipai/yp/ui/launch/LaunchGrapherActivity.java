/*
 * Lets the user pick photos, shows them in a three-column grid, and publishes the uploaded ones
 * for an order, returning how many were published to the caller. The order number arrives in the
 * intent, and initViews reads it before building the UploadPhotoPresenter. onResume attaches this
 * activity as the presenter's view and onDestroy detaches it. Tapping the add tile checks camera
 * permission and then opens the photo selector, whose result comes back through onActivityResult
 * and is posted via messageHandler to the adapter. Tapping the launch button sends the photos to
 * the presenter only if every one has finished uploading; its callbacks either finish with
 * RESULT_OK or re-enable the button.
 */
package love.yipai.yp.ui.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.UploadContract;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.Uploaded;
import love.yipai.yp.presenter.UploadPhotoPresenter;
import love.yipai.yp.ui.launch.adapter.BasePhotoAdapter;
import love.yipai.yp.ui.launch.adapter.ThreeColumnFlaggedAdapter;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

public class LaunchGrapherActivity extends BaseCommontActivity implements View.OnClickListener, UploadContract.View2  {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Extra key that start writes the order number under and initViews reads it back from.
     */
    private static final String ORDER_NO_KEY = "ORDER_NO";

    /**
     * These strings are filled from resources by LaunchGrapherActivity_ViewBinding when the
     * activity is bound.
     */
    @BindString(R.string.upload_photo)
    String uploadPhoto;
    @BindString(R.string.grapher_upload_title)
    String grapherUploadTitle;
    @BindString(R.string.launch_no_finish)
    String launchNoFinish;
    @BindString(R.string.upload_amount)
    String uploadAmount;

    // ui
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.launchRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.launchBtn)
    TextView launchBtn;

    /**
     * Holds the chosen photos; setupHeader installs the add tile through it, and submitPhotos
     * reads its list.
     */
    private ThreeColumnFlaggedAdapter photoAdapter;
    private View headerView;
    /**
     * Replaced each time the selector opens; released once a selector result is consumed, and
     * again in onDestroy.
     */
    private PhotoSelector photoSelector;
    private ArrayList<PhotoItem> selectedPhotos;
    /**
     * Rebuilt on every submit; finishWithResult reports its size, so it must be filled before
     * showUploaded runs.
     */
    private List<Photos> uploadPhotos = null;
    private String orderNo;

    private UploadContract.Presenter uploadPresenter;

    /**
     * UPDATE_CONTENT appends the photo list carried in msg.obj to the adapter; IS_UP_FINISH shows
     * the not-finished message.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.UPDATE_CONTENT) {
                // The cast relies on msg.obj being the ArrayList<PhotoItem> that onActivityResult
                // sends.
                photoAdapter.addPhotos((ArrayList<PhotoItem>) msg.obj);
            }
            if (msg.what == Constants.IS_UP_FINISH) {
                showFail(launchNoFinish);
            }
        }
    };


    /**
     * The caller's onActivityResult gets RESULT_OK with an "UPLOAD_AMOUNT" extra once publishing
     * succeeds.
     */
    public static void start(Activity activity, String orderNo, int requestCode) {
        Intent intent = new Intent(activity, LaunchGrapherActivity.class);
        intent.putExtra(ORDER_NO_KEY, orderNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_grapher;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches on every resume, so uploadPresenter must already exist, which initViews
        // ensures.
        uploadPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoSelector != null) {
            photoSelector.release();
        }
        uploadPresenter.detachView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra(ORDER_NO_KEY);
        }
        // orderNo stays null when the extra is missing, and it is passed on to the presenter as
        // is.
        uploadPresenter = new UploadPhotoPresenter(orderNo);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(grapherUploadTitle);
        toolbarRight.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        photoAdapter = new ThreeColumnFlaggedAdapter(activity);
        mRecyclerView.setAdapter(photoAdapter);
        // The header layout holding the add tile is handed to the adapter as its footer view.
        setupHeader(mRecyclerView);

        photoAdapter.setOnItemClickListener(new BasePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a photo in the grid removes it from the adapter.
                photoAdapter.removePhoto(position);
            }
        });
    }

    private void setupHeader(RecyclerView recyclerView) {
        // The RecyclerView is passed only for layout params; attachToRoot is false so the adapter
        // decides where the view goes.
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_sample_header, recyclerView, false);
        photoAdapter.setFooterView(headerView);
        headerView.findViewById(R.id.launchAdd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.launchAdd:
                checkCameraPermission();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.launchBtn})
    public void onLaunchEvent(View view) {
        switch (view.getId()) {
            case R.id.launchBtn:
                submitPhotos();
                break;
            default:
                break;
        }
    }

    @Override
    public void showUploaded(Uploaded uploaded) {
        dismissLoading();
        finishWithResult();
    }

    @Override
    public void loadDataApiError(int status, String message) {
        dismissLoading();
        launchBtn.setEnabled(true);
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        dismissLoading();
        launchBtn.setEnabled(true);
        showError(throwable, mRootView);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Example: publishing three finished photos returns UPLOAD_AMOUNT 3.
        intent.putExtra("UPLOAD_AMOUNT", uploadPhotos.size());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void submitPhotos() {

        List<PhotoItem> photoItems = photoAdapter.getPhotos();
        uploadPhotos = new ArrayList<>();
        // A null or empty list only shows launch_img_null; no upload request is made.
        if (photoItems != null && !photoItems.isEmpty()) {
            for (PhotoItem photoItem : photoItems) {
                // every selected photo must have finished uploading before publishing
                if (photoItem.isUploadFinished()) {
                    uploadPhotos.add(photoItem.getUploadedPhoto());
                } else {
                    // One unfinished photo stops the whole submit, and nothing is sent to the
                    // presenter.
                    messageHandler.sendEmptyMessage(Constants.IS_UP_FINISH);
                    return;
                }
            }
            // Stays disabled until an error callback turns it back on, which blocks a second
            // request while one is running.
            launchBtn.setEnabled(false);
            showLoading("发布中，请稍后...");
            uploadPresenter.upload(uploadPhotos);
        } else {
            showFail(getString(R.string.launch_img_null));
        }
    }

    private void openPhotoSelector() {
        // Allows up to 9 photos per selection, under the request code that onActivityResult
        // checks.
        photoSelector = ActivityUtils.openImageSelector(activity, Constants.REQUEST_CODE_LAUNCH_GRAPH, 9);
    }

    public void checkCameraPermission() {
        // Below API 23 the permission is granted at install time, so the selector opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                openPhotoSelector();
            }
        } else {
            openPhotoSelector();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // grantResults can be empty when the permission request is interrupted, so that
                // case counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoSelector();
                } else {
                    showSnackbar(mRootView, getString(R.string.permissions_not_granted));
                }
                break;
            default:
                // Request codes other than the camera one go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only result code RESULT_CODE_ITEMS from the launch-photo request, and only when data is
        // present.
        if (resultCode == PhotoSelector.RESULT_CODE_ITEMS && data != null && requestCode == Constants.REQUEST_CODE_LAUNCH_GRAPH) {
            selectedPhotos = (ArrayList<PhotoItem>) data.getSerializableExtra("extra_result_items");
            if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                // When the device brand lowercases to "samsung", AppUtils.resetItemStates runs on
                // the selected items before they are shown.
                if ("samsung".equals(ScreenUtils.getDeviceBrand().toLowerCase())) {
                    AppUtils.resetItemStates(selectedPhotos);
                }
                // Posted as UPDATE_CONTENT to messageHandler, which adds the items to the adapter
                // from the main thread's queue.
                messageHandler.obtainMessage(Constants.UPDATE_CONTENT, selectedPhotos).sendToTarget();
            }
            if (photoSelector != null) {
                // The selector is released once its result is handled; onDestroy releases it too
                // if one is still held.
                photoSelector.release();
            }
        }
    }
}

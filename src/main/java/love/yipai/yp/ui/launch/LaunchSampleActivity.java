/*
 * Lets the user pick up to nine photos, put them in order, choose to post as photographer or
 * model, and publish them as a sample; the new sample's id goes back to the caller through
 * setResult. Picked photos come from the photo selector into onActivityResult. There, images that
 * decode as a QR code are dropped, and the rest go through the main-thread handler into the
 * three-column adapter. submitPhotos sends only when a role is set and every photo in the adapter
 * reports it is uploaded; the presenter answers through showLaunchResult or one of the two failure
 * callbacks. publisherRole is shared state: it is loaded from saved preferences, changed by the
 * two role buttons, sent with the request and saved again on success.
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
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.Base2Activity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.SamplesLaunchContract;
import love.yipai.yp.contract.TagContract;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.params.SamplesParameter;
import love.yipai.yp.presenter.SampleLaunchPresenter;
import love.yipai.yp.ui.launch.adapter.BasePhotoAdapter;
import love.yipai.yp.ui.launch.adapter.ThreeColumnBasicAdapter;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DragCallback;
import love.yipai.yp.util.ImageScanChecker;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

public class LaunchSampleActivity extends Base2Activity implements View.OnClickListener, SamplesLaunchContract.View2 {

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.launchRecyclerView)
    RecyclerView mRecyclerView;

    private ThreeColumnBasicAdapter adapter;

    @BindView(R.id.launchBtn)
    TextView launchBtn;

    @BindView(R.id.identityGraphers)
    TextView identityGraphers;

    @BindView(R.id.identityModel)
    TextView identityModel;

    private PhotoSelector photoSelector;

    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Holds the caller passed to the most recent launch call.
     */
    private static Activity hostActivity;

    private String tagName;

    private ArrayList<PhotoItem> selectedItems;

    private SamplesLaunchContract.Presenter presenter;

    private String publisherRole;

    @BindString(R.string.launch_no_finish)
    String launchNoFinish;

    private TagContract.Presenter selectionPresenter;

    private View headerView;

    /**
     * Created during field initialisation, so messages run on the activity's main thread.
     * UPDATE_CONTENT carries the filtered picked list in msg.obj and appends it to the grid;
     * IS_UP_FINISH shows the photos-not-finished warning.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.UPDATE_CONTENT) {
                adapter.addPhotos((ArrayList) msg.obj);
            }
            if (msg.what == Constants.IS_UP_FINISH) {
                showFail(launchNoFinish);
            }
        }
    };

    /**
     * Starts the screen for a result under launch_code; tagName is passed through unchanged and
     * handed back in the result intent by showLaunchResult.
     */
    public static void launch(Activity activity, int launch_code, String tagName) {
        hostActivity = activity;
        Intent intent = new Intent(activity, LaunchSampleActivity.class);
        intent.putExtra("launch_tag_name", tagName);
        activity.startActivityForResult(intent, launch_code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_sample;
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
    protected void onDestroy() {
        super.onDestroy();
        if (photoSelector != null)
            photoSelector.release();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // When the intent lacks the extra, tagName stays null and is returned as null in the
        // result.
        Intent intent = getIntent();
        if (intent != null)
            tagName = intent.getStringExtra("launch_tag_name");
        presenter = new SampleLaunchPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here and detaching in onStop keep the presenter bound to this view from
        // onResume until onStop, each time the screen returns to the foreground.
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    protected void initData() {
        super.initData();
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        adapter = new ThreeColumnBasicAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        addHeader(mRecyclerView);
        adapter.setOnItemClickListener(new BasePhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Tapping a photo removes it, which also frees a slot, since the selector limit is
                // computed from the current photo count.
                adapter.removePhoto(postion);
            }
        });
        // 长按之后可以拖动排序
        new ItemTouchHelper(new DragCallback(adapter)).attachToRecyclerView(mRecyclerView);
        // After a drag moves an item the whole grid is rebound, so every cell shows the new order.
        adapter.setOnItemMoveListener(new BasePhotoAdapter.OnItemMoveListener() {
            @Override
            public void onItemMove(int fromPostion, int toPostion) {
                adapter.notifyDataSetChanged();
            }
        });
        // Restores the role saved after the last successful publish: "s" selects the photographer
        // button and "m" the model button. Any other value selects neither and leaves
        // publisherRole null, so submitPhotos asks for a choice.
        String identity = UserPrefs.getSamplePublisherRole(activity);
        if (identity.equals("s")) {
            identityGraphers.setSelected(true);
            identityModel.setSelected(false);
            publisherRole = "s";
        } else if (identity.equals("m")) {
            identityGraphers.setSelected(false);
            identityModel.setSelected(true);
            publisherRole = "m";
        }
    }

    private void addHeader(RecyclerView mRecyclerView) {
        // The inflated header layout, which holds the add button, is handed to the adapter through
        // setFooterView, and its add button is wired to onClick.
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_sample_header, mRecyclerView, false);
        adapter.setFooterView(headerView);
        headerView.findViewById(R.id.launchAdd).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the add button from the header layout is routed here; it checks the camera
        // permission before opening the selector.
        switch (view.getId()) {
            case R.id.launchAdd:
                requestCameraPermission();
                break;
        }
    }

    @OnClick({R.id.launchBtn, R.id.icon_close, R.id.identityGraphers, R.id.identityModel})
    public void onLaunchEvent(View view) {
        // The two role buttons keep their selected state and publisherRole in step, with the same
        // mapping initData uses for the saved role.
        switch (view.getId()) {
            case R.id.launchBtn:
                submitPhotos();
                break;
            case R.id.icon_close:
                finish();
                break;
            case R.id.identityGraphers:
                identityGraphers.setSelected(true);
                identityModel.setSelected(false);
                publisherRole = "s";
                break;
            case R.id.identityModel:
                identityGraphers.setSelected(false);
                identityModel.setSelected(true);
                publisherRole = "m";
                break;
        }
    }

    private void openPhotoSelector() {
        // Allows only the slots left out of nine: with 4 photos in the grid, the selector opens
        // with a limit of 5. The returned selector is kept so it can be released after a result or
        // when the screen is destroyed.
        photoSelector = ActivityUtils.openImageSelector(activity, Constants.REQUEST_CODE_LAUNCH_SAMPLE,
                9 - adapter.getPhotos().size());
    }

    public void requestCameraPermission() {
        // From API 23 the camera permission has to be granted at run time; on older versions it is
        // granted at install, and the selector opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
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
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, is treated like a denial and shows the snackbar.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoSelector();
                } else {
                    Snackbar.make(mRootView, activity.getResources().getString(R.string.permissions_not_granted), Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code RESULT_CODE_ITEMS with non-null data is handled. The picked items arrive under
        // "extra_result_items".
        if (resultCode == PhotoSelector.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == Constants.REQUEST_CODE_LAUNCH_SAMPLE) {
                selectedItems = (ArrayList<PhotoItem>) data.getSerializableExtra("extra_result_items");
                if (selectedItems != null && !selectedItems.isEmpty()) {
                    // On one device brand, compared in lower case, AppUtils.resetItemStates is
                    // applied to the picked items before they are checked.
                    if ("samsung".equals(ScreenUtils.getDeviceBrand().toLowerCase())) {
                        AppUtils.resetItemStates(selectedItems);
                    }
                    if (selectedItems != null) {
                        // Removal goes through the iterator so the list can shrink while it is
                        // walked; the message is shown once per rejected image, so two QR images
                        // show it twice.
                        for (Iterator iterator = selectedItems.iterator(); iterator.hasNext(); ) {
                            // images that decode as a QR code are rejected
                            if (ImageScanChecker.decodeQrCode(((PhotoItem) iterator.next()).getPath()) != null) {
                                iterator.remove();
                                showFail("请不要上传二维码图片");
                            }
                        }
                    }
                    // The filtered list is posted to the handler rather than added here; if every
                    // image was rejected, an empty list is still posted.
                    handler.obtainMessage(Constants.UPDATE_CONTENT, selectedItems).sendToTarget();
                }
                // Released after each result for this request, even when nothing was picked; the
                // next tap on add creates a new selector.
                if (photoSelector != null)
                    photoSelector.release();
            }
        }
    }

    private void submitPhotos() {
        // Checks run in order: no photos, then no role, then any photo still uploading. Each check
        // stops the submit with its own message and leaves the button enabled.
        List<PhotoItem> list = adapter.getPhotos();
        if (list == null || list.isEmpty()) {
            showFail(activity.getResources().getString(R.string.launch_img_null));
            return;
        }
        if (TextUtils.isEmpty(publisherRole)) {
            showFail(activity.getResources().getString(R.string.launch_identity_null));
            return;
        }

        List<Photos> photos = new ArrayList<>();

        // Photos are sent in the grid's current order, so drag reordering decides the posted
        // order; a single item that is not uploaded aborts the whole submit.
        for (PhotoItem item : list) {
            if (item.isUploaded()) {
                photos.add(item.getUploadedPhoto());
            } else {
                //图片没有上传完成
                handler.sendEmptyMessage(Constants.IS_UP_FINISH);
                return;
            }
        }

        // 设置按钮不能点击
        launchBtn.setEnabled(false);

        // The button stays disabled while the request runs; both failure callbacks enable it
        // again, and success closes the screen.
        showLoading("发布中，请稍后...");

        SamplesParameter params = new SamplesParameter();
        params.setPhotos(photos);
        // The area id is left unset when there is no user info.
        if (MyApplication.userInfo != null) {
            params.setAreaId(MyApplication.userInfo.getAreaId());
        }
        params.setPublisherRole(publisherRole);
        presenter.launch(params);
    }

    @Override
    public void showLaunchResult(JsonElement jsonElement) {
        // Saving the role only after success is what lets initData preselect it next time.
        UserPrefs.saveSamplePublisherRole(activity, publisherRole);
        // The sample's id is read from the "seq" field of the response object.
        String seq = JSONObject.parseObject(jsonElement.toString()).getString("seq");
        dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("launch_id", seq);
        intent.putExtra("launch_type", ItemType.S);
        intent.putExtra("launch_tag_name", tagName);
        // launch_is_photographer is true only when the role is "s"; "m" gives false.
        intent.putExtra("launch_is_photographer", publisherRole.equals("s") ? true : false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void loadDataApiError(int errorCode, String message) {
        // Ending the loading state and enabling the button again lets the user retry after an
        // error result.
        dismissLoading();
        launchBtn.setEnabled(true);
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable ex) {
        // Same recovery for a thrown failure, which is reported through showError on the root
        // view.
        dismissLoading();
        launchBtn.setEnabled(true);
        showError(ex, mRootView);
    }
}

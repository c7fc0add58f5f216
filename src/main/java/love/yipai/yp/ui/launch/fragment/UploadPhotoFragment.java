/*
 * Shows photos chosen for upload in a draggable three-column grid and uploads them through a bound
 * UploadService. Initial photos come from the arguments; more come from the photo selector after a
 * camera permission check, with QR-code images filtered out. Each batch is added to pendingUploads
 * and starts a fresh upload token request, and showQnToken hands the whole pendingUploads list to
 * the service binder with that token. Progress and completion arrive both through the service
 * listener and through EventBus events, and each is matched to grid items by photo URL. On save,
 * back navigation or destruction the adapter's current photos go to the SubmitCallback.
 */
package love.yipai.yp.ui.launch.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.QnTokenContract;
import love.yipai.yp.entity.QnToken;
import love.yipai.yp.event.UploadSuccessEvent;
import love.yipai.yp.event.UploadProgressEvent;
import love.yipai.yp.presenter.TokenPresenter;
import love.yipai.yp.service.UploadService;
import love.yipai.yp.ui.launch.adapter.SelectedPhotoAdapter;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DragCallback;
import love.yipai.yp.util.ImageScanChecker;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.widget.customView.UploadDialogFragment;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhotoFragment extends BaseFragment implements QnTokenContract.View2 {
    private UploadService.UploadBinder uploadBinder;
    /**
     * The binder is set only in onServiceConnected; until then uploadBinder is null and
     * showQnToken starts no upload. Disconnection leaves the old binder in place.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            uploadBinder = (UploadService.UploadBinder) iBinder;
            bindUploadCallbacks();
        }
    };

    /**
     * Photos and maximum count go into the arguments that onCreate reads.
     */
    public static UploadPhotoFragment newInstance(ArrayList<PhotoItem> photos, int maxCount) {
        UploadPhotoFragment uploadPhotoFragment = new UploadPhotoFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_IMAGE_LIST, photos);
        args.putInt(EXTRA_UPLOAD_NUM, maxCount);
        uploadPhotoFragment.setArguments(args);
        return uploadPhotoFragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_upload_photo;
    }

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
    @BindView(R.id.rl_remind)
    RelativeLayout rlRemind;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SelectedPhotoAdapter photoAdapter; // 选择图片展示

    @OnClick({R.id.toolbar_right, R.id.iv_remind_close, R.id.tv_add})
    public void onClick(View view) {
        // Save and toolbar back both end in finishWithResult; the add button goes through the
        // permission check first.
        switch (view.getId()) {
            case R.id.toolbar_right:
                finishWithResult();
                break;
            case R.id.iv_remind_close:
                rlRemind.setVisibility(View.GONE);
                break;
            case R.id.tv_add:
                // 动态权限请求
                checkCameraPermissionAndPick();
                break;
        }
    }

    public void checkCameraPermissionAndPick() {
        // On API 23 and above the picker opens only if the camera permission is already granted;
        // otherwise a request is issued and onRequestPermissionsResult opens it on grant. Below 23
        // it opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
            } else {
                openPhotoPicker();
            }
        } else {
            openPhotoPicker();
        }
    }

    public static final int REQUEST_CODE_CAMERA_PERMISSION = 1;

    private void openPhotoPicker() {
        // 照片最多数的判定
        int maxNum = 9 - photoAdapter.getPhotos().size();
        if (maxCount > 0) {
            maxNum = 9;
        }
        // Kept so its selection can be cleared once results arrive.
        photoPicker = ActivityUtils.openImageSelector(getActivity(), Constants.REQUEST_CODE_UPDATE_PHOTO, maxNum);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION:
                // An empty result array, as when the request is interrupted, counts as denied and
                // shows the snackbar.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoPicker();
                } else {
                    Snackbar
                            .make(mRootView, getContext().getResources().getString(R.string.permissions_not_granted), Snackbar.LENGTH_SHORT)
                            .show();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private static final String EXTRA_IMAGE_LIST = "UPLOAD_IMAGE_LIST";
    private static final String EXTRA_UPLOAD_NUM = "UPLOAD_NUM";
    private PhotoSelector photoPicker;
    /**
     * Photos from the arguments; initResAndListener adds them to the grid and the upload queue.
     */
    private ArrayList<PhotoItem> initialImages;
    /**
     * A positive value turns on the count label on tvAdd and fixes the picker limit at 9; 0 when
     * absent from the arguments.
     */
    private int maxCount;
    /**
     * Grows with every added batch and is never cleared in this class, so each token response
     * hands the binder every photo added so far.
     */
    private ArrayList<PhotoItem> pendingUploads; // 待上传的图片list


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before the service is bound; BIND_AUTO_CREATE creates the service if
        // needed, and the binding is released in onDestroy.
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialImages = (ArrayList<PhotoItem>) bundle.getSerializable(EXTRA_IMAGE_LIST);
            maxCount = bundle.getInt(EXTRA_UPLOAD_NUM);
        }
        pendingUploads = new ArrayList<PhotoItem>();

        Intent intent = new Intent(getActivity(), UploadService.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onCreate(savedInstanceState);

    }

    private void bindUploadCallbacks() {
        if (uploadBinder != null) {
            // Both callbacks find grid items whose photo URL equals the upload key, the same
            // matching the EventBus handlers use.
            uploadBinder.getService().setUploadListener(new UploadService.UploadListener() {
                @Override
                public void onUploadSuccess(String key, JSONObject jsonObject) {
                    for (PhotoItem item : photoAdapter.getPhotos()) {
                        if (item.getPhoto() != null) {
                            String url = item.getPhoto().getUrl();
                            // Items without a photo are skipped; every match is updated, so
                            // duplicate URLs all change.
                            if (url.equals(key)) {
                                item.setUploaded(true);
                                // If the reply lacks width or height the item still counts as
                                // uploaded but keeps its old size.
                                try {
                                    int width = jsonObject.getInt("width");
                                    int height = jsonObject.getInt("height");
                                    item.getPhoto().setWidth(width);
                                    item.getPhoto().setHeight(height);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                photoAdapter.refresh();
                            }
                        }
                    }

                }

                @Override
                public void onUploadProgress(String key, double percent) {
                    for (PhotoItem item : photoAdapter.getPhotos()) {
                        if (item.getPhoto() != null) {
                            String url = item.getPhoto().getUrl();
                            if (url.equals(key)) {
                                item.setProgress(percent);
                                photoAdapter.refresh();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so events posted while stopped do not reach
        // this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter is touched directly; it repeats the service
     * listener's success path using the event's key and payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQNUploadEvent(UploadSuccessEvent event) {
        for (PhotoItem item : photoAdapter.getPhotos()) {
            if (item.getPhoto() != null) {
                String url = item.getPhoto().getUrl();
                if (url.equals(event.getKey())) {
                    item.setUploaded(true);
                    try {
                        JSONObject jsonObject = event.getPayload();
                        int width = jsonObject.getInt("width");
                        int height = jsonObject.getInt("height");
                        item.getPhoto().setWidth(width);
                        item.getPhoto().setHeight(height);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    photoAdapter.refresh();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQNProcessEvent(UploadProgressEvent event) {
        for (PhotoItem item : photoAdapter.getPhotos()) {
            if (item.getPhoto() != null) {
                String url = item.getPhoto().getUrl();
                if (url.equals(event.getLabel())) {
                    item.setProgress(event.getAmount());
                    photoAdapter.refresh();
                }
            }
        }
    }


    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithResult();
                }
            });
        }

        toolbarTitle.setText("上传图片");
        toolbarRight.setText("保存");
        // Example: 3 initial photos with maxCount 9 fill the label format with 3 and 9; with
        // maxCount 0 the label keeps its layout text.
        if (maxCount > 0) {
            tvAdd.setText(String.format(uploadNumStr, initialImages.size(), maxCount));
        }
        // Three columns per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        photoAdapter = new SelectedPhotoAdapter(getActivity(), mRootView);
        photoAdapter.setOnItemMoveListener(new SelectedPhotoAdapter.OnItemMoveListener() {
            @Override
            public void onItemMove(int fromPosition, int toPosition) {
                photoAdapter.notifyDataSetChanged();
            }
        });

        photoAdapter.setOnSelectChangedListener(new SelectedPhotoAdapter.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(boolean flag) {
                // The adapter reports this flag; confirmLeave reads it to decide whether to ask
                // before leaving.
                uploadInProgress = flag;
            }
        });
        recyclerView.setAdapter(photoAdapter);

        // 本地上传
        pendingUploads.addAll(initialImages);
        photoAdapter.addPhotos(initialImages);
        requestQnToken();

        //adapter的监听 长按之后可以进行拖动
        DragCallback callback = new DragCallback(photoAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        photoAdapter.setOnItemClickListener(new SelectedPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an item removes it from the grid and refreshes the counter;
                // pendingUploads is left as it is.
                photoAdapter.removePhoto(position);
                if (maxCount > 0) {
                    tvAdd.setText(String.format(uploadNumStr, photoAdapter.getItemCount(), maxCount));
                }
            }
        });
    }

    private void requestQnToken() {
        // A new presenter per request, given this view in its constructor; replies return to
        // showQnToken or the error methods.
        TokenPresenter presenter = new TokenPresenter(this);
        presenter.loadQnToken();
    }

    @Override
    public void loadDataApiError(int apiCode, String messageRes) {
        checkFail(messageRes);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        checkException(t);
    }

    @Override
    public void showQnToken(QnToken qnToken) {
        // A null token or an unbound service leaves the queued photos for the next token request.
        if (qnToken != null) {
            String token = qnToken.getQnToken();
            if (uploadBinder != null) {
                uploadBinder.uploadPhotos(pendingUploads, token);
            }
        }
    }

    public interface SubmitCallback {
        void onSubmit(List<PhotoItem> items);
    }

    /**
     * Receives the adapter's photo list from finishWithResult and from onDestroy.
     */
    private SubmitCallback submitCallback;

    public void setSubmitCallback(SubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    /**
     * 接收照片选择的返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only results with code RESULT_CODE_ITEMS and non-null data are handled.
        if (resultCode == PhotoSelector.RESULT_CODE_ITEMS) {
            if (requestCode == Constants.REQUEST_CODE_UPDATE_PHOTO) {
                @SuppressWarnings("unchecked")
                ArrayList<PhotoItem> Images = (ArrayList<PhotoItem>) data.getSerializableExtra("extra_result_items");
                // 三星机型上重新复位一下选择状态
                if (Images != null && Images.size() > 0 && "samsung".equals(ScreenUtils.getManufacturer().toLowerCase())) {
                    AppUtils.resetItemStates(Images);
                }
                // 针对二维码校验进行图片过滤
                if (Images != null) {
                    Iterator<PhotoItem> iterator = Images.iterator();
                    while (iterator.hasNext()) {
                        PhotoItem photoItem = iterator.next();
                        String path = photoItem.getPath();
                        // Each photo whose path decodes as a QR code is removed from the batch,
                        // and every removal shows its own failure message.
                        if (ImageScanChecker.decodeQrCode(path) != null) {
                            iterator.remove();
                            checkFail("请不要上传二维码图片");
                        }
                    }
                }

                if (Images != null) {
                    // The filtered batch joins the upload queue and the grid, and a new token
                    // request uploads the queue again.
                    pendingUploads.addAll(Images);
                    photoAdapter.addPhotos(Images);
                    requestQnToken();
                    if (maxCount > 0) {
                        tvAdd.setText(String.format(uploadNumStr, photoAdapter.getItemCount(), maxCount));
                    }
                }

                // 清空照片的当前所有选择
                if (photoPicker != null) {
                    photoPicker.finishSelection();
                }
            }

        }
    }

    // 判定是否是上传过程中私自退出
    private boolean uploadInProgress;

    private void confirmLeave() {
        // When the adapter has reported a selection, a dialog asks first: a false choice saves and
        // leaves, a true choice keeps the fragment open; otherwise it saves and leaves at once.
        if (uploadInProgress) {
            UploadDialogFragment dialog = UploadDialogFragment.newInstance();
            dialog.setChoiceListener(new UploadDialogFragment.UploadChoiceListener() {
                @Override
                public void onChoice(boolean isLeave) {
                    if (!isLeave) {
                        finishWithResult();
                    }
                }
            });
            dialog.show(getChildFragmentManager(), UploadDialogFragment.class.getName());

        } else {
            finishWithResult();
        }
    }

    /**
     * Passes the adapter's current photos to the callback, if any, before popping the back stack.
     */
    private void finishWithResult() {
        if (submitCallback != null) {
            submitCallback.onSubmit(photoAdapter.getPhotos());
        }

        getActivity().getSupportFragmentManager().popBackStack();
    }

    @BindString(R.string.upload_num)
    String uploadNumStr;

    @Override
    public void onDestroy() {
        // onSubmit also runs here, so a save followed by destruction calls the callback twice with
        // the adapter's list.
        if (submitCallback != null) {
            submitCallback.onSubmit(photoAdapter.getPhotos());
        }
        // Releases the binding made in onCreate.
        getActivity().unbindService(serviceConnection);
        super.onDestroy();
    }
}

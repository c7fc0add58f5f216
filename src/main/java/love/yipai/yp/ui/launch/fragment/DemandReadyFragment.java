/*
 * Collects the parts of a demand before it is published (text content, a city, photos and tags)
 * and sends it through the launch presenter. Each edit is written into the shared DemandParameter
 * and also into PreferenceStore or ContentStore, and onViewCreated reads those stores back, so an
 * unfinished draft survives leaving the screen. The content, tag, photo and preview sub-screens
 * replace this fragment in R.id.fl_container on the back stack and report back through listeners,
 * while city choice and the image picker come back through onActivityResult. submitLaunch checks
 * the draft in a fixed order, and the presenter callbacks close the progress dialog; on success
 * the stored draft is blanked and the activity finishes with a result.
 */
package love.yipai.yp.ui.launch.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.contract.DemandLaunchContract;
import love.yipai.yp.contract.TagContract;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ContentFilter;
import love.yipai.yp.util.ContentStore;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.ImageScanChecker;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.RoleTypeEnum;
import love.yipai.yp.params.DemandParameter;
import love.yipai.yp.presenter.DemandLaunchPresenter;
import love.yipai.yp.ui.me.CityListActivity;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

/**
 * 准备发布界面
 */

public class DemandReadyFragment extends BaseFragment implements TagContract.View2, DemandLaunchContract.DemandLaunchView {


        /**
         * Storage keys for the draft: CONTENT_KEY is kept in ContentStore, and the area,
         * photo-list and tag keys in PreferenceStore. showDemands overwrites each of them with an
         * empty string after a successful launch.
         */
        public static final String CONTENT_KEY = "KEY_CONTENT";
        public static final String AREA_NAME_KEY = "KEY_AREA_NAME";
        public static final String AREA_ID_KEY = "KEY_AREA_ID";
        public static final String PHOTO_LIST_KEY = "KEY_PHOTO_LIST";
        public static final String TAGS_KEY = "KEY_TAGS";
        /**
         * Argument keys read back in onCreate; the pay mode decides which presenter launch call
         * submitLaunch makes.
         */
        private static final String DEMAND_PARAMETER_KEY = "demand_parameter";
        private static final String PAY_MODE_KEY = "DEMAND_PAY_MODE";
        /**
         * Request code passed to CityListActivity; onActivityResult accepts a city only when it
         * comes back with RESULT_OK under this code.
         */
        public static final Integer AREA_REQUEST_CODE = 0x2;
        public static final String UPLOAD_IMAGE_KEY = "UPLOAD_IMAGE_KEY";
        /**
         * Matched in onRequestPermissionsResult so the photo selector opens once camera access is
         * granted.
         */
        public static final int PERMISSION_REQUEST_CODE = 0x1;
        @BindView(R.id.tv_upload)
        TextView tvUpload;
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
        @BindView(R.id.launch_content)
        LinearLayout llContent;
        @BindView(R.id.launch_loc)
        LinearLayout llLoc;
        @BindView(R.id.launch_tag)
        LinearLayout llTag;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_loc)
        TextView tvLoc;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.mLaunchBtn)
        TextView mLaunchBtn;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_photo_count)
        TextView tvPhotosCount;
        @BindView(R.id.rl_photo)
        RelativeLayout rlPhoto;

        @BindString(R.string.launch_photo_count)
        String strCount;
        @BindString(R.string.launch_photo_null)
        String photoNull;
        @BindString(R.string.launch_text_null)
        String textNull;
        @BindString(R.string.launch_img_null)
        String imgNull;
        @BindString(R.string.launch_area_null)
        String areaNull;
        @BindString(R.string.launch_content_illegal)
        String contentIllegal;
        @BindString(R.string.launch_no_finish)
        String launchNoFinish;

        /**
         * Draft being built. It comes from the fragment arguments and every edit changes it in
         * place before it is handed to the preview and the presenter. It must be non-null by
         * onViewCreated, which writes to it without a check.
         */
        private DemandParameter demandParameter;
        private PreferenceStore dataStore;
        /**
         * Selected tag names. Null until seeded from the launch_tag_name argument, from a stored
         * non-empty list or from the tag screen; while null, demandParameter's added tags are left
         * untouched.
         */
        private ArrayList<String> tags;
        /**
         * Photos chosen in the selector or the upload screen. Null means nothing has been picked
         * yet, and refreshPhotos and initResAndListener then show the upload prompt. Every item
         * must report isUploaded() before submitLaunch sends.
         */
        private ArrayList<PhotoItem> selectedPhotos;
        /**
         * Display name of the chosen city, persisted under AREA_NAME_KEY and passed to the preview
         * and to the finishing result.
         */
        private String areaName;
        private DemandLaunchContract.DemandLaunchPresenter presenter;
        private ProgressDialog progressDialog;
        private String tagName;
        /**
         * Picker handle kept so it can be reset after its result has been handled.
         */
        private PhotoSelector photoSelector;
        /**
         * The values 0, 1 and 2 select launch, launchBySet and launchByHour in submitLaunch.
         */
        private int payMode;
        private ContentStore contentStore;

        /**
         * The arguments are read back in onCreate, where a non-empty tagName becomes the initial
         * single tag.
         */
        public static DemandReadyFragment newInstance(DemandParameter demandParameter, String tagName, int payMode) {
            DemandReadyFragment demandReadyFragment = new DemandReadyFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(DEMAND_PARAMETER_KEY, demandParameter);
            bundle.putString("launch_tag_name", tagName);
            bundle.putInt(PAY_MODE_KEY, payMode);
            demandReadyFragment.setArguments(bundle);
            return demandReadyFragment;
        }


        @Override
        protected String getTAG() {
            return null;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_demand_ready;
        }

        @OnClick({R.id.tv_upload, R.id.rl_photo, R.id.launch_content, R.id.launch_loc, R.id.launch_tag, R.id.mLaunchBtn, R.id.toolbar_right})
        public void onClick(View view) {
            // A transaction is begun on every click, but only the preview, content and tag cases
            // commit it.
            android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            switch (view.getId()) {
                case R.id.mLaunchBtn:
                    //提交发布
                    submitLaunch();
                    break;
                case R.id.toolbar_right:
                    //预览
                    if (TextUtils.isEmpty(demandParameter.getDetail()) || demandParameter.getPhotos() == null || demandParameter.getPhotos().size() == 0 || TextUtils.isEmpty(demandParameter.getAreaId())) {
                        return;
                    }
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.fl_container, DemandPreviewFragment.newInstance(demandParameter, tags, areaName)).commit();
                    break;
                case R.id.tv_upload:
                    //请上传你的摄影作品
                    //上传照片
                    checkCameraPermission();
                    break;
                case R.id.rl_photo:
                    showUploadPhotoFragment();
                    break;
                case R.id.launch_content:
                    //内容
                    //跳转到内容编辑界面
                    transaction.addToBackStack(null);
                    DemandContentFragment demandContentFragment = DemandContentFragment.newInstance(tvContent.getText().toString(), tvContent.getHint().toString());
                    demandContentFragment.setListener(new DemandContentFragment.OnContentConfirmListener() {
                        @Override
                        public void onContentConfirmed(String content) {
                            setContent(content);
                        }
                    });
                    transaction.replace(R.id.fl_container, demandContentFragment).commit();
                    break;
                case R.id.launch_loc:
                    //地址
                    //跳转到地址选择界面
                    CityListActivity.startForResult(getActivity(), AREA_REQUEST_CODE, "requestCodeFlag", true);
                    break;
                case R.id.launch_tag:
                    //标签
                    //跳转到标签编辑界面
                    boolean showSample = demandParameter.getType().equals(RoleTypeEnum.PHOTOGRAPHERS.getKey()) ? true : false;
                    transaction.addToBackStack(null);
                    final DemandTagFragment demandTagFragment = DemandTagFragment.newInstance(showSample,tags);
                    demandTagFragment.setTagSelectListener(new DemandTagFragment.TagSelectListener() {
                        @Override
                        public void onTagsSelected(List<String> tagList) {
                            // The cast needs the returned list to be an ArrayList, or it throws
                            // ClassCastException. The list replaces the current tags and is
                            // persisted under TAGS_KEY.
                            tags = (ArrayList<String>) tagList;
                            refreshTagText();
                            dataStore.put(TAGS_KEY, tags);
                        }
                    });
                    transaction.replace(R.id.fl_container, demandTagFragment).commit();
                    break;
            }
        }

        /**
         * Single entry point for new content: it updates the label and the draft, re-evaluates the
         * preview button and saves the text to ContentStore. contentStore must already be set, as
         * onViewCreated ensures before it calls this.
         */
        private void setContent(String content) {
            tvContent.setText(content);
            demandParameter.setDetail(content);
            refreshRightButtonColor();

            contentStore.putString(CONTENT_KEY, content);
        }

        /**
         * Picks the preview button color from the draft. The first color is used only when the
         * detail is non-empty, at least one photo is set and an areaId is present; for example,
         * text and photos with no city give the second color.
         */
        private void refreshRightButtonColor() {
            if (!TextUtils.isEmpty(demandParameter.getDetail()) && demandParameter.getPhotos() != null && demandParameter.getPhotos().size() > 0 && !TextUtils.isEmpty(demandParameter.getAreaId())) {
                toolbarRight.setTextColor(Color.parseColor("#FF59BACB"));
            } else {
                toolbarRight.setTextColor(Color.parseColor("#FF879199"));
            }
        }

        /**
         * Builds "#tag" entries joined by single spaces, e.g. ["a","b"] gives "#a #b". An empty
         * result clears the text and sets the role-specific hint.
         */
        private void refreshTagText() {
            StringBuilder stringBuilder = new StringBuilder();
            if (tags != null && !tags.isEmpty()) {
                for (String tag : tags) {
                    if (!stringBuilder.toString().isEmpty()) {
                        stringBuilder.append(" ");
                    }
                    stringBuilder.append("#").append(tag);
                }
            }

            if (TextUtils.isEmpty(stringBuilder)) {
                tvTag.setText("");
                // With no tags the hint depends on the role; any other type keeps whatever hint is
                // already set.
                if (RoleTypeEnum.MODEL.getKey().equals(demandParameter.getType())) {
                    tvTag.setHint("给摄影作品打上标签");
                } else if (RoleTypeEnum.PHOTOGRAPHERS.getKey().equals(demandParameter.getType())) {
                    tvTag.setHint("打上标签，让大家了解更多");
                }
            } else {
                tvTag.setText(stringBuilder);
            }
            // Added tags are pushed into demandParameter whenever a tag list exists, even if empty.
            if (tags != null) {
                demandParameter.setAddedTags(tags.toArray(new String[tags.size()]));
            }
        }

        /**
         * Checks run in this order and stop at the first failure, each showing its own message:
         * photos in the draft, non-empty text, text accepted by ContentFilter, selectedPhotos
         * present, every photo uploaded, then an area chosen. Only after all of them pass is the
         * progress dialog shown and the request sent.
         */
        private void submitLaunch() {
            if (demandParameter.getPhotos() == null || demandParameter.getPhotos().size() == 0) {
                //弹出提示
                checkFail(photoNull);
                return;
            }
            if (TextUtils.isEmpty(demandParameter.getDetail())) {
                //弹出提示
                checkFail(textNull);
                return;
            } else if (ContentFilter.isIllegal(demandParameter.getDetail(), getContext())) {
                checkFail(contentIllegal);
                return;
            }

            // Beyond the draft's photo list, this also requires selectedPhotos, which the upload
            // check below iterates.
            if (demandParameter.getPhotos() == null || demandParameter.getPhotos().size() == 0 || selectedPhotos == null) {
                checkFail(imgNull);
                return;
            }

            //在此检测是否都完成文件上传操作
            List<Photos> photosList = new ArrayList<>();
            for (PhotoItem item : selectedPhotos) {
                // A single photo still uploading blocks the whole launch; with three selected and
                // the second pending, the check fails at the second.
                if (!item.isUploaded()) {
                    //未完成
                    checkFail(launchNoFinish);
                    return;
                }
                photosList.add(item.getPhoto());
            }

            if (TextUtils.isEmpty(demandParameter.getAreaId())) {
                checkFail(areaNull);
                return;
            }

            // The dialog cannot be cancelled, so it stays until loadDataApiError, loadDataFailure
            // or showDemands dismisses it.
            showProgress("发布中，请稍后...");
            switch (payMode) {
                case 0:
                    presenter.launch(demandParameter);
                    break;
                case 1:
                    presenter.launchBySet(demandParameter);
                    break;
                case 2:
                    presenter.launchByHour(demandParameter);
                    break;
            }
        }

        /**
         * The presenter holds this view until the fragment's view is destroyed, so results arriving
         * while paused still reach it.
         */
        public void onResume() {
            super.onResume();
            presenter.attachView(this);
        }

        public void onPause() {
            super.onPause();
        }

        @Override
        public void onDestroyView() {
            presenter.detachView();
            super.onDestroyView();
        }

        /**
         * Creates a new dialog on each call and keeps only the latest in progressDialog, which
         * dismissProgress closes if it is still showing.
         */
        protected void showProgress(String text) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(text);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        public void checkCameraPermission() {
            // Below API 23 the camera permission is granted at install time, so the selector opens
            // directly. From 23 on, it is requested at runtime when not yet granted.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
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
                    // An empty grantResults, as when the request is interrupted, counts as denied;
                    // the -1 duration is Snackbar.LENGTH_SHORT.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openPhotoSelector();
                    } else {
                        // Permission Denied
                        Snackbar.make(mRootView, getContext().getResources().getString(R.string.permissions_not_granted), -1).show();
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        private void openPhotoSelector() {
            // The picked images return through onActivityResult under
            // Constants.REQUEST_CODE_READY, where the kept handle is reset.
            photoSelector = ActivityUtils.openImageSelector(getActivity(), Constants.REQUEST_CODE_READY, 9);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Arguments are read before super.onCreate, and the presenter is created here so it
            // exists before onResume attaches the view.
            Bundle bundle = getArguments();
            if (bundle != null) {
                demandParameter = (DemandParameter) bundle.getSerializable(DEMAND_PARAMETER_KEY);
                tagName = bundle.getString("launch_tag_name");
                payMode = bundle.getInt(PAY_MODE_KEY);
                if (!TextUtils.isEmpty(tagName)) {
                    tags = new ArrayList<>();
                    tags.add(tagName);
                }
            }
            presenter = new DemandLaunchPresenter(this);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // This runs before the stores are read, so it reflects only what the arguments put in
            // demandParameter. setContent and refreshPhotos re-evaluate it as they restore content
            // and photos.
            refreshRightButtonColor();
            dataStore = PreferenceStore.getInstance(getContext());
            contentStore = ContentStore.getInstance(getContext());
            // Restores the saved draft in this order: content, city name and id, photos, then
            // tags. A stored tag list replaces the argument tag only when it is non-empty.
            String content = contentStore.getString(CONTENT_KEY, "");
            if (!TextUtils.isEmpty(content)) {
                setContent(content);
            }
            areaName = dataStore.getString(AREA_NAME_KEY);
            if (!TextUtils.isEmpty(areaName)) {
                tvLoc.setText(areaName);
            }
            String areaId = dataStore.getString(AREA_ID_KEY);
            if (!TextUtils.isEmpty(areaId)) {
                demandParameter.setAreaId(areaId);
            }

            // The cast requires the stored object to be an ArrayList of PhotoItem or null;
            // refreshPhotos then pushes the photos into demandParameter and shows the cover.
            selectedPhotos = (ArrayList<PhotoItem>) dataStore.getObject(PHOTO_LIST_KEY);
            refreshPhotos();
            ArrayList<String> tagStr = (ArrayList<String>) dataStore.getObject(TAGS_KEY);
            if (tagStr != null && tagStr.size() > 0) {        //若不为空，去除原有的，赋值
                tags = tagStr;
            }
            refreshTagText();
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
                public void onClick(View v) {
                    // The back arrow pops the fragment back stack instead of finishing the
                    // activity.
                    getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
            }

            toolbarTitle.setText("准备发布");
            toolbarRight.setText("预览");

            // With no photos selected, the upload prompt text depends on the role.
            if (selectedPhotos == null) {
                tvUpload.setVisibility(View.VISIBLE);
                rlPhoto.setVisibility(View.GONE);
                if (RoleTypeEnum.MODEL.getKey().equals(demandParameter.getType())) {
                    tvUpload.setText("请上传你的摄影作品");
                } else if (RoleTypeEnum.PHOTOGRAPHERS.getKey().equals(demandParameter.getType())) {
                    tvUpload.setText("上传自拍、想要拍摄的风格");
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A null Intent is ignored for both the city result and the photo result.
            if (data != null) {
                if (resultCode == Activity.RESULT_OK && requestCode == AREA_REQUEST_CODE) {         //选择地址
                    // The city id becomes the draft's areaId and is persisted together with the
                    // name, so both survive returning to this screen.
                    String cityIds = data.getExtras().getString("CITY_ID");
                    areaName = data.getExtras().getString("CITY_NAME");
                    tvLoc.setText(areaName);
                    demandParameter.setAreaId(cityIds);
                    refreshRightButtonColor();

                    dataStore.put(AREA_NAME_KEY, areaName);
                    dataStore.put(AREA_ID_KEY, cityIds);
                }

                // Photo selection is matched by result code RESULT_CODE_ITEMS together with REQUEST_CODE_READY,
                // not by RESULT_OK.
                if (resultCode==PhotoSelector.RESULT_CODE_ITEMS&&requestCode==Constants.REQUEST_CODE_READY){          //选择照片
                    selectedPhotos = (ArrayList<PhotoItem>) data.getSerializableExtra("extra_result_items");

                    if (selectedPhotos!=null&&selectedPhotos.size()>0){
                        //兼容三星
                        if ("samsung".equals(ScreenUtils.getDeviceBrand().toLowerCase())){
                            AppUtils.resetItemStates(selectedPhotos);
                        }
                    }

                    if (selectedPhotos!=null){
                        // The iterator's remove drops items while the list is being walked. Each
                        // photo whose path decodes as a QR code is removed and shows its own
                        // message, so two such images give two messages.
                        for (Iterator<PhotoItem> iterator = selectedPhotos.iterator();iterator.hasNext();){          //对源数据进行处理，移除二维码图片
                            if (null!=ImageScanChecker.decodeQrCode(iterator.next().getPath())){
                                iterator.remove();
                                checkFail("请不要上传二维码图片");
                            }
                        }

                        // Runs even when every photo was removed, handing an empty list to the
                        // upload screen.
                        showUploadPhotoFragment();
                    }

                    if (photoSelector!=null)
                        photoSelector.reset();
                }
            }
        }

        /**
         * Hands the current selectedPhotos, possibly null, to the upload screen on the back stack.
         * The confirmed list it returns replaces the selection, is persisted under PHOTO_LIST_KEY
         * and is pushed into the draft by refreshPhotos.
         */
        private void showUploadPhotoFragment(){
            android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);

            UploadPhotoFragment uploadPhotoFragment = UploadPhotoFragment.newInstance(selectedPhotos,0);
            uploadPhotoFragment.setSubmitCallback(new UploadPhotoFragment.SubmitCallback() {
                @Override
                public void onSubmit(List<PhotoItem> photos) {
                    // The cast needs the returned list to be an ArrayList.
                    selectedPhotos = (ArrayList<PhotoItem>) photos;
                    dataStore.put(PHOTO_LIST_KEY,selectedPhotos);
                    refreshPhotos();
                }
            });
            transaction.replace(R.id.fl_container,uploadPhotoFragment,UploadPhotoFragment.class.getName()).commit();
        }

        /**
         * A null or empty selection shows the upload prompt and returns without clearing the
         * photos already in demandParameter. Otherwise, with three items for example, the count
         * label shows "3", the first item's path is loaded as the cover and the draft gets three
         * Photos.
         */
        private void refreshPhotos() {
            if (selectedPhotos == null || selectedPhotos.size() == 0) {
                tvUpload.setVisibility(View.VISIBLE);
                rlPhoto.setVisibility(View.GONE);
                return;
            }
            tvPhotosCount.setText(String.valueOf(selectedPhotos.size()));
            if (selectedPhotos.size() > 0) {
                tvUpload.setVisibility(View.GONE);
                rlPhoto.setVisibility(View.VISIBLE);
                ImageLoader.display(getActivity(), selectedPhotos.get(0).getPath(), ivCover);
                List<Photos> photosList = new ArrayList<>();
                for (PhotoItem item : selectedPhotos) {
                    photosList.add(item.getPhoto());
                }
                demandParameter.setPhotos(photosList);
                refreshRightButtonColor();

                dataStore.put(PHOTO_LIST_KEY, selectedPhotos);
            } else {
                tvUpload.setVisibility(View.VISIBLE);
                rlPhoto.setVisibility(View.GONE);
            }
        }

        @Override
        public void loadDataApiError(int code, String msg) {
            dismissProgress();
            checkFail(msg);
        }

        @Override
        public void loadDataFailure(Throwable e) {
            dismissProgress();
            checkException(e);
        }

        /**
         * On success, the persisted draft keys are overwritten with empty strings so the next
         * launch starts blank. The activity then returns RESULT_OK with the type, city, role and
         * recommended demands; launch_is_photographer is true when the demand type equals the
         * MODEL key.
         */
        @Override
        public void showDemands(List<Demand> demandList) {
            dismissProgress();
            //需要将持久化的数据清空
            contentStore.putString(CONTENT_KEY, "");
            dataStore.put(AREA_ID_KEY, "");
            dataStore.put(AREA_NAME_KEY, "");
            dataStore.put(PHOTO_LIST_KEY, "");
            dataStore.put(TAGS_KEY, "");
            Intent intent = new Intent();
            intent.putExtra("launch_type", ItemType.D);
            intent.putExtra("launch_is_photographer", demandParameter.getType().equals(RoleTypeEnum.MODEL.getKey()));
            intent.putExtra("launch_city", areaName);
            intent.putExtra("launch_demand_role",demandParameter.getType());
            // The cast requires the List the presenter passes to be Serializable, or it throws
            // ClassCastException.
            intent.putExtra("launch_recommend", (Serializable) demandList);
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }

        /**
         * These TagContract.View2 callbacks are left empty, so any tag data delivered to them is
         * discarded.
         */
        @Override
        public void showSampleTags(JsonElement sampleTags) {

        }

        @Override
        public void showDemandTags(JsonElement demandTags) {

        }

        @Override
        public void showTagResult(Object list) {
        }
}

/*
 * Collects the data for a photographer verification request (sample photos, equipment, an
 * introduction, a bound alipayAccount and a zmScore) into one VerifyParameter and submits it
 * through a VerifyBindContract presenter. onCreate reads the arguments to choose between a first
 * application (getBindInfo, then verify) and a re-application (getReBindInfo, then reVerify), and
 * showBindInfo fills the screen from the server's reply. Child pages for photos, equipment and the
 * introduction replace this fragment in fl_container on the back stack. Their results are passed
 * through PreferenceStore keys and the ContentStore key VERIFY_INTRO, which onResume reads back
 * every time the fragment returns. The view is attached to the presenter in onResume and detached
 * in onPause.
 */
package love.yipai.yp.ui.verify.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.VerifyBindContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.util.ImageScanChecker;
import love.yipai.yp.util.ContentStore;
import love.yipai.yp.util.ContentFilter;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.VerifyPrefsCleaner;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.AlipayAccount;
import love.yipai.yp.entity.CertifiedSet;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.Set;
import love.yipai.yp.entity.VerifyBindInfo;
import love.yipai.yp.params.VerifyParameter;
import love.yipai.yp.presenter.VerifyPresenter;
import love.yipai.yp.ui.launch.fragment.DemandContentFragment;
import love.yipai.yp.ui.launch.fragment.UploadPhotoFragment;
import love.yipai.yp.ui.me.AliPayActivity;
import love.yipai.yp.ui.me.CreditActivity;
import love.yipai.yp.ui.me.CreditAuthActivity;
import love.yipai.yp.widget.customView.AlertDialogBase;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

/**
 *  摄影师认证填写信息
 */

public class VerifyReadyFragment extends BaseFragment implements VerifyBindContract.View2 {
    @BindView(R.id.mLaunchBtn)
    TextView mLaunchBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_right_more)
    ImageView toolbarMore;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.tv_photo_count)
    TextView tvPhotosCount;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_device)
    TextView tvDevice;//设备
    @BindView(R.id.tv_intro)
    TextView tvIntro;//个人介绍
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindString(R.string.intro_hint)
    String tvIntroHint;
    @BindColor(R.color.app_blue)
    int appBlue;

    @BindString(R.string.launch_photo_null)
    String photoNull;
    @BindString(R.string.launch_img_null)
    String imgNull;
    @BindString(R.string.verify_text_null)
    String textNull;
    @BindString(R.string.launch_no_finish)
    String launchNoFinish;
    @BindString(R.string.launch_photo_count)
    String strCount;
    @BindString(R.string.launch_content_illegal)
    String contentIllegal;


    private VerifyBindContract.Presenter presenter;
    private PreferenceStore cacheHelper;
    private ArrayList<String> selectedPaths;
    private PhotoSelector photoSelector;
    private String areaId;
    private String areaName;
    private Set certifiedSet; //认证套系
    private String setId;
    private String launchCity;
    private String cityDisplayName;
    private VerifyParameter verifyParameter;
    /**
     * Defaults to 0 when the arguments lack KEY_APPLY_ID; 0 together with an empty setId selects
     * first-application mode.
     */
    private int applyId;
    private ContentStore preferences;
    /**
     * An empty value or the literal "N/A" counts as not bound, both in the credit click handler
     * and in submitVerify.
     */
    private String zmScore;
    /**
     * Null until photos are restored from the cache, picked in the selector or loaded by
     * showBindInfo; submitVerify refuses to send while it is null.
     */
    private ArrayList<PhotoItem> photoItems;
    private AlipayAccount alipayAccount;
    private ArrayList<CertifiedSet> cameraSets;
    private ArrayList<CertifiedSet> lenseSets;
    private List<VerifyBindInfo.Camera> cameras;
    private List<VerifyBindInfo.Lense> lenses;
    private int pendingCount;
    private ProgressDialog progressDialog;
    /**
     * Request code for the runtime CAMERA permission; onRequestPermissionsResult matches on it.
     */
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 1;

    private static final String KEY_VERIFY_SET = "verify_set";
    private static final String KEY_AREA_ID = "area_id";
    private static final String KEY_AREA_NAME = "area_name";
    private static final String KEY_SET_ID = "set_id";
    private static final String KEY_APPLY_ID = "apply_id";
    private static final String KEY_SET_PHOTOS = "set_photos";

    /**
     * First-application mode: setId stays null, so submitVerify calls verify. areaId and areaName
     * are used only when the set carries no city of its own.
     */
    public static VerifyReadyFragment newInstanceFromSet(Set certifiedSet, String areaId, String areaName) {
        VerifyReadyFragment fragment = new VerifyReadyFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_VERIFY_SET, certifiedSet);
        args.putString(KEY_AREA_ID, areaId);
        args.putString(KEY_AREA_NAME, areaName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-application mode: no set is passed, so onCreate asks for getReBindInfo and submitVerify
     * calls reVerify with applyId.
     */
    public static VerifyReadyFragment newInstanceFromApply(int applyId, String setId) {
        VerifyReadyFragment fragment = new VerifyReadyFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_APPLY_ID, applyId);
        args.putString(KEY_SET_ID, setId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_verify_ready;
    }

    /**
     * The transaction is opened for every click, but only the ll_intro branch adds to it and
     * commits it.
     */
    @OnClick({R.id.mLaunchBtn, R.id.rl_photo, R.id.ll_upload, R.id.ll_device, R.id.ll_alipay, R.id.ll_credit, R.id.ll_intro})
    public void onClick(View view) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.mLaunchBtn://提交审核
                submitVerify();
                break;
            case R.id.rl_photo:
                openUploadPhotoPage();
                break;
            case R.id.ll_upload://弹出提示框
                AlertDialogBase dialog = new AlertDialogBase() {
                    @Override
                    public void bindViews(TextView title, TextView msg, TextView confirm) {
                        // Needed count: the set's getAuditPhotos if a set was passed, otherwise
                        // the current photo count, otherwise 0. Example: with no set and 4 photos
                        // already picked, the title asks for at least 4.
                        int needPhotos = 0;
                        if(certifiedSet !=null){
                            needPhotos=certifiedSet.getAuditPhotos();
                        }else if(photoItems!=null){
                            needPhotos = photoItems.size();
                        }
                        title.setText("需提交至少" + needPhotos + "张符合要求的样片供审核");
                        msg.setVisibility(View.GONE);
                        confirm.setText("上传");
                    }
                };
                dialog.show(getContext(), new AlertDialogBase.DialogCallback() {
                    @Override
                    public void onResult(boolean isConfirm) {
                        if (isConfirm) {
                            // Confirming goes through the camera permission check before the photo
                            // selector opens.
                            requestCameraPermission();
                        }
                    }
                });
                break;
            case R.id.ll_device://选择设备
                showDeviceCategory();
                break;
            case R.id.ll_alipay://绑定支付宝
                AliPayActivity.start(getActivity());
                break;
            case R.id.ll_credit://绑定芝麻信用
                // Unbound (empty or "N/A") opens the binding page; a real score opens the auth
                // page with that score.
                if (TextUtils.isEmpty(zmScore) || zmScore.equals("N/A"))
                    CreditActivity.start(getActivity());
                else
                    CreditAuthActivity.start(getActivity(), zmScore,true);
                break;
            case R.id.ll_intro://填写个人介绍
                // On the back stack, so pressing back brings this fragment back and onResume
                // reloads the saved introduction.
                transaction.addToBackStack(null);
                DemandContentFragment fragment = DemandContentFragment.newInstance(tvIntro.getText().toString(), tvIntroHint);
                fragment.setListener(new DemandContentFragment.OnContentConfirmListener() {
                    @Override
                    public void onContentConfirmed(String content) {
                        setIntroText(content);
                        // preferences is first assigned in onResume, which runs before any click
                        // can reach this listener. Saving here lets onResume restore the text
                        // later.
                        preferences.putString("VERIFY_INTRO", content);
                    }
                });
                transaction.replace(R.id.fl_container, fragment).commit();
                break;
        }

    }

    /**
     * 显示设备列表
     */
    private void showDeviceCategory() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        // cameraSets and lenseSets are assigned only in showBindInfo; before that reply arrives
        // they are null.
        final DeviceCategoryFragment fragment = DeviceCategoryFragment.newInstance(cameraSets, lenseSets);
        fragment.setListener(new DeviceCategoryFragment.CategorySelectListener() {
            @Override
            public void onCategoriesSelected(List<CertifiedSet> cameras, List<CertifiedSet> lenses) {
            }
        });
        transaction.replace(R.id.fl_container, fragment, DeviceCategoryFragment.class.getName()).commit();
    }

    /**
     * 根据所选相机和镜头设置器材参数并显示第一项名称
     */
    private void updateDeviceText(List<CertifiedSet> cameras, List<CertifiedSet> lenses) {
        int camerasSize = cameras == null ? 0 : cameras.size();
        int lensesSize = lenses == null ? 0 : lenses.size();
        int size = camerasSize + lensesSize;
        String[] eqIds = new String[size];
        StringBuilder builder = new StringBuilder();
        int index = 0;
        if (camerasSize > 0) {
            for (CertifiedSet camera : cameras) {
                eqIds[index] = camera.getId();
                index++;
            }
            builder.append(cameras.get(0).getName()).append(" ");
        }
        if (lensesSize > 0) {
            for (CertifiedSet lense : lenses) {
                eqIds[index] = lense.getId();
                index++;
            }
            builder.append(lenses.get(0).getName());
        }
        verifyParameter.setEquipments(eqIds);
        tvDevice.setText(builder.toString().substring(0, builder.length()));
    }

    /**
     * Keeps the visible text and verifyParameter's introduction the same, so submitVerify checks
     * what the user sees.
     */
    private void setIntroText(String intro) {
        tvIntro.setText(intro);
        verifyParameter.setIntroduce(intro);
    }

    /**
     * Runs the checks in a fixed order and shows only the first one that fails through checkFail;
     * nothing is sent unless every check passes.
     */
    private void submitVerify() {
        if (verifyParameter.getPhotos() == null || verifyParameter.getPhotos().size() == 0||photoItems==null) {
            checkFail(imgNull);
        } else if (certifiedSet!=null&&photoItems.size()<certifiedSet.getAuditPhotos()){
            checkFail("请至少上传" + certifiedSet.getAuditPhotos() + "张照片");
        } else if (TextUtils.isEmpty(verifyParameter.getIntroduce())) {
            checkFail(textNull);
        } else if (ContentFilter.isIllegal(verifyParameter.getIntroduce(), getContext())) {
            checkFail(contentIllegal);
        } else if (alipayAccount == null || TextUtils.isEmpty(alipayAccount.getAlipayAccount())) {
            checkFail("请绑定支付宝");
        } else if (TextUtils.isEmpty(zmScore) || zmScore.equals("N/A")) {
            checkFail("请绑定芝麻信用");
        } else if (verifyParameter.getEquipments() == null || verifyParameter.getEquipments().length == 0) {
            checkFail("请绑定摄影器材");
        } else {
            List<Photos> photos=new ArrayList<>();
            // One photo that has not finished uploading stops the whole submission before the
            // progress dialog opens.
            for (PhotoItem item:photoItems){
                if (!item.isUploaded()) {
                    checkFail(photoNull);
                    return;
                }else {
                    photos.add(item.getPhoto());
                }
            }
            showProgress("发布中，请稍后...");
            // verify is used only for a passed set without setId; every other case re-submits the
            // existing application by applyId.
            if (certifiedSet != null && setId == null) {
                presenter.verify(certifiedSet.getId(), verifyParameter);
            } else {
                presenter.reVerify(applyId, verifyParameter);
            }
        }
    }


    /**
     * Runs whenever the fragment comes back from a child page, so it rebuilds photos, equipment,
     * introduction and bindings from the stores those pages write to.
     */
    @Override
    public void onResume() {
        super.onResume();
        //照片、设备
        photoItems = (ArrayList<PhotoItem>) cacheHelper.getObject("VERIFY_PHOTO_LIST");
        refreshPhotoPreview();
        // Missing cache entries arrive here as null, which updateDeviceText treats as empty lists.
        updateDeviceText((ArrayList<CertifiedSet>) cacheHelper.getObject("VERIFY_SELECT_CAMERA"), (ArrayList<CertifiedSet>) cacheHelper.getObject("VERIFY_SELECT_LENS"));
        //介绍
        preferences = ContentStore.getInstance(getContext());
        String intro = preferences.getString("VERIFY_INTRO", "");
        if(!TextUtils.isEmpty(intro))
            setIntroText(intro);
        //支付宝
        alipayAccount = (AlipayAccount) cacheHelper.getObject("ALIPAY_ACCOUNT");
        if (alipayAccount != null && !TextUtils.isEmpty(alipayAccount.getAlipayAccount())) {
            tvAlipay.setText("已绑定支付宝");
        }
        //信用
        zmScore = cacheHelper.getString("ZM_SCORE");
        // The label changes only for a real score; an "N/A" or empty value leaves the default
        // text.
        if (!TextUtils.isEmpty(zmScore)&&!zmScore.equals("N/A")) {
            tvCredit.setText("已绑定芝麻信用");
        }
        // Attaching here and detaching in onPause means presenter replies reach this view only
        // between those two calls.
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    /**
     * The dialog cannot be cancelled by touch or back, so it stays up until dismissProgress runs
     * from one of the presenter callbacks.
     */
    protected void showProgress(String message) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Runtime permissions exist only from API 23 (M); below that the selector opens at once. When
     * the permission is missing, the request returns here and the selector waits for
     * onRequestPermissionsResult.
     */
    public void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_CAMERA_PERMISSION);
                return;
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
            case REQUEST_CODE_CAMERA_PERMISSION:
                // An empty grantResults array, for example after an interrupted request, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotoSelector();
                } else {
                    Snackbar.make(mRootView, getContext().getResources()
                            .getString(R.string.permissions_not_granted), Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void openPhotoSelector() {
        // REQUEST_CODE_READY links the selector's result to the matching branch in
        // onActivityResult; the returned selector is kept so its selection can be cleared there.
        photoSelector = ActivityUtils.openImageSelector(getActivity(), Constants.REQUEST_CODE_READY, 9);
    }

    /**
     * Arguments are read and the request mode is chosen before the presenter call, because
     * getBindInfo and getReBindInfo depend on setId and applyId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            certifiedSet = (Set) bundle.getSerializable(KEY_VERIFY_SET);
            areaId = bundle.getString(KEY_AREA_ID);
            areaName = bundle.getString(KEY_AREA_NAME);
            setId = bundle.getString(KEY_SET_ID);
            applyId = bundle.getInt(KEY_APPLY_ID);
        }
        verifyParameter = new VerifyParameter();
        // A passed set supplies the certified set id; its own area wins if it has a city id or a
        // city name, otherwise areaId and areaName from the arguments build one. Example: an area
        // with empty city id and city name takes the argument values.
        if (certifiedSet != null) {
            verifyParameter.setCertifiedSetId(certifiedSet.getId());
            Set.Area area = certifiedSet.getArea();
            //使用套系中的地区信息，否则使用传入的地区信息
            if (area != null && !(TextUtils.isEmpty(area.getCityId()) && TextUtils.isEmpty(area.getCityName()))) {
                verifyParameter.setArea(area);
            } else {
                Set.Area parameterArea = new Set.Area();
                parameterArea.setCityId(areaId);
                parameterArea.setCityName(areaName);
                verifyParameter.setArea(parameterArea);
            }
        }
        // A non-empty setId from the re-application arguments replaces any set id from above.
        if (!TextUtils.isEmpty(setId))
            verifyParameter.setCertifiedSetId(setId);
        cacheHelper = PreferenceStore.getInstance(getContext());
        presenter = new VerifyPresenter();
        // Example: newInstanceFromSet leaves setId null and applyId 0, so getBindInfo runs;
        // newInstanceFromApply(12, "s") runs getReBindInfo("12", "s").
        if (TextUtils.isEmpty(setId) && applyId == 0) {
            presenter.getBindInfo();
        } else {
            presenter.getReBindInfo(String.valueOf(applyId), setId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        //toolbar
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新认证
                    if (!TextUtils.isEmpty(setId) && applyId > 0) {
                        getActivity().onBackPressed();
                        VerifyPrefsCleaner.resetVerifyPrefs(getContext());
                    } else {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            });
        }
        toolbarTitle.setText("成为认证摄影师");
        toolbarRight.setVisibility(View.GONE);
        //上传提示
        if (photoItems == null) {
            SpannableString spannableString = new SpannableString("上传符合 [毕业照套系] 要求的样片");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(appBlue);
            // Positions 5 up to 12 (end excluded) cover the bracketed part of the hint, including
            // both brackets, which is drawn in appBlue.
            spannableString.setSpan(colorSpan, 5, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvUpload.setText(spannableString);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector's result is read only when result code RESULT_CODE_ITEMS comes with REQUEST_CODE_READY
        // and non-null data.
        if (data == null)
            return;
        if (resultCode == PhotoSelector.RESULT_CODE_ITEMS) {
            if (requestCode == Constants.REQUEST_CODE_READY) {
                //接收从PhotoSelector返回的数据
                photoItems = (ArrayList<PhotoItem>) data.getSerializableExtra("extra_result_items");
                // On one device brand, matched case-insensitively, the returned items have their
                // states reset through AppUtils.resetItemStates before use.
                if (photoItems != null && photoItems.size() > 0 && "samsung".equals(ScreenUtils.getDeviceBrand().toLowerCase())) {
                    AppUtils.resetItemStates(photoItems);
                }
                if (photoItems != null) {
                    // Removes each image whose path decodes as a QR code and reports every
                    // removal; the iterator's remove avoids a ConcurrentModificationException. The
                    // upload page opens afterwards even if the list ends up empty.
                    Iterator<PhotoItem> iterator = photoItems.iterator();
                    while (iterator.hasNext()) {
                        PhotoItem item = iterator.next();
                        if (ImageScanChecker.decodeQrCode(item.getPath()) != null) {
                            iterator.remove();
                            checkFail("请不要上传二维码图片");
                        }
                    }
                    openUploadPhotoPage();
                }
                // Clearing the selector's selection means the next selector session starts with
                // nothing checked.
                if (photoSelector != null) {
                    photoSelector.clearSelection();
                }
            }
        }
    }

    /**
     * 跳转到上传摄影样片界面
     */
    private void openUploadPhotoPage() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        // Same needed-count rule as the ll_upload dialog: the set's audit count, else the current
        // list size, else 0.
        int needPhotos=0;
        if(certifiedSet!=null){
            needPhotos=certifiedSet.getAuditPhotos();
        }else if(photoItems!=null){
            needPhotos = photoItems.size();
        }
        UploadPhotoFragment fragment = UploadPhotoFragment.newInstance(photoItems,needPhotos );
        fragment.setSubmitCallback(new UploadPhotoFragment.SubmitCallback() {
            @Override
            public void onSubmit(List<PhotoItem> items) {
                // The submitted list replaces the current one and is cached, so onResume finds the
                // same list when this fragment comes back.
                photoItems = (ArrayList<PhotoItem>) items;
                cacheHelper.put("VERIFY_PHOTO_LIST", photoItems);
                refreshPhotoPreview();
            }
        });
        transaction.replace(R.id.fl_container, fragment, UploadPhotoFragment.class.getName()).commit();
    }

    /**
     * 显示照片预览
     */
    private void refreshPhotoPreview() {
        if (photoItems != null && photoItems.size() > 0) {
            tvPhotosCount.setText(String.valueOf(photoItems.size()));
            if (photoItems.size() > 0) {
                llUpload.setVisibility(View.GONE);
                rlPhoto.setVisibility(View.VISIBLE);
                // Items built by showBindInfo have no local path, only a server photo, so their
                // URL is loaded at screen width minus 40dp. Example: 1080 px width at density 3
                // gives 1080 - 120 = 960 px.
                if (photoItems.get(0).getPath() == null) {
                    int width = MyApplication.getScreenWidth() - AppUtils.dipToPixels(40.0F, getContext());
                    ImageLoader.displayWidth(getActivity(), photoItems.get(0).getPhoto().getUrl(), width, ivCover);
                } else {
                    ImageLoader.display(getActivity(), photoItems.get(0).getPath(), ivCover);
                }
                List<Photos> photos=new ArrayList<>();
                for(PhotoItem item:photoItems){
                    photos.add(item.getPhoto());
                }
                verifyParameter.setPhotos(photos);
                cacheHelper.put("VERIFY_PHOTO_LIST", photoItems);
            } else {
                llUpload.setVisibility(View.VISIBLE);
                rlPhoto.setVisibility(View.GONE);
            }
        } else {
            llUpload.setVisibility(View.VISIBLE);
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
     * On success the stored verification data is cleared, RESULT_OK goes back with the launch_city
     * extra, and the activity finishes.
     */
    @Override
    public void showVerifyResult(Object o) {
        dismissProgress();
        VerifyPrefsCleaner.resetVerifyPrefs(getContext());
        Intent intent=new Intent();
        intent.putExtra("launch_city", launchCity);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Fills the form from the server reply and caches the bound account, the score and both
     * equipment lists. This lets onResume restore them after a child page returns.
     */
    @Override
    public void showBindInfo(VerifyBindInfo verifyBindInfo) {
        alipayAccount = verifyBindInfo.getAlipay();
        if (alipayAccount != null) {
            // The account is cached only when it has a non-empty value; an empty one is still kept
            // in alipayAccount and fails submitVerify's check.
            if (!TextUtils.isEmpty(alipayAccount.getAlipayAccount())) {
                tvAlipay.setText("已绑定支付宝");
                cacheHelper.put("ALIPAY_ACCOUNT", alipayAccount);
            }
        }
        zmScore = verifyBindInfo.getZmscore();
        if (zmScore != null) {
            if (!TextUtils.isEmpty(zmScore) && !zmScore.equals("N/A")) {
                tvCredit.setText("已绑定芝麻信用");
                cacheHelper.put("ZM_SCORE", zmScore);
            }
        }
        // Server cameras and lenses become CertifiedSet objects carrying only id and name, the
        // same type the device page and updateDeviceText use.
        cameraSets = new ArrayList<>();
        cameras =verifyBindInfo.getCameras();
        if (cameras != null && cameras.size() > 0) {
            for (VerifyBindInfo.Camera camera: cameras) {
                CertifiedSet set = new CertifiedSet();
                set.setId(camera.getId());
                set.setName(camera.getName());
                cameraSets.add(set);
            }
        }
        lenseSets = new ArrayList<>();
        lenses = verifyBindInfo.getLenses();
        if (lenses != null && lenses.size() > 0) {
            for (VerifyBindInfo.Lense lense: lenses) {
                CertifiedSet set = new CertifiedSet();
                set.setId(lense.getId());
                set.setName(lense.getName());
                lenseSets.add(set);
            }
        }
        updateDeviceText(cameraSets, lenseSets);
        // Lists are cached even when empty, so a later onResume shows empty equipment rather than
        // older cached choices.
        cacheHelper.put("VERIFY_SELECT_CAMERA", cameraSets);
        cacheHelper.put("VERIFY_SELECT_LENS", lenseSets);
        if (verifyBindInfo.getIntroduce() != null)
            setIntroText(verifyBindInfo.getIntroduce());
        List<Photos>photos=verifyBindInfo.getImages();
        ArrayList<PhotoItem> items=new ArrayList<>();
        if(photos!=null&&photos.size()>0){
            for(Photos photo:photos){
                PhotoItem item=new PhotoItem();
                item.setPhoto(photo);
                // Server images count as already uploaded, so submitVerify accepts them without a
                // new upload.
                item.setUploaded(true);
                items.add(item);
            }
            // The current list is replaced only when the server returns images; otherwise the
            // photos from the cache or the selector stay.
            photoItems=items;
            refreshPhotoPreview();
        }
    }
}

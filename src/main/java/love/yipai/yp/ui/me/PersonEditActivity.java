/*
 * Shows the logged-in user's profile (avatar, nickname, sex, city, introduction) and sends each
 * edit to the server. initViews requests the profile through userModel, and the parsed reply is
 * posted to the handler as UPDATE_CONTENT, which fills the views. Nickname, introduction and sex
 * changes arrive as broadcasts on receivers that live from initViews to onDestroy. The city comes
 * back through onActivityResult and is saved by updateCity. An avatar goes from camera or gallery
 * to an upload token, then a Qiniu upload in showQnToken, then updateAvatar. Successful edits
 * write MyApplication.loginUser and UserPrefs, then post a handler message so the view changes on
 * the handler's thread.
 */
package love.yipai.yp.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.QnTokenContract;
import love.yipai.yp.entity.CommonEntity;
import love.yipai.yp.entity.QnToken;
import love.yipai.yp.entity.UserEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.model.UserModelImpl;
import love.yipai.yp.presenter.TokenPresenter;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.customView.PhotoPickerDialog;
import love.yipai.yp.widget.customView.SexPickerDialog;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;
import love.yipai.yp.widget.photoselector.ui.ImageCropActivity;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonEditActivity extends BaseCommontActivity implements QnTokenContract.View2 {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * resume the chosen avatar source.
     */
    public final static int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Kept boxed; the check in onActivityResult unboxes it, so a request code of 6 matches, and
     * intValue() passes the same 6 to CityListActivity.
     */
    private static Integer cityRequestCode = 6;
    @BindString(R.string.edit_title)
    String editTitle;
    @BindString(R.string.success_update)
    String successUpdate;
    @BindString(R.string.fail_update)
    String failUpdate;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.mAvatar)
    ImageView mAvatar;
    @BindView(R.id.editNick)
    TextView editNick;
    @BindView(R.id.editSex)
    TextView editSex;
    @BindView(R.id.editArea)
    TextView editArea;
    @BindView(R.id.editIntro)
    TextView editIntro;
    /**
     * Same resource as editTitle; this is the copy that initViews puts in the toolbar.
     */
    @BindString(R.string.edit_title)
    String editTitleHit;
    @BindString(R.string.permissions_not_granted)
    String permissionsNotGranted;
    @BindString(R.string.sex_male)
    String sexMale;
    @BindString(R.string.sex_female)
    String sexFemale;
    private UserModelImpl userModel;
    /**
     * Set from the city picker result before updateCity runs; cityName is read again by
     * updateCity's success path and by the UPDATE_USER_CITY message.
     */
    private String cityId = null;
    private String cityName = null;
    /**
     * Pixel size from R.dimen.avatar_edit, used only when bindUserInfo draws the server portrait.
     */
    private int avatarSize;
    private Drawable maleIcon;
    private Drawable femaleIcon;

    /**
     * Last parsed profile reply; written in the network callback and read by bindUserInfo only
     * after the callback has seen isSuccess().
     */
    private UserEntity user = null;

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * activity; network and upload callbacks post here instead of touching views directly.
     * Messages arriving after destruction are dropped, and each what is tested with a separate if.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            if (Constants.UPDATE_CONTENT == msg.what) {
                bindUserInfo();
            }
            if (Constants.UPDATE_NICK_NAME == msg.what) {
                editNick.setText(msg.obj.toString());
                showSuccess(successUpdate);
            }
            if (Constants.UPDATE_NICK_INTRO == msg.what) {
                // The text comes from the shared loginUser, not from the broadcast, so it shows
                // whatever that object holds when the message is handled.
                editIntro.setText(MyApplication.loginUser.getIntroduce());
                showSuccess(successUpdate);
            }
            if (Constants.UPDATE_USER_SEX == msg.what) {
                updateSexView(MyApplication.loginUser.getSex());
                showSuccess(successUpdate);
            }
            if (Constants.UPDATE_USER_CITY == msg.what) {
                // Reads the field set in onActivityResult, not anything carried by the message.
                editArea.setText(cityName);
                showSuccess(successUpdate);
            }
            if (Constants.UPDATE_USER_AVATAR == msg.what) {
                // obj is the local file path of the picked image, shown at once while the upload
                // is still pending.
                ImageLoader.displayRounded(activity, msg.obj.toString(), mAvatar);
            }
        }
    };

    /**
     * Stay null until their register method runs, so onDestroy unregisters only receivers that
     * were actually registered.
     */
    private UpdateNickReceiver nickReceiver = null;
    private UpdateIntroReceiver introReceiver = null;
    private UpdateSexReceiver sexReceiver = null;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonEditActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_edit;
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
    protected void onDestroy() {
        super.onDestroy();
        // Receivers registered on this context must be unregistered before it goes away, or
        // Android reports them as leaked.
        if (nickReceiver != null) {
            unregisterReceiver(nickReceiver);
        }
        if (introReceiver != null) {
            unregisterReceiver(introReceiver);
        }

        if (sexReceiver != null) {
            unregisterReceiver(sexReceiver);
        }

        // imageSelector is set only by openGallery, so it is released only if the gallery was
        // used.
        if (imageSelector != null)
            imageSelector.release();
    }


    @Override
    protected void initViews() {
        super.initViews();

        // userModel must exist before loadUserInfo, and the sex icons need bounds before any
        // UPDATE_CONTENT message reaches updateSexView.
        userModel = new UserModelImpl();
        toolbarTitle.setText(editTitleHit);

        avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_edit);

        maleIcon = getResources().getDrawable(R.mipmap.icon_male_12);
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have no size.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon = getResources().getDrawable(R.mipmap.icon_female_12);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());

        loadUserInfo();

        // Registered after the profile request starts; a broadcast sent before this point is not
        // seen.
        registerNickReceiver();

        registerIntroReceiver();

        registerSexReceiver();

    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * One click handler for five views, dispatched by view id.
     */
    @OnClick({R.id.editIntroBtn, R.id.editAreaBtn, R.id.editSexBtn, R.id.editNickBtn, R.id.mAvatar})
    void editIntroEvent(View view) {
        switch (view.getId()) {
            case R.id.mAvatar:
                PhotoPickerDialog.showPhotoPicker(activity, mRootView);
                // The listener goes on the dialog singleton after it is shown; camera passes false
                // and gallery passes true.
                PhotoPickerDialog.getInstance().setListener(new PhotoPickerDialog.PhotoPickerListener() {
                    @Override
                    public void onCameraClick() {
                        chooseAvatarSource(false);
                    }

                    @Override
                    public void onGalleryClick() {
                        chooseAvatarSource(true);
                    }
                });
                break;

            case R.id.editNickBtn:
                NickNameActivity.start(activity, editNick.getText().toString());
                break;

            case R.id.editSexBtn:
                // The choice does not come back here directly; this screen learns of it only
                // through UpdateSexReceiver, which reads the sex already on loginUser.
                SexPickerDialog.showSexPicker(activity, mRootView);
                break;

            case R.id.editAreaBtn:
                // The result returns to onActivityResult under request code 6.
                CityListActivity.startForResult(activity, cityRequestCode.intValue(),
                        "requestCodeFlag", false);
                break;

            case R.id.editIntroBtn:
                IntroduceActivity.start(activity, editIntro.getText().toString());
                break;

            default:
                break;
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Kept so onDestroy can release it.
        imageSelector = ActivityUtils.openImageCrop(activity);
    }


    /**
     * 选择照片源
     *
     * @param isGallery
     */
    public void chooseAvatarSource(boolean isGallery) {
        // From API 23 the camera permission is checked at runtime for both sources. If it is
        // missing, the chosen source is saved in pendingGallery and the request goes out. Example:
        // Gallery tapped without the permission gives pendingGallery = true, and a later grant
        // calls openGallery. Below 23 the permission is granted at install, so the source opens at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                pendingGallery = isGallery;
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            } else {
                if (!isGallery) {
                    startCamera();
                } else {
                    openGallery();
                }
            }
        } else {
            if (!isGallery) {
                startCamera();
            } else {
                openGallery();
            }
        }
    }

    /**
     * Camera selector kept between startCamera and onActivityResult, which reads its capture file.
     */
    private PhotoSelector cameraSelector;
    /**
     * Meaningful only between requestPermissions and its result.
     */
    private boolean pendingGallery;

    private void startCamera() {
        cameraSelector = PhotoSelector.getInstance();
        // 1001 is the request code that the camera branch of onActivityResult waits for.
        cameraSelector.takePicture(this, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // grantResults can be empty when the permission dialog is interrupted, so the
                // length is checked before index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!pendingGallery) {
                        startCamera();
                    } else {
                        openGallery();
                    }
                } else {
                    showSnackbar(mRootView, permissionsNotGranted);
                }

                break;
            default:
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; the picker's intent must carry CITY_ID and CITY_NAME extras.
        if (resultCode == -1 && requestCode == cityRequestCode) {
            cityId = data.getExtras().getString("CITY_ID");
            cityName = data.getExtras().getString("CITY_NAME");

            updateCity(cityId);
        }

        // Three independent checks follow, so one result could satisfy more than one. Only the
        // first picked item is used, and its path is stored in avatarPath for showQnToken, which
        // runs once the token request answers.
        if (resultCode == PhotoSelector.RESULT_CODE_ITEMS && data != null) {
            selectedImages = (ArrayList<PhotoItem>) data
                    .getSerializableExtra("extra_result_items");
            if (selectedImages != null && selectedImages.size() > 0) {
                avatarPath = selectedImages.get(0).getPath();
                // 更新头像显示
                handler.obtainMessage(Constants.UPDATE_USER_AVATAR, avatarPath).sendToTarget();
                // 上传图片
                new TokenPresenter(this).loadQnToken();
            }
        }

        // The camera file is added to the gallery and the output size is set to 600 by 600. If the
        // selection limit is not yet reached, a PhotoItem is filled in and put at index 0.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (cameraSelector == null) {
                cameraSelector = PhotoSelector.getInstance();
            }
            PhotoSelector.addToGallery(this, cameraSelector.getCaptureFile());
            cameraSelector.setOutputWidth(600);
            cameraSelector.setOutputHeight(600);
            if (cameraSelector.getSelectedCount() < cameraSelector.getSelectLimit()) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setPath(cameraSelector.getCaptureFile().getAbsolutePath());
                // lastModified is in milliseconds and addTime in seconds: 12345 ms becomes 12.
                photoItem.setAddTime(cameraSelector.getCaptureFile().lastModified() / 1000);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
                // loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(cameraSelector.getCaptureFile().getAbsolutePath(), options);
                photoItem.setWidth(options.outWidth);
                photoItem.setHeight(options.outHeight);
                photoItem.setSize(cameraSelector.getCaptureFile().length());
                photoItem.setName(cameraSelector.getCaptureFile().getName());
                photoItem.setMimeType("image/jpeg");
                cameraSelector.addSelectedItem(0, photoItem, true);
                // 需要裁剪时进入图片裁剪
                if (cameraSelector.isCrop()) {
                    // 1002 has no branch of its own above; the crop result is handled only if it
                    // meets one of the earlier checks.
                    startActivityForResult(new Intent(this, ImageCropActivity.class),
                            1002);
                }
            }
        }


    }

    private class UpdateNickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the new nickname in the nickname extra, and it is passed on as
            // msg.obj.
            String nickname = intent.getStringExtra("nickname");
            handler.obtainMessage(Constants.UPDATE_NICK_NAME, nickname).sendToTarget();
        }
    }

    private class UpdateSexReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Carries no value: reads the sex on loginUser and sends it to the server, and the
            // success path writes that value back and saves it.
            updateSex(MyApplication.loginUser.getSex());
        }
    }

    private class UpdateIntroReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a signal; the handler reads the text from loginUser.
            handler.sendEmptyMessage(Constants.UPDATE_NICK_INTRO);
        }
    }

    private void registerNickReceiver() {
        nickReceiver = new UpdateNickReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with exactly this action string reach the receiver, so senders must use
        // the same string.
        filter.addAction("love.yipai.yp.ui.me.updateNickReceiver");
        registerReceiver(nickReceiver, filter);
    }

    private void registerSexReceiver() {
        sexReceiver = new UpdateSexReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("love.yipai.yp.ui.me.updateSexReceiver");
        registerReceiver(sexReceiver, filter);
    }

    private void registerIntroReceiver() {
        introReceiver = new UpdateIntroReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("love.yipai.yp.ui.me.updateIntroReceiver");
        registerReceiver(introReceiver, filter);
    }


    private PhotoSelector imageSelector;
    private ArrayList<PhotoItem> selectedImages;
    private String avatarPath;

    @Override
    public void showQnToken(QnToken qnToken) {
        if (qnToken != null) {
            UploadManager uploadManager = new UploadManager(RetrofitClient.uploadConfiguration());
            uploadManager.put(avatarPath, null, qnToken.getQnToken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key,
                                             ResponseInfo info,
                                             JSONObject response) {
                            if (info.isOK()) {
                                String portraitKey = null;
                                try {
                                    portraitKey = response.getString("key");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                MyApplication.loginUser.setPortraitUrl(portraitKey);
                                UserPrefs.saveUserInfo(activity, MyApplication.loginUser);

                                updateAvatar(portraitKey);
                            } else {
                                showFail(failUpdate);
                            }
                        }
                    }, null);
        }
    }

    @Override
    public void loadDataApiError(int code, String message) {
        showFail(message);
    }

    @Override
    public void loadDataFailure(Throwable error) {
        showFail(error.getMessage());
    }

    private void loadUserInfo() {
        // The user id is stored in keyword before the request. A successful parse is handed to the
        // handler, since views may not be touched from the callback.
        keyword = MyApplication.loginUser.getUserId();
        userModel.getUserInfo(keyword, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int code, String body) {
                user = JsonConverter.getInstance().fromJson(body, UserEntity.class);
                if (user.isSuccess()) {
                    handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                showError(e, mRootView);
            }

            @Override
            public void onServerFailure(int code, String body) {
                showFail(body);
            }
        });
    }

    private void bindUserInfo() {
        // A reply without data leaves all fields as they were.
        if (user.getData() != null) {
            UserEntity.DataBean data = user.getData();

            editNick.setText(data.getNickName());
            editArea.setText(data.getAreaName());
            editIntro.setText(data.getIntroduce());

            updateSexView(data.getSex());

            ImageLoader.displayRoundedWidth(activity, data.getPortraitUrl(),
                    avatarSize, mAvatar);
        }
    }

    /**
     * 设置性别View
     *
     * @param sex
     */
    private void updateSexView(final String sex) {
        // "1" means male and "2" female; any other value, null included, leaves the view
        // unchanged, and putting the literal first avoids a null dereference.
        if ("1".equals(sex)) {
            editSex.setTextColor(getResources().getColor(R.color.icon_blue));
            editSex.setText(sexMale);
            editSex.setCompoundDrawables(maleIcon, null, null, null);
        } else if ("2".equals(sex)) {
            editSex.setTextColor(getResources().getColor(R.color.icon_pink));
            editSex.setText(sexFemale);
            editSex.setCompoundDrawables(femaleIcon, null, null, null);
        }
    }

    /**
     * 更新用户性别
     *
     * @param sex
     */
    private void updateSex(final String sex) {
        // Only a reply with isSuccess() changes loginUser and the saved prefs; otherwise the
        // server's error message is shown.
        userModel.getUserUpdateSex(sex, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int code, String body) {
                CommonEntity entity = JsonConverter.getInstance().fromJson(body, CommonEntity.class);
                if (entity.isSuccess()) {
                    MyApplication.loginUser.setSex(sex);
                    UserPrefs.saveUserInfo(activity, MyApplication.loginUser);
                    handler.sendEmptyMessage(Constants.UPDATE_USER_SEX);
                } else {
                    showFail(entity.getError().getMessage());
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                showError(e, mRootView);
            }

            @Override
            public void onServerFailure(int code, String body) {

            }
        });
    }

    /**
     * 更新城市
     *
     * @param areaId
     */
    private void updateCity(final String areaId) {
        // On success both areaId and areaName are stored, the name taken from the cityName field
        // set with the picker result.
        userModel.getUserUpdateCity(areaId, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int code, String body) {
                CommonEntity entity = JsonConverter.getInstance().fromJson(body, CommonEntity.class);
                if (entity.isSuccess()) {
                    MyApplication.loginUser.setAreaId(areaId);
                    MyApplication.loginUser.setAreaName(cityName);
                    UserPrefs.saveUserInfo(activity, MyApplication.loginUser);
                    handler.sendEmptyMessage(Constants.UPDATE_USER_CITY);
                } else {
                    showFail(entity.getError().getMessage());
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                showError(e, mRootView);
            }

            @Override
            public void onServerFailure(int code, String body) {

            }
        });
    }

    /**
     * 更新头像
     */
    private void updateAvatar(final String avatarUrl) {
        // Sends the upload key from showQnToken to the profile service; the avatar view had
        // already switched to the local file in onActivityResult.
        userModel.getUserUpdateAvatar(avatarUrl, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int code, String body) {

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onServerFailure(int code, String body) {

            }
        });
    }
}

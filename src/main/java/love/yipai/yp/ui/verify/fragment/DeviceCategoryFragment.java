/*
 * Shows the camera and lens rows of a verification screen, each row's text listing the chosen
 * devices. The arguments carry an initial camera list and lens list. Tapping a row swaps in a
 * DeviceSelectFragment for that type, which stores its picks in PreferenceStore under
 * VERIFY_SELECT_CAMERA or VERIFY_SELECT_LENS. On each resume the row texts are rebuilt from those
 * stored lists. The toolbar's up button hands the stored lists to a registered
 * CategorySelectListener and then goes back.
 */
package love.yipai.yp.ui.verify.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.entity.CertifiedSet;
import love.yipai.yp.entity.Device;
import love.yipai.yp.params.VerifyParameter;
import love.yipai.yp.util.PreferenceStore;

public class DeviceCategoryFragment extends BaseFragment {

    /**
     * Argument bundle keys; newInstance writes them and onCreate reads them, so both must use
     * these constants.
     */
    private static final String CAMERA_LIST_KEY = "CAMERA_LIST";
    private static final String LENS_LIST_KEY = "LEN_LIST";

    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.ll_lens)
    LinearLayout llLens;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_lens)
    TextView tvLens;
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

    private VerifyParameter verifyParameter;
    private boolean lensChecked;
    private boolean cameraChecked;
    /**
     * The lists last read from PreferenceStore by refreshSelectionText and passed to the listener
     * on navigation; null until a resume finds something stored.
     */
    private List<CertifiedSet> selectedCameras;
    private List<CertifiedSet> selectedLenses;
    /**
     * Optional; when null, the navigation click only goes back.
     */
    private CategorySelectListener listener;

    /**
     * Both lists go into the arguments as Serializable so they are restored with the fragment; a
     * null list stays null and is skipped when the row text is set.
     */
    public static DeviceCategoryFragment newInstance(ArrayList<CertifiedSet> cameras, ArrayList<CertifiedSet> lense) {
        DeviceCategoryFragment fragment = new DeviceCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CAMERA_LIST_KEY, cameras);
        bundle.putSerializable(LENS_LIST_KEY, lense);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    /**
     * Each row opens the picker for its type with the initial list from the arguments, not the
     * stored selection.
     */
    @OnClick({R.id.ll_camera, R.id.ll_lens})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_camera:
                showDeviceSelect(Device.Type.camera, cameraList);
                break;
            case R.id.ll_lens:
                showDeviceSelect(Device.Type.lens, lensList);
                break;
            default:
                break;
        }
    }

    /**
     * Replacing with a back stack entry means popping the picker brings this fragment back, so
     * onResume runs and refreshSelectionText shows what the picker stored.
     */
    private void showDeviceSelect(Device.Type device_type, ArrayList<CertifiedSet> list) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack((String) null);
        fragmentTransaction.replace(R.id.fl_container, DeviceSelectFragment.newInstance(device_type, list), DeviceSelectFragment.class.getName()).commit();
    }


    /**
     * Assigned in initResAndListener; refreshSelectionText uses it without a null check, so that
     * setup must happen before the first resume.
     */
    private PreferenceStore preferenceStore;
    private ArrayList<CertifiedSet> cameraList;
    private ArrayList<CertifiedSet> lensList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        verifyParameter = new VerifyParameter();
        Bundle bundle = getArguments();
        // Without arguments both lists remain null.
        if (null != bundle) {
            cameraList = (ArrayList<CertifiedSet>) bundle.getSerializable(CAMERA_LIST_KEY);
            lensList = (ArrayList<CertifiedSet>) bundle.getSerializable(LENS_LIST_KEY);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSelectionText();

    }

    /**
     * Joins names with commas and cuts off the last character, e.g. names A and B build "A,B,"
     * which is shown as "A,B"; an absent or empty stored list leaves the current text as it is.
     */
    private void refreshSelectionText() {
        // The cast requires the stored object to be an ArrayList of CertifiedSet.
        selectedCameras = (ArrayList<CertifiedSet>) preferenceStore.getObject("VERIFY_SELECT_CAMERA");
        if (null != selectedCameras && selectedCameras.size() > 0) {
            StringBuilder cameraBuilder = new StringBuilder();
            for (CertifiedSet set : selectedCameras) {
                cameraBuilder.append(set.getName());
                cameraBuilder.append(",");
            }
            tvCamera.setText(cameraBuilder.toString().substring(0, cameraBuilder.length() - 1));
        }

        selectedLenses = (ArrayList<CertifiedSet>) preferenceStore.getObject("VERIFY_SELECT_LENS");
        if (null != selectedLenses && selectedLenses.size() > 0) {
            StringBuilder lensBuilder = new StringBuilder();
            for (CertifiedSet set : selectedLenses) {
                lensBuilder.append(set.getName());
                lensBuilder.append(",");
            }
            tvLens.setText(lensBuilder.toString().substring(0, lensBuilder.length() - 1));
        }

    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        // Obtained here so that refreshSelectionText, called from onResume, can read the stored
        // selections.
        preferenceStore = PreferenceStore.getInstance(getContext());
        if (cameraList != null && cameraList.size() > 0) {
            // ArrayList.toString gives "[a, b]", and dropping the first and last characters leaves
            // "a, b", built from each CertifiedSet's own toString.
            tvCamera.setText(cameraList.toString().substring(1, cameraList.toString().length() - 1));
        }
        if (lensList != null && lensList.size() > 0) {
            tvLens.setText(lensList.toString().substring(1, lensList.toString().length() - 1));
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);//启用Home键的返回事件
            actionBar.setDisplayShowTitleEnabled(false);//不展示默认标题
            // Reports the current stored selections, which may be null, before handing control to
            // the activity's back handling.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onCategoriesSelected(selectedCameras, selectedLenses);
                    }

                    getActivity().onBackPressed();
                }
            });
        }

        // The title and the right-hand text are hidden on this screen.
        toolbarTitle.setVisibility(View.GONE);
        toolbarRight.setVisibility(View.GONE);
    }


    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the stored camera and lens selections when the user leaves through the toolbar.
     */
    public interface CategorySelectListener {
        void onCategoriesSelected(List<CertifiedSet> cameras, List<CertifiedSet> lenses);
    }

}

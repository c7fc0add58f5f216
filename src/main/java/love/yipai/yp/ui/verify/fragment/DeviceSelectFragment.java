/*
 * Multi-select picker of at most five camera or lens entries. onCreate reads the type, asks the
 * presenter for hot entries of that type, and loads any stored selection into selectedSets. When
 * the hot list arrives it becomes candidates and the adapter's rows, and mergeCandidates ticks
 * stored picks or appends them. The search field opens DeviceSearchFragment on top, and its chosen
 * Device becomes a CertifiedSet added and ticked here. Both the add button and back store
 * selectedSets under the type's key and pop. candidates and adapter rows stay index-aligned, since
 * adapter positions index candidates.
 */
package love.yipai.yp.ui.verify.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.contract.DeviceSearchContract;
import love.yipai.yp.entity.CertifiedSet;
import love.yipai.yp.entity.Device;
import love.yipai.yp.params.VerifyParameter;
import love.yipai.yp.presenter.DevicePresenter;
import love.yipai.yp.ui.verify.adapter.CertifiedSetAdapter;
import love.yipai.yp.util.PreferenceStore;

public class DeviceSelectFragment extends BaseFragment implements DeviceSearchContract.DeviceSearchView {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static final String DEVICE_TYPE_KEY = "device_type";
    public static final String DEVICE_LIST_KEY = "device_list";
    public static final Integer MODE_NONE = 0;
    public static final Integer MODE_ONE = 1;
    @BindView(R.id.et_search_device)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mLaunchBtn)
    TextView tvAdd;
    private CertifiedSetAdapter adapter;
    private VerifyParameter verifyParameter;
    private Device.Type deviceType;
    private PreferenceStore preferenceStore;
    /**
     * Entries currently ticked, at most five; written to PreferenceStore on leaving. Entries match
     * only when both id and name are equal.
     */
    private ArrayList<CertifiedSet> selectedSets;
    private ArrayList<CertifiedSet> initialSets;
    /**
     * Rows the adapter shows, in the same order, so an adapter position is an index here.
     */
    private ArrayList<CertifiedSet> candidates;
    private DeviceSearchContract.DeviceSearchPresenter presenter;

    public static DeviceSelectFragment newInstance(Device.Type type, ArrayList<CertifiedSet> sets) {
        DeviceSelectFragment fragment = new DeviceSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE_TYPE_KEY, type);
        bundle.putSerializable(DEVICE_LIST_KEY, sets);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_device_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        verifyParameter = new VerifyParameter();
        selectedSets = new ArrayList<>();
        candidates = new ArrayList<>();
        // Needed before loadSavedSelection below reads the stored list.
        preferenceStore = PreferenceStore.getInstance(getContext());

        Bundle bundle = getArguments();
        if (null != bundle) {
            deviceType = (Device.Type) bundle.getSerializable(DEVICE_TYPE_KEY);
            initialSets = (ArrayList<CertifiedSet>) bundle.getSerializable(DEVICE_LIST_KEY);
        }

        presenter = new DevicePresenter();
        // Asks for the hot list of this type; any other type requests nothing and leaves
        // candidates empty.
        switch (deviceType) {
            case camera:
                presenter.getHotCameras();
                break;
            case lens:
                presenter.getHotLenses();
                break;
            default:

                break;
        }

        // Swaps in the stored selection, if any, so mergeCandidates can tick it once the hot list
        // arrives.
        loadSavedSelection();

        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_back, R.id.mLaunchBtn, R.id.et_search_device})
    public void onClick(View view) {
        switch (view.getId()) {
            // The add button saves the selection for this type and returns to the category screen,
            // which reads it on resume.
            case R.id.mLaunchBtn:

                switch (deviceType) {
                    case camera:
                        preferenceStore.put("VERIFY_SELECT_CAMERA", selectedSets);
                        break;
                    case lens:
                        preferenceStore.put("VERIFY_SELECT_LENS", selectedSets);
                        break;
                }

                getActivity().getSupportFragmentManager().popBackStack();
                break;


            // Back saves exactly like the add button, so edits are kept either way.
            case R.id.btn_back:
                switch (deviceType) {
                    case camera:
                        preferenceStore.put("VERIFY_SELECT_CAMERA", selectedSets);
                        break;
                    case lens:
                        preferenceStore.put("VERIFY_SELECT_LENS", selectedSets);
                        break;
                }
                getActivity().getSupportFragmentManager().popBackStack();
                break;

            case R.id.et_search_device:
                // add rather than replace keeps this fragment and its state underneath; the back
                // stack entry lets the search screen pop off again.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack((String) null);
                DeviceSearchFragment searchFragment = DeviceSearchFragment.newInstance(deviceType);
                fragmentTransaction.add(R.id.fl_container, searchFragment, DeviceSearchFragment.class.getName()).commit();

                searchFragment.setListener(new DeviceSearchFragment.DeviceSelectListener() {
                    @Override
                    public void onDeviceSelected(Device device) {
                        // Builds the entry used for matching, with name "brand model", e.g. brand
                        // X and model Y give "X Y".
                        CertifiedSet certifiedSet = new CertifiedSet();
                        certifiedSet.setId(device.getId());
                        certifiedSet.setName(device.getBrand() + " " + device.getModel());

                        // A device whose id and name are already selected is ignored.
                        boolean existFlag = false;
                        for (int i = 0; i < selectedSets.size(); i++) {
                            CertifiedSet set = selectedSets.get(i);
                            if (set.getId().equals(certifiedSet.getId()) && set.getName().equals(certifiedSet.getName())) {
                                existFlag = true;
                            }
                        }
                        if (!existFlag) {
                            boolean candidateFlag = false;
                            int selectedPos = 0;

                            // Looks for the same entry among the shown rows to reuse its position
                            // rather than adding a duplicate row.
                            for (int i = 0; i < candidates.size(); i++) {
                                CertifiedSet set = candidates.get(i);
                                if (set.getId().equals(certifiedSet.getId()) && set.getName().equals(certifiedSet.getName())) {
                                    candidateFlag = true;
                                    selectedPos = i;
                                }
                            }

                            if (!candidateFlag) {
                                // A new row is appended and ticked at the last index only while
                                // fewer than five are selected; otherwise an error is shown.
                                if (selectedSets.size() >= 5) {
                                    checkFail("不能超过5个");
                                } else {
                                    candidates.add(certifiedSet);
                                    adapter.addSet(certifiedSet);
                                    adapter.selectItem(candidates.size() - 1);
                                    addSelected(certifiedSet);
                                }

                            } else if (selectedSets.size() >= 5) {
                                checkFail("不能超过5个");
                            } else {
                                adapter.selectItem(selectedPos);
                                addSelected(certifiedSet);
                            }


                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only a non-empty stored list replaces the empty one from onCreate; types other than camera
     * and lens load nothing.
     */
    private void loadSavedSelection() {
        switch (deviceType) {
            case camera:
                ArrayList<CertifiedSet> camerList = (ArrayList<CertifiedSet>) preferenceStore.getObject("VERIFY_SELECT_CAMERA");
                if (camerList != null && camerList.size() > 0) {
                    selectedSets = camerList;
                }

                break;
            case lens:
                ArrayList<CertifiedSet> lenList = (ArrayList<CertifiedSet>) preferenceStore.getObject("VERIFY_SELECT_LENS");
                if (lenList != null && lenList.size() > 0) {
                    selectedSets = lenList;
                }
                break;
            default:

                break;
        }


    }


    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        // Candidate rows wrap across lines, with items stretched to the line's height.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new CertifiedSetAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Sets the button's initial state from the loaded selection.
        updateAddButton();

        adapter.setSelectionListener(new CertifiedSetAdapter.SelectionListener() {
            @Override
            public void onItemSelected(int pos) {
                // At five selected, the adapter's new tick is undone and an error shown; otherwise
                // the candidate at that position is added.
                if (selectedSets.size() == 5) {
                    adapter.deselectItem(pos);
                    checkFail("不能超过5个");
                } else {
                    CertifiedSet set = candidates.get(pos);
                    if (set != null) {
                        addSelected(set);
                    }
                }


            }

            @Override
            public void onItemDeselected(int pos) {
                // Removes the selected entry whose id and name match the candidate at that
                // position, then updates the button.
                CertifiedSet candidate = candidates.get(pos);

                for (int i = 0; i < selectedSets.size(); i++) {
                    CertifiedSet set = selectedSets.get(i);
                    if (set.getId().equals(candidate.getId()) && set.getName().equals(candidate.getName())) {
                        selectedSets.remove(i);
                        updateAddButton();
                    }
                }
            }
        });

    }

    /**
     * Does not check for duplicates; callers check before adding.
     */
    private void addSelected(CertifiedSet set) {
        selectedSets.add(set);
        updateAddButton();
    }

    /**
     * The add button is enabled only while at least one entry is selected.
     */
    private void updateAddButton() {
        if (selectedSets.size() > 0) {
            tvAdd.setEnabled(true);
        } else {
            tvAdd.setEnabled(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    public void loadDataApiError(int code, String message) {
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        checkException(e);
    }

    /**
     * candidates takes the received list, which must be an ArrayList for the cast; mergeCandidates
     * then appends to it and to the adapter together so positions stay aligned.
     */
    @Override
    public void showHotCameras(List<CertifiedSet> camera) {
        candidates = (ArrayList<CertifiedSet>) camera;
        adapter.setSets(camera);
        mergeCandidates();
    }

    @Override
    public void showHotLenses(List<CertifiedSet> lenses) {
        candidates = (ArrayList<CertifiedSet>) lenses;
        adapter.setSets(lenses);
        mergeCandidates();
    }

    /**
     * 将已选项合并到候选列表中
     */
    private void mergeCandidates() {

        for (CertifiedSet selected : selectedSets) {
            boolean exist = false;

            for (int i = 0; i < candidates.size(); i++) {
                CertifiedSet candidate = candidates.get(i);
                if (selected.getId().equals(candidate.getId()) && selected.getName().equals(candidate.getName())) {
                    exist = true;
                    adapter.selectItem(i);
                }
            }

            if (!exist) {
                candidates.add(selected);
                adapter.addSet(selected);
                adapter.selectItem(candidates.size() - 1);
            }
        }
    }

    @Override
    public void showDevices(List<Device> device) {

    }
}

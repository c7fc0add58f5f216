/*
 * Search screen for one device type. Every edit of the field, and done, send or enter, calls
 * presenter.searchDevices with the type and the full text. Results come back through showDevices,
 * which stores them and fills a wrapping flexbox list. Tapping a result hands that Device to the
 * registered DeviceSelectListener and pops this screen. The presenter is attached in onResume and
 * detached in onPause; the keyboard is shown when views are set up and hidden on pause.
 */
package love.yipai.yp.ui.verify.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import love.yipai.yp.ui.verify.adapter.DeviceAdapter;
import love.yipai.yp.util.PreferenceStore;

public class DeviceSearchFragment extends BaseFragment implements DeviceSearchContract.DeviceSearchView {


    /**
     * A server-side error is shown via checkFail with the returned message.
     */
    @Override
    public void loadDataApiError(int code, String message) {
        checkFail(message);
    }

    @Override
    public void loadDataFailure(Throwable e) {
        checkException(e);
    }

    /**
     * Starts a search after every edit with the whole current text, so each keystroke, and
     * clearing the field (an empty string), sends a request.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("TAG", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", s.toString());
            String text = s.toString();

            doSearch(text);

        }
    }

    @Override
    public void showHotCameras(List<CertifiedSet> camera) {

    }

    @Override
    public void showHotLenses(List<CertifiedSet> lenses) {

    }

    /**
     * Keeping the same list in devices lets an item click position index the entry the adapter
     * shows.
     */
    @Override
    public void showDevices(List<Device> devices) {
        this.devices = devices;
        adapter.setDevices(devices);
    }

    /**
     * Sends the enum constant's name, e.g. "camera" for Device.Type.camera.
     */
    private void doSearch(String text) {
        presenter.searchDevices(deviceType.name(), text);
    }

    /**
     * Receives the device chosen from the results.
     */
    public interface DeviceSelectListener {
        void onDeviceSelected(Device device);
    }

    /**
     * Argument key shared by newInstance and onCreate.
     */
    public static final String DEVICE_TYPE_KEY = "device_type";
    public static final Integer MODE_NONE = 0;
    public static final Integer MODE_ONE = 1;
    @BindView(R.id.et_search_device)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DeviceAdapter adapter;

    private VerifyParameter verifyParameter;
    private Device.Type deviceType;
    /**
     * Set in initResAndListener; checkVerifyArea reads it during onResume.
     */
    private PreferenceStore preferenceStore;
    private ArrayList<String> history;
    private List<Device> devices;
    /**
     * Without a listener, tapping a result neither reports it nor leaves the screen.
     */
    private DeviceSelectListener listener;
    private DeviceSearchContract.DeviceSearchPresenter presenter;

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    public static DeviceSearchFragment newInstance(Device.Type type) {
        DeviceSearchFragment fragment = new DeviceSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_device_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        verifyParameter = new VerifyParameter();
        history = new ArrayList<>();
        presenter = new DevicePresenter();

        Bundle bundle = getArguments();
        if (null != bundle) {
            // The type must be present, since doSearch calls name() on it.
            deviceType = (Device.Type) bundle.getSerializable(DEVICE_TYPE_KEY);
            switch (deviceType) {
                case camera:

                    break;
                case lens:

                    break;
                default:

                    break;
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Back leaves without reporting any device.
     */
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVerifyArea();
        // Attached on every resume and detached in onPause, pairing the two calls.
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
        // The field's window token is used to close the keyboard opened for it.
        InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    private void checkVerifyArea() {
        String verifyArea = preferenceStore.getString("VERIFY_AREA");
        if (!TextUtils.isEmpty(verifyArea)) {

        }

        String verifyAreaId = preferenceStore.getString("VERIFY_AREA_ID");
        if (!TextUtils.isEmpty(verifyAreaId)) {

        }
    }


    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        preferenceStore = PreferenceStore.getInstance(getContext());
        // Rows wrap across lines, with items stretched to the line's height.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new DeviceAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // pos indexes devices, the list last given to the adapter; the pop only happens when a
        // listener is set.
        adapter.setOnItemClickListener(new DeviceAdapter.DeviceSelectListener() {
            @Override
            public void onItemClick(int pos) {
                if (null != listener) {
                    listener.onDeviceSelected(devices.get(pos));
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        // Focuses the field and asks for the keyboard; flag 1 is InputMethodManager.SHOW_IMPLICIT.
        etSearch.requestFocus();
        etSearch.setFocusableInTouchMode(true);
        InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.showSoftInput(etSearch, 1);
        etSearch.addTextChangedListener(new SearchTextWatcher());


        // Done, send or an enter key-down searches the current text; returning true marks every
        // editor action as handled, including those that do not search.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    String key = etSearch.getText().toString();
                    doSearch(key);
                }

                return true;
            }
        });
    }

}

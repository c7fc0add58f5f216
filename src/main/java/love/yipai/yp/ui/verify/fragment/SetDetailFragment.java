/*
 * Shows one Set passed in through newInstance: its title, description, address, price, amount
 * after commission, cover photo, counts and description list. Tapping the launch button opens
 * VerifyReadyFragment. newInstance stores the Set and the area values in the argument bundle,
 * onCreate reads them back into fields, and initResAndListener fills the bound views from those
 * fields. The Set, area id and area name are handed on unchanged to VerifyReadyFragment.
 */
package love.yipai.yp.ui.verify.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.entity.Set;
import love.yipai.yp.ui.verify.adapter.SetDescriptionAdapter;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;

public class SetDetailFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; putSerializable needs the Set to be
     * Serializable so it can be stored and read back.
     */
    public static final String SET_OBJECT_KEY = "set_object";
    private static final String AREA_ID_KEY = "area_id";
    private static final String AREA_NAME_KEY = "area_name";

    @BindView(R.id.set_title)
    TextView tvSetTitle;
    @BindView(R.id.set_desc)
    TextView tvDesc;
    @BindView(R.id.set_address)
    TextView tvAddress;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ps)
    TextView tvPs;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.tv_sample)
    TextView tvSample;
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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Format strings injected by the binding class; each one is used below with String.format and
     * a single argument.
     */
    @BindString(R.string.set_address)
    String setAddressStr;
    @BindString(R.string.set_price)
    String setPriceStr;
    @BindString(R.string.set_commission)
    String setCommission;
    @BindString(R.string.field_count)
    String timeStr;
    @BindString(R.string.set_pages)
    String setPageStr;
    /**
     * Stays null when there are no arguments or the key is absent; in that case initResAndListener
     * leaves every detail view unfilled.
     */
    private Set currentSet;
    private String areaId;
    private String areaName;

    public static SetDetailFragment newInstance(Set set, String areaId, String areaName) {
        SetDetailFragment fragment = new SetDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SET_OBJECT_KEY, set);
        bundle.putString(AREA_ID_KEY, areaId);
        bundle.putString(AREA_NAME_KEY, areaName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are set before super.onCreate runs, so they are already filled for anything
        // the base class does during creation.
        Bundle arguments = getArguments();
        if (arguments != null) {
            currentSet = (Set) arguments.getSerializable(SET_OBJECT_KEY);
            areaId = arguments.getString(AREA_ID_KEY);
            areaName = arguments.getString(AREA_NAME_KEY);
        }
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.mLaunchBtn)
    public void onClick(View view) {
        // Only the launch button is wired to this method, so any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.mLaunchBtn:
                showVerifyReady();
                break;
        }
    }

    private void showVerifyReady() {
        // replace with addToBackStack means a back press pops VerifyReadyFragment and brings this
        // detail screen back; the class-name tag lets the fragment be found by tag later.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.fl_container, VerifyReadyFragment.newInstanceFromSet(currentSet, areaId, areaName),
                VerifyReadyFragment.class.getName()).commit();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // The toolbar's up arrow is wired only when the activity gives back an action bar; it
            // then acts like the system back button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
        // This screen shows no toolbar title or right-hand text.
        toolbarTitle.setVisibility(View.GONE);
        toolbarRight.setVisibility(View.GONE);
        if (currentSet != null) {
            tvSetTitle.setText(currentSet.getName());
            tvDesc.setText(currentSet.getDesc());

            Set.Area area = currentSet.getArea();
            if (area != null) {
                // Null parts become empty strings. For example, city "A", no district and address
                // "B" give "A  B", with two spaces.
                String cityName = area.getCityName() == null ? "" : area.getCityName();
                String districtName = area.getDistrictName() == null ? "" : area.getDistrictName();
                String completeAddress = area.getCompleteAddress() == null ? "" : area.getCompleteAddress();
                String address = cityName + " " + districtName + " " + completeAddress;
                tvAddress.setText(String.format(setAddressStr, address));
            } else {
                // With no Area on the Set, the address falls back to the areaName argument.
                tvAddress.setText(String.format(setAddressStr, areaName));
            }

            // The price is divided by 100 before display; if getPrice is an integer type the
            // remainder is dropped, so 12345 shows as 123.
            tvPrice.setText(String.format(setPriceStr, String.valueOf(currentSet.getPrice() / 100)));

            // Shows price minus commission, scaled the same way; for example price 10000 and
            // commission 1500 give 8500 / 100 = 85.
            tvCommission.setText(String.format(setCommission,
                    String.valueOf((currentSet.getPrice() - currentSet.getCommission()) / 100)));

            List<Set.Photo> photos = currentSet.getPhotos();
            if (photos != null && photos.size() > 0) {
                // show the photo with the lowest location as cover
                int location = photos.get(0).getLocation();
                int index = 0;
                // Only a strictly smaller location replaces the current choice, so ties keep the
                // earlier photo; locations 3, 1, 1 pick index 1.
                for (int i = 1; i < photos.size(); i++) {
                    Set.Photo photo = photos.get(i);
                    if (photo.getLocation() < location) {
                        location = photo.getLocation();
                        index = i;
                    }
                }
                // The cover is loaded at a width of 70 dp, converted to pixels for this device.
                ImageLoader.displayWidth(getActivity(), photos.get(index).getUrl(), AppUtils.dpToPx(70, getContext()),
                        ivSet);
            }

            // The four count fields share the setPageStr format except the time request, which
            // uses timeStr.
            tvTime.setText(String.format(timeStr, currentSet.getTimeRequest()));
            tvPs.setText(String.format(setPageStr, currentSet.getNumberOfFinishing()));
            tvPhoto.setText(String.format(setPageStr, currentSet.getNumberOfPhotos()));
            tvSample.setText(String.format(setPageStr, currentSet.getAuditPhotos()));

            // The adapter is attached before its descriptions are set.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            SetDescriptionAdapter adapter = new SetDescriptionAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setDescriptions(currentSet.getDescriptions());
        }
    }
}

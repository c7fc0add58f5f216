/*
 * Shows a selectable list of cities and hands the chosen one back through a broadcast. Setup shows
 * the title, creates the model, then wires the ListView adapter and asks the model for the city
 * list, with CityLstCallback receiving the result; a CityLstHandler bound to this activity is also
 * kept. A tap reads the id and name at that row, broadcasts them with the action
 * love.yipai.yp.ui.cityname, and closes the screen.
 */
package love.yipai.yp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity;
import love.yipai.yp.entity.CityEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.CityModelImpl;
import love.yipai.yp.ui.login.adapter.CityAdapter;

public class CityLstActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.layout_login_city)
    LinearLayout layoutLoginCity;
    @BindView(R.id.list_city)
    ListView mListView;
    CityAdapter adapter;
    List<CityEntity.DataBean> cityList;
    CityEntity cityEntity;
    Handler handler = new CityLstHandler(this);
    private String cityId;
    private String cityName;

    /**
     * Takes no extras and starts without a request code, so the caller learns the choice only by
     * listening for the broadcast sent from onItemClick.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CityLstActivity.class));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_lst;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    private CityModelImpl cityModel;
    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        appRight.setVisibility(View.GONE);
        cityList = new ArrayList<>();
        // loadCityList uses this model, so this setup has to run before initResAndListener, or
        // getCityLst would be called on null.
        cityModel = new CityModelImpl();
        appTitle.setVisibility(View.VISIBLE);
        appTitle.setText(getString(R.string.select_area));
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        adapter = new CityAdapter(mContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        loadCityList();
    }
    private void loadCityList(){
        cityModel.getCityLst(resultCallback);
    }
    private OkHttpClientManager.ResultCallback resultCallback = new CityLstCallback(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // cityList is read by the tapped row's position, so it must hold the same entries in the
        // same order as the adapter shows; it starts empty, and a tap before it is filled throws
        // IndexOutOfBoundsException.
        cityId=cityList.get(position).getId();
        cityName=cityList.get(position).getName();
        Intent mCityIntent=new Intent("love.yipai.yp.ui.cityname");
        mCityIntent.putExtra("CITY_ID",cityId);
        mCityIntent.putExtra("CITY_NAME",cityName);
        sendBroadcast(mCityIntent);
        finish();
    }
}

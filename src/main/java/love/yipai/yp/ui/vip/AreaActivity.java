/*
 * Lets the user pick a city for a demand, showing the chosen date range, and then sends an offer
 * for it. start puts the demand id and days into the Intent, and onCreate reads them back.
 * AreaPresenter then loads the areas, which come back through showAreas into the adapter. A tap on
 * a city stores it and enables the confirm button. A letter on the side bar scrolls the list to
 * the matching section. On confirm, an OfferPresenter sends the offer. The activity also
 * implements OfferContract.View2, so those results come back here. In showDeclineResult the demand
 * is recorded, a broadcast is sent and the screen closes together with CalendarActivity.
 */
package love.yipai.yp.ui.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.AreaContract;
import love.yipai.yp.contract.OfferContract;
import love.yipai.yp.ui.vip.adapter.AreaAdapter;
import love.yipai.yp.util.SharedPrefUtils;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ActivityCollector;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.entity.Area;
import love.yipai.yp.entity.Day;
import love.yipai.yp.entity.Offer;
import love.yipai.yp.entity.OfferOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.AreaPresenter;
import love.yipai.yp.presenter.OfferPresenter;
import love.yipai.yp.widget.WaveSideBar;

public class AreaActivity extends AppCompatActivity
    implements OfferContract.View2, AreaContract.View2 {

  /**
   * These extra keys are shared by start and onCreate, so they must stay identical in both places.
   */
  private static final String demandIdExtra = "demand_id";
  private static final String firstDayExtra = "firstDay";
  private static final String lastDayExtra = "lastDay";
  @BindView(R.id.toolbar_title) TextView tvTitle;
  @BindString(R.string.invite_selected_dates) String selectedDates;
  @BindString(R.string.selected_single_date) String selectedSingleDate;
  @BindView(R.id.ll_week) LinearLayout llWeek;
  @BindView(R.id.select_confirm_btn) TextView tvSelectConfirm;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.toolbar_right) TextView tvToolbarRight;
  @BindString(R.string.select_confirm) String selectConfirm;
  @BindView(R.id.tv_selected_date) TextView tvSelectedDate;
  @BindView(R.id.tv_select_date_title) TextView tvSelectDateTitle;
  @BindString(R.string.select_area_title) String selectAreaTitle;
  @BindView(R.id.sidebar) WaveSideBar sideBar;

  /**
   * firstDay must be set before an offer can be sent. lastDay may be null for a single date, in
   * which case 0 is sent as the end time.
   */
  private Day firstDay;
  private Day lastDay;
  private AreaContract.Presenter presenter;
  private AreaAdapter adapter;
  private String demandId;
  /**
   * Stays null until the adapter reports a tap, and while it is null the confirm button stays
   * disabled.
   */
  private Area.City selectedCity;
  private List<Area> areas;

  /**
   * Day objects travel as Serializable extras and are read back with getSerializableExtra, so Day
   * has to stay serializable.
   */
  public static void start(Activity act, String demandId, Day firstDay, Day lastDay) {
    Intent i = new Intent(act, AreaActivity.class);
    i.putExtra(demandIdExtra, demandId);
    i.putExtra(firstDayExtra, firstDay);
    i.putExtra(lastDayExtra, lastDay);
    act.startActivity(i);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calendar);
    ButterKnife.bind(this);

    Intent i = getIntent();
    if (i != null) {
      demandId = i.getStringExtra(demandIdExtra);
      firstDay = (Day) i.getSerializableExtra(firstDayExtra);
      lastDay = (Day) i.getSerializableExtra(lastDayExtra);
    }

    // The presenter is created with this view and started here, but it is attached and detached
    // only in onResume and onPause.
    presenter = new AreaPresenter(this);
    presenter.start();
    initViews();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.attachView(this);
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.detachView();
  }

  private void initViews() {
    // The layout is the calendar screen's, so its week header, right toolbar action and
    // selected-date line are hidden to turn it into a city list.
    llWeek.setVisibility(View.GONE);
    tvToolbarRight.setVisibility(View.GONE);
    tvSelectedDate.setVisibility(View.GONE);
    tvSelectDateTitle.setText(selectAreaTitle);
    tvSelectConfirm.setEnabled(false);
    tvSelectConfirm.setText(String.format(selectConfirm, 2));
    sideBar.setTextSize(10);

    // The title depends on which days were given. With both days it uses the range format with six
    // values, with only firstDay it uses the single-date format with three, and with neither it
    // keeps the layout's own title.
    if (firstDay != null && lastDay != null) {
      tvTitle.setText(String.format(selectedDates, firstDay.getYear(), firstDay.getMonth(),
          firstDay.getDay(), lastDay.getYear(), lastDay.getMonth(), lastDay.getDay()));
    } else if (firstDay != null) {
      tvTitle.setText(String.format(selectedSingleDate, firstDay.getYear(), firstDay.getMonth(),
          firstDay.getDay()));
    }

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setNestedScrollingEnabled(false);
    adapter = new AreaAdapter(this);
    recyclerView.setAdapter(adapter);
    adapter.setListener(new AreaAdapter.OnAreaSelectListener() {
      // Each city tap replaces the previous choice. The confirm button is re-enabled even after a
      // previous confirm disabled it.
      @Override public void onCitySelected(Area.City city, int position) {
        tvSelectConfirm.setEnabled(true);
        selectedCity = city;
      }
    });
    sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
      @Override public void onSelectIndexItem(String s) {
        // The adapter maps the side bar letter to a list position, which is then scrolled to the
        // top.
        int pos = AreaActivity.this.adapter.findPosition(s);
        scrollToPosition(pos);
      }
    });
    // This cast only works because the RecyclerView's parent in this layout is a RelativeLayout;
    // any other parent would throw ClassCastException here.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
    lp.topMargin = AppUtils.dpToPx(10, this);
    recyclerView.setLayoutParams(lp);
  }

  // Brings the item at the given position to the top of the list
  private void scrollToPosition(int pos) {
    // The method picks one of three strategies depending on where pos lies relative to the visible
    // rows.
    LinearLayoutManager lm = ((LinearLayoutManager) recyclerView.getLayoutManager());

    int firstVisibleItem = lm.findFirstVisibleItemPosition();
    int lastVisibleItem = lm.findLastVisibleItemPosition();

    // If the item is above the first visible row, or is that row, scrollToPosition brings it to
    // the top edge.
    if (pos <= firstVisibleItem) {
      recyclerView.scrollToPosition(pos);
    } else if (pos <= lastVisibleItem) {
      // If the item is already on screen, the method scrolls by its child's top offset so it lands
      // at the top. For example, with rows 5 to 12 visible and pos 8, child index 3 is used. The
      // child index is pos minus firstVisibleItem because getChildAt counts only the laid-out
      // children.
      int top = recyclerView.getChildAt(pos - firstVisibleItem).getTop();
      recyclerView.scrollBy(0, top);
    } else {
      // For an item below the visible rows, scrollToPosition only makes it visible, which normally
      // leaves it at the bottom edge and not at the top.
      recyclerView.scrollToPosition(pos);
    }
  }

  @OnClick({ R.id.iv_return, R.id.select_confirm_btn }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_return:
        onBackPressed();
        break;
      case R.id.select_confirm_btn:
        // The button is disabled before anything is sent, which blocks a second offer from a
        // repeated tap. If firstDay or selectedCity is null, nothing is sent and the button stays
        // disabled until another city is picked.
        tvSelectConfirm.setEnabled(false);
        if (firstDay != null && selectedCity != null) {
          OfferPresenter offerPresenter = new OfferPresenter(this, 0);
          // DateUtil.parseDay turns each Day into a long time value. A missing lastDay becomes 0L.
          long lastDayTime = lastDay == null ? 0L : DateUtil.parseDay(lastDay);
          offerPresenter.sendOffer(demandId, selectedCity.getId(),
              DateUtil.parseDay(firstDay), lastDayTime);
        }
        break;
    }
  }

  /**
   * The list is kept in a field and the whole adapter is refreshed, since the new list replaces
   * any earlier one completely.
   */
  @Override public void showAreas(List<Area> areas) {
    this.areas = areas;
    adapter.setAreas(areas);
    adapter.notifyDataSetChanged();
  }

  /**
   * Server-side errors show the server's message in a red toast, and the code is not used.
   */
  @Override public void loadDataApiError(int code, String msg) {
    ToastUtils.showRemindRed(this, msg);
  }

  /**
   * The message shown is the Throwable's own message, which may be null for some exceptions.
   */
  @Override public void loadDataFailure(Throwable e) {
    ToastUtils.showRemindRed(this, e.getMessage());
  }

  @Override public void showSentOffers(Page1<Offer> offerPage) {
  }

  @Override public void showReceivedOffers(Page1<Offer> offerPage) {
  }

  @Override public void showOfferOrder(OfferOrder order) {
  }

  @Override public void showOperationResult(Object data) {
  }

  @Override public void showDeclineResult(Object data) {
    // Remember the demand as handled, notify listeners and close the calendar screen too
    List<String> ids = SharedPrefUtils.getList(this, "id_list");
    // The id is appended without checking whether it is already there, so handling the same demand
    // twice stores it twice.
    ids.add(demandId);
    SharedPrefUtils.putList(this, "id_list", ids);
    Intent intent = new Intent();
    // The broadcast has only this action and no extras, so receivers can only learn that a change
    // happened, not which demand it was.
    intent.setAction("love.yipai.yp.ui.vip.AreaActivity");
    sendBroadcast(intent);
    ActivityCollector.finishActivity(CalendarActivity.class);
    finish();
  }

  @Override public void showOrder(Order order) {
  }
}

/*
 * Lets the user pick either a single day or a range of days from a calendar list, then passes the
 * choice to AreaActivity along with the demand id it was launched with. CalendarAdapter reports
 * selection changes through a DaySelectionListener. That listener stores the picks in startDay and
 * endDay, rewrites the summary text and turns the confirm button on or off. onClick reads those
 * two fields when the user confirms, and on reset clears them together with the adapter's own
 * selection.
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
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.util.ActivityCollector;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.entity.Day;
import love.yipai.yp.ui.vip.adapter.CalendarAdapter;
import love.yipai.yp.widget.WaveSideBar;

public class CalendarActivity extends AppCompatActivity {

    /**
     * start() writes this extra and onCreate reads it; both must use the same key, or demandId
     * comes back null.
     */
    private static final String DEMAND_ID_KEY = "demand_id";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sidebar)
    WaveSideBar sideBar;
    @BindView(R.id.tv_selected_date)
    TextView tvSelectedDate;
    @BindString(R.string.invite_selected_dates)
    String selectedDates;
    @BindString(R.string.selected_single_date)
    String selectedSingleDate;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.select_confirm_btn)
    TextView tvSelectConfirm;
    @BindString(R.string.select_confirm)
    String selectConfirm;
    @BindView(R.id.tv_select_date_title)
    TextView tvSelectDateTitle;

    private CalendarAdapter adapter;
    /**
     * Selection kept between listener callbacks and the confirm click; endDay stays null for a
     * single-day pick, and both are null when nothing is chosen.
     */
    private Day startDay;
    private Day endDay;

    private String demandId;

    /**
     * demandId may be null; that only changes which branch a confirmed range takes in onClick.
     */
    public static void start(Activity context, String demandId){
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra(DEMAND_ID_KEY, demandId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contains check keeps a repeated onCreate on the same instance from registering it
        // twice.
        if (!ActivityCollector.activities.contains(this)) {
            ActivityCollector.addActivity(this);
        }
        setContentView(R.layout.activity_calendar);
        // Binding must follow setContentView, because the views and strings are looked up in the
        // inflated layout and setupViews uses them at once.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null){
            demandId = intent.getStringExtra(DEMAND_ID_KEY);
        }

        setupViews();
    }

    private void setupViews(){
        tvTitle.setVisibility(View.GONE);
        sideBar.setVisibility(View.GONE);
        tvSelectConfirm.setEnabled(true);
        // The number 1 is substituted into the select_confirm format string.
        tvSelectConfirm.setText(
                String.format(selectConfirm, 1)
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Confirm ends up disabled, overriding the enable above; only a selection callback turns
        // it back on.
        tvSelectConfirm.setEnabled(false);

        adapter = new CalendarAdapter(this, new DaySelectionListener() {
            @Override
            public void selectDay(Day day) {
                tvSelectConfirm.setEnabled(true);
                startDay = day;
                // Nulling endDay marks this as a single-day selection, so onClick takes its
                // single-day branch.
                endDay = null;
                tvSelectedDate.setText(String.format(
                        selectedSingleDate,
                        day.getYear(),
                        day.getMonth(),
                        day.getDay()));
            }

            @Override
            public void selectDayRange(Day startDay, Day endDay, int days) {
                tvSelectConfirm.setEnabled(true);
                CalendarActivity.this.startDay = startDay;
                CalendarActivity.this.endDay = endDay;
                // The range format takes six values, start year, month, day, then end year, month,
                // day; the days count is not used.
                tvSelectedDate.setText(
                        String.format(
                                selectedDates, startDay.getYear(), startDay.getMonth(), startDay.getDay(),
                                endDay.getYear(), endDay.getMonth(), endDay.getDay()));
            }

            @Override
            public void showSelectionError(DaySelectionError daySelectionError) {

            }

            @Override
            public void clearSelection() {
                // Only the fields and button are reset here; the summary text is cleared by the
                // toolbar_right branch of onClick.
                startDay = null;
                endDay = null;

                tvSelectConfirm.setEnabled(false);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.select_confirm_btn, R.id.toolbar_right, R.id.iv_return})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.select_confirm_btn:
                // The range branch needs all three values non-null; with a range but a null
                // demandId, control falls to the else-if and sends only startDay with a null end.
                if (startDay != null && endDay != null && demandId != null){
                    // 选择日期范围确定
                    AreaActivity.start(this, demandId, startDay, endDay);
                } else if (startDay != null){
                    // 选择某天日期确定
                    AreaActivity.start(this, demandId, startDay, null);
                }
                // The toast shows only when nothing is selected; any non-null startDay has already
                // started AreaActivity above.
                if (startDay == null && endDay == null) {
                    ToastUtils.showRemindRed(this, "请选择约拍时间");
                }
                break;
            case R.id.toolbar_right:
                // The adapter's highlighted days are cleared first, then the summary text and the
                // local copy of the selection.
                adapter.clearSelection();
                tvSelectedDate.setText("");
                startDay = null;
                endDay = null;
                break;
            case R.id.iv_return:
                onBackPressed();
                break;
        }
    }

}

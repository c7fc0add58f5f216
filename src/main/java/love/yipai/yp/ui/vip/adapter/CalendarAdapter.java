/*
 * Builds a 13-month booking calendar starting at the current month and lets the user pick a single
 * day or a day range across months. Each month row hosts a 7-column grid driven by a DayAdapter
 * that shares this adapter's Day objects, so flags set here (single chosen, first, last, order)
 * appear when the grid rebinds. Day taps run a counter-based state machine. The first tap marks
 * one day, the second marks a range through handleDaySelection and markRange, and later taps start
 * over. Results go to the DaySelectionListener.
 */
package love.yipai.yp.ui.vip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.ui.vip.DaySelectionListener;
import love.yipai.yp.ui.vip.WrappableGridLayoutManager;
import love.yipai.yp.util.BookingUtil;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.entity.CalendarMonth;
import love.yipai.yp.entity.Day;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The loop in initMonths runs from 0 to this value inclusive, so 13 months are built: the
     * current one plus 12 ahead.
     */
    protected static final int MONTH_COUNT = 12;

    private final LayoutInflater inflater;
    private final int screenWidth;
    private final Context context;
    private final DaySelectionListener listener;

    private List<CalendarMonth> months;
    private int selectedDayCount;
    private int selectionState = 0;
    private DaySelection<Day> selection;
    private Calendar calendar;

    public CalendarAdapter(Context context, DaySelectionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;

        this.screenWidth = ScreenUtils.getScreenWidth();

        initMonths();
    }

    private void initMonths() {
        selection = new DaySelection<>();
        months = new ArrayList<>();
        calendar = Calendar.getInstance();

        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentYear = calendar.get(Calendar.YEAR);

        for (int i = 0; i <= MONTH_COUNT; i++) {
            CalendarMonth month = new CalendarMonth();
            List<Day> days = new ArrayList<>();

            // Move forward calendar
            if (i > 0)
                calendar.add(Calendar.MONTH, 1);

            // Null or empty strings get no day number; these become the padding cells that
            // DayAdapter shows blank and markRange skips when counting.
            for (String day : BookingUtil.getMonthDays(calendar)) {
                Day d = new Day();
                d.setEnable(false);
                d.setOrder(false);
                if (day != null && !day.equals(""))
                    d.setDay(Integer.valueOf(day));
                // Year and month come from arithmetic on the start month, not from calendar. With
                // a start month of 11 and i = 2 the sum is 13, so the year is the next one and the
                // month is 13 % 12 = 1. A sum of 12 or 24 maps to month 12, and because the sum
                // never exceeds 24, at most one year rollover occurs.
                d.setYear(currentMonth + i > 12 ? currentYear + 1 : currentYear);
                d.setMonth((currentMonth + i) % 12 == 0 ? 12 : (currentMonth + i) % 12);
                days.add(d);
            }

            month.setMonth((currentMonth + i) % 12 == 0 ? 12 : (currentMonth + i) % 12);
            month.setYear(currentMonth + i > 12 ? currentYear + 1 : currentYear);
            month.setDays(days);
            months.add(month);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_month_item, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MonthViewHolder monthHolder = (MonthViewHolder) holder;
        final CalendarMonth month = months.get(position);
        final String[] monthName = {"一月", "二月", "三月", "四月", "五月","六月",
                "七月", "八月", "九月", "十月", "十一月", "十二月"};
        // Maps month 1..12 to array index 0..11; month 12 gives 12 % 12 = 0, which the 11 branch
        // handles.
        int i = month.getMonth() % 12 != 0 ? month.getMonth() % 12 - 1 : 11;
        monthHolder.monthName.setText(monthName[i]);

        monthHolder.daysList.setLayoutManager(
                new WrappableGridLayoutManager(this.context, 7));
        DayAdapter dayAdapter = new DayAdapter(this.context,
                month.getDays(), month.getYear(), month.getMonth());
        monthHolder.daysList.setAdapter(dayAdapter);
        dayAdapter.setListener(new DayAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(int index, Day day) {
                // The listener hears selectDay for every tap before the state changes, and again
                // after a first-day pick.
                if (listener != null)
                    listener.selectDay(day);
                // selectionState counts taps. From 0 a tap moves to 1 (first day), and from 1 to 2
                // (range). At 2 a tap drops back to 1 and starts a new selection. Tapping the
                // current first day while below 2 keeps the state at 1. For example, taps A, B, C
                // give states 1, 2, 1, with C the new first day.
                if (selectionState >= 2)
                    --selectionState;
                else if (selection.first != null && day.equals(selection.first)) {
                    selectionState = 1;
                } else {
                    ++selectionState;
                }

                switch (selectionState) {
                    case 1:
                        selection.first = day;
                        selection.firstIndex = index;
                        clearSelection();
                        day.setSingleChosen(true);
                        month.getDays().set(index, day);
                        CalendarAdapter.this.notifyDataSetChanged();
                        if (listener != null)
                            listener.selectDay(day);
                        break;
                    case 2:
                        selection.second = day;
                        selection.secondIndex = index;
                        clearSelection();
                        // position is the month row of the second tap; the first tap's month is
                        // recovered in handleDaySelection from day fields and stored indices.
                        handleDaySelection(selection, position, index);
                        break;
                }
            }
        });
    }

    /**
     * Resets every flag on every day in all months and redraws; both selection branches call it
     * before marking, so only the newest selection is shown.
     */
    public void clearSelection() {
        for (CalendarMonth month : months) {
            for (Day day : month.getDays()) {
                day.setFirst(false);
                day.setLast(false);
                day.setSingleChosen(false);
                day.setOrder(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A range longer than 30 days is rejected with a toast and the listener's clearSelection,
     * which requires a non-null listener. Otherwise the two ends and the days between are marked.
     * Within one month this is done directly. Across months, the indices are first arranged so
     * that dayIndex and monthIndex point at the later end and selection.firstIndex at the earlier
     * end, and then the work is passed to markRange.
     */
    public void handleDaySelection(DaySelection<Day> selection,
                                   int monthIndex, int dayIndex) {
        Day firstDay = selection.first,
                secondDay = selection.second;
        if (BookingUtil.daysBetween(firstDay, secondDay) > 30) {
            ToastUtils.showRemindRed(context, "所选日期不得超过30天");
            listener.clearSelection();
        } else {
            CalendarMonth month = months.get(monthIndex);
            List<Day> days = month.getDays();
            if (firstDay.getYear() == secondDay.getYear() &&
                    firstDay.getMonth() == secondDay.getMonth()) {
                // 同月不同日
                int dayCount = Math.abs(secondDay.getDay() - firstDay.getDay());
                // Within one month, indices differ by the same amount as day numbers, so after
                // this shift dayIndex is the later day. For example, a first tap on day 20 at
                // index 22 and a second tap on day 15 at index 17 give dayCount 5 and dayIndex 22.
                // Index 22 becomes last, index 17 becomes first, and the count reported is 20 - 15
                // + 1 = 6.
                if (firstDay.getDay() > secondDay.getDay()) { // right -> left
                    dayIndex += dayCount;
                }

                Day second = days.get(dayIndex);
                second.setLast(true);

                Day first = days.get(dayIndex - dayCount);
                first.setFirst(true);

                days.set(dayIndex, second);
                days.set(dayIndex - dayCount, first);

                // 当前月中间所有天
                for (int i = dayIndex - dayCount + 1; i < dayIndex; i++) {
                    Day day = days.get(i);
                    day.setOrder(true);
                    days.set(i, day);
                }

                month.setDays(days);
                months.set(monthIndex, month);
                this.listener.selectDayRange(first,
                        second, second.getDay() - first.getDay() + 1);
            }
            else {
                if (firstDay.getYear() == secondDay.getYear()) {
                    // 同年不同月
                    int monthCount = Math.abs(secondDay.getMonth() - firstDay.getMonth());

                    // When the first tap is in the later month, the tapped indices are swapped and
                    // monthIndex moves forward by monthCount so it names the later month.
                    // selection.first and selection.second keep tap order, because markRange uses
                    // only the indices.
                    if (firstDay.getMonth() > secondDay.getMonth()) {
                        // right -> left
                        dayIndex = selection.firstIndex;
                        selection.firstIndex = selection.secondIndex;
                        monthIndex += monthCount;
                    }

                    /* 开始计算这两月之间的月份 */
                    markRange(dayIndex, monthIndex, monthCount, selection);

                } else {
                    // 不同年
                    int monthCount = secondDay.getMonth() + 12 - firstDay.getMonth();
                    if (firstDay.getYear() > secondDay.getYear()) {
                        monthCount = firstDay.getMonth() + 12 - secondDay.getMonth();
                        dayIndex = selection.firstIndex;
                        selection.firstIndex = selection.secondIndex;
                        monthIndex += monthCount;
                    }

                    /* 开始计算这两月之间的月份 */
                    markRange(dayIndex, monthIndex, monthCount, selection);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    // 处理两天之间其他所有天
    private void markRange(int dayIndex, int monthIndex, int monthCount,
                           DaySelection<Day> selection) {
        // Starts at 2 to count both ends, then adds each flagged cell whose day number is not 0.
        // Example: a first day of 30 in a 31-day month and a second day of 2 in the next month add
        // day 31 and day 1 but no padding, giving 4.
        int totalDays = 2;
        CalendarMonth month = months.get(monthIndex);
        List<Day> days = month.getDays();
        Day second = days.get(dayIndex);
        second.setLast(true);
        days.set(dayIndex, second);
        // 选中月左边
        for (int i = 0; i < dayIndex; i++) {
            Day day = days.get(i);
            day.setOrder(true);
            days.set(i, day);
            if (day.getDay() != 0)
                ++totalDays;
        }
        month.setDays(days);
        months.set(monthIndex, month);

        // monthIndex - monthCount is the earlier month's row, which holds the day at
        // selection.firstIndex.
        CalendarMonth firstMonth = months.get(monthIndex - monthCount);
        List<Day> firstMonthDays = firstMonth.getDays();
        Day first = firstMonthDays.get(selection.firstIndex);
        first.setFirst(true);
        firstMonthDays.set(selection.firstIndex, first);
        // 选中月右边
        for (int i = selection.firstIndex + 1; i < firstMonthDays.size(); i++) {
            Day day = firstMonthDays.get(i);
            day.setOrder(true);
            firstMonthDays.set(i, day);
            if (day.getDay() != 0)
                ++totalDays;
        }
        firstMonth.setDays(firstMonthDays);
        months.set(monthIndex - monthCount, firstMonth);

        // Months strictly between the two ends are flagged in full.
        for (int i = monthIndex - monthCount + 1; i < monthIndex; i++) {
            List<Day> cur = months.get(i).getDays();
            for (Day day : cur) {
                day.setOrder(true);
                if (day.getDay() != 0)
                    ++totalDays;
            }
        }

        selectedDayCount = totalDays;
        this.listener.selectDayRange(first, second, totalDays);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    class MonthViewHolder extends RecyclerView.ViewHolder {

        TextView monthName;
        RecyclerView daysList;

        public MonthViewHolder(View view) {
            super(view);
            monthName = (TextView) view.findViewById(R.id.tv_month_name);
            daysList = (RecyclerView) view.findViewById(R.id.rv_days);
        }
    }

    /**
     * Holds the two tapped days and each one's cell index within its own month's day list; the
     * outer adapter reads and writes these private fields directly.
     */
    public static class DaySelection<K> implements Serializable {
        private static final long serialVersionUID = 3942549765282708376L;

        private K first;
        private K second;
        private int firstIndex;
        private int secondIndex;

        public DaySelection() {}

        public DaySelection(K first, K second) {
            this.first = first;
            this.second = second;
        }

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getSecond() {
            return second;
        }

        public void setSecond(K second) {
            this.second = second;
        }

        public int getFirstIndex() {
            return firstIndex;
        }

        public void setFirstIndex(int index) {
            this.firstIndex = index;
        }

        public int getSecondIndex() {
            return secondIndex;
        }

        public void setSecondIndex(int secondIndex) {
            this.secondIndex = secondIndex;
        }
    }
}

/*
 * Renders one month's Day list as square cells and turns taps on days that are not past into
 * OnDayClickListener calls. Styling is layered on each bind: first today's border or none, then
 * past or normal text color, then the selection flags set by CalendarAdapter. The Day objects are
 * the same instances the calendar mutates, so redrawing this list is enough to show a new
 * selection.
 */
package love.yipai.yp.ui.vip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.util.BookingUtil;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.entity.Day;

public class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Calendar calendar;
    private final Time time;
    private List<Day> days;

    protected boolean highlighted = false;
    protected int selectedPosition = -1;
    protected int firstWeekday = Calendar.SUNDAY;
    protected int daysPerWeek = 7;
    protected int firstOffset;

    private final LayoutInflater inflater;
    private final int cellHeight;

    private int startDay = 0;
    private int cursor = 0;

    private OnDayClickListener listener;

    public DayAdapter(Context context, List<Day> days, int year, int month) {
        this.context = context;
        this.calendar = Calendar.getInstance();
        this.time = new Time(Time.getCurrentTimezone());
        this.time.setToNow();

        this.days = days;

        this.inflater = LayoutInflater.from(this.context);

        // Cell height is one seventh of the screen width, so each of the seven columns forms a
        // square; for example, a 1080-pixel-wide screen gives 154-pixel cells.
        this.cellHeight = ScreenUtils.getScreenWidth() / 7;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_day_item, null, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DayViewHolder dayHolder = (DayViewHolder) holder;
        final Day day = days.get(position);

        ViewGroup.LayoutParams layoutParams = dayHolder.dayView.getLayoutParams();
        layoutParams.height = cellHeight;
        dayHolder.dayView.setLayoutParams(layoutParams);

        // Background and text color are reset on every bind because views are recycled.
        if (BookingUtil.isToday(day))
            dayHolder.dayView.setBackgroundResource(R.drawable.circle_border);
        else
            dayHolder.dayView.setBackgroundResource(0);

        if (BookingUtil.isPastDay(day))
            dayHolder.dayView.setTextColor(
                    context.getResources().getColor(R.color.date_color));
        else
            dayHolder.dayView.setTextColor(
                    context.getResources().getColor(R.color.white));

        // A day number of 0 marks a padding cell, which shows blank.
        dayHolder.dayView.setText(day.getDay() == 0 ? "" :
                String.valueOf(day.getDay()));

        // The four flag checks run in order, and each later match overwrites the color and
        // background set by earlier ones.
        if (day.isSingleChosen()) {
            dayHolder.dayView.setTextColor(
                    context.getResources().getColor(R.color.app_blue));
            dayHolder.dayView.setBackgroundResource(R.drawable.circle_day);
        }
        if (day.isFirst()) {
            dayHolder.dayView.setTextColor(
                    context.getResources().getColor(R.color.app_blue));
            dayHolder.dayView.setBackgroundResource(R.drawable.left_half_circle_day);
        }
        if (day.isLast()) {
            dayHolder.dayView.setTextColor(
                    context.getResources().getColor(R.color.app_blue));
            dayHolder.dayView.setBackgroundResource(R.drawable.right_half_circle_day);
        }
        if (day.isOrder()) {
            dayHolder.dayView.setTextColor(
                    context.getResources().getColor(R.color.app_blue));
            dayHolder.dayView.setBackgroundResource(R.color.white);
        }
        dayHolder.dayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchDayClick(position, day);
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    private int computeRowCount() {
        int offset = computeStartOffset();
        // Rounds (offset + firstOffset) / daysPerWeek up to whole rows: an offset of 6 with
        // firstOffset 0 gives 0 full rows plus a partial one, so 1.
        int rows = (offset + firstOffset) / daysPerWeek;
        boolean newRow = (offset + firstOffset) % daysPerWeek > 0;
        return rows + (newRow ? 1 : 0);
    }

    private int computeStartOffset() {
        // Wraps startDay into the week that begins at firstWeekday: with startDay 0 and
        // firstWeekday Calendar.SUNDAY (1), start becomes 7 and the offset is 6.
        int start = (startDay < firstWeekday) ? (startDay + daysPerWeek) : startDay;
        return (start - firstWeekday);
    }

    private String formatCurrentDate() {
        long millis = this.calendar.getTimeInMillis();
        // These flags show the month and year without the day of the month, for the calendar's
        // current time.
        return DateUtils.formatDateRange(context, millis, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    private void dispatchDayClick(int index, Day day) {
        // Taps on past days are dropped here, so the listener never receives them.
        if (listener != null && !BookingUtil.isPastDay(day))
            listener.onDayClick(index, day);
    }

    public void setListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    class DayViewHolder extends RecyclerView.ViewHolder {

        TextView dayView;

        public DayViewHolder(View view) {
            super(view);
            dayView = (TextView) view.findViewById(R.id.tv_day);
        }
    }

    public interface OnDayClickListener {
        void onDayClick(int index, Day day);
    }
}

/*
 * Renders each Date as month and day without leading zeros plus the weekday; Locale.CHINA makes
 * the weekday come out in Chinese.
 */
package love.yipai.yp.widget.wheelview;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期滚轮，每行显示如“5月3日 周五”
 */
public class DayWheelAdapter extends BaseWheelAdapter<Date> {

    private final SimpleDateFormat format = new SimpleDateFormat("M月d日 E", Locale.CHINA);

    public DayWheelAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(Date item) {
        return format.format(item);
    }
}

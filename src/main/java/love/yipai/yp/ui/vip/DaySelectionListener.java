/*
 * Callback contract for a day picker: it reports one chosen day, a start–end range with its day
 * count, a cleared selection, or a typed error.
 */
package love.yipai.yp.ui.vip;

import love.yipai.yp.entity.Day;

/**
 * 日期选择结果回调
 */
public interface DaySelectionListener {

  void showSelectionError(DaySelectionError errorType);

  void selectDay(Day day);

  void selectDayRange(Day start, Day end, int days);

  void clearSelection();

  enum DaySelectionError {
    CONTAIN_NO_SELECTED, CONTAIN_INVALID, NO_REACH_LEAST_DAYS, NO_REACH_MOST_DAYS, END_MT_START
  }
}

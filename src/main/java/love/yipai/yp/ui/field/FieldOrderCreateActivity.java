/*
 * Builds a booking for one field at one price item. The user picks a day and a start hour on two
 * wheels and changes the duration in steps of the item's unit, and the total is recomputed after
 * each change. Tapping pay asks the presenter for an order number when the user is logged in, or
 * opens login otherwise; showOrderNo then opens the payment dialog with the same price, count and
 * total. The Ping++ result that returns to onActivityResult decides which result screen is shown.
 * awaitingResult is set when pay is tapped and cleared in onResume, and it keeps onStop from
 * finishing the activity while another screen covers it.
 */
package love.yipai.yp.ui.field;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.FieldPayContract;
import love.yipai.yp.entity.Field;
import love.yipai.yp.entity.FieldPayRequest;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.presenter.FieldOrderPresenter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.order.PayResultActivity;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.BookingUtil;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.customView.PaymentDialog;
import love.yipai.yp.widget.wheelview.DayWheelAdapter;
import love.yipai.yp.widget.wheelview.TimeWheelAdapter;
import love.yipai.yp.widget.wheelview.WheelView;

public class FieldOrderCreateActivity extends BaseCommontActivity implements View.OnClickListener, FieldPayContract.FieldPayView {
	public static final String EXTRA_FIELD = "field_item";
	public static final String EXTRA_FIELD_TIME = "field_time";
	public static final String EXTRA_FIELD_ID = "field_id";


	@BindView(R.id.pay_btn) TextView mPayBtn;
	@BindView(R.id.time_decrease) ImageView mTimeDecrease;
	@BindView(R.id.day_wv) WheelView wvDay;
	@BindView(R.id.time_wv) WheelView wvTime;
	@BindView(R.id.time_increase) ImageView mTimeIncrease;
	@BindView(R.id.message_leave) EditText mMessage;
	@BindView(R.id.tv_field_area) TextView tvFieldArea;
	@BindView(R.id.field_img) ImageView ivField;
	@BindView(R.id.start_date_time) TextView tvStartTime;
	@BindView(R.id.mRootView) RelativeLayout mRootView;
	@BindView(R.id.field_name) TextView tvFieldName;
	@BindView(R.id.field_price) TextView tvFieldPrice;
	@BindView(R.id.field_unit) TextView tvUnit;
	@BindView(R.id.field_time) TextView tvFieldTime;
	@BindView(R.id.min_hour) TextView tvMinHour;
	@BindView(R.id.total_price) TextView tvTotalPrice;

	/**
	 * Selection state shared by the wheels, the duration buttons and the two requests. duration is
	 * in hours, while unitPrice and totalPrice are in fen, as formatPriceFen shows them.
	 */
	private Field field;
	private Field.PriceItem priceItem;
	private List<Date> dates;
	private String orderNo;
	private Date selectedDate;
	private String selectedTime;
	private int unitPrice;
	private int duration = 0;
	private int totalPrice;
	private boolean awaitingResult;

	@Override protected int getLayoutId() {
		return R.layout.activity_field_order_create;
	}

	@Override protected String getLogTag() {
		return null;
	}

	public static void start(Activity activity, Field field, Field.PriceItem item) {
		Intent intent = new Intent(activity, FieldOrderCreateActivity.class);
		intent.putExtra(EXTRA_FIELD, field);
		intent.putExtra(EXTRA_FIELD_TIME, item);
		activity.startActivity(intent);
	}

	@Override protected void initViews() {
		super.initViews();
		// initData builds the screen only when both extras were present, so without them the
		// fields and wheels are left unset.
		if (null != getIntent()) {
			field = (Field) getIntent().getSerializableExtra(EXTRA_FIELD);
			priceItem = (Field.PriceItem) getIntent().getSerializableExtra(EXTRA_FIELD_TIME);
		}
	}

	@Override protected void initData() {
		super.initData();
		toolbarTitle.setText(getResources().getString(R.string.order_create));
		toolbarRight.setVisibility(View.GONE);
		toolbarRightImg.setVisibility(View.GONE);
		if (priceItem != null && field != null) {
			bindViews();
		}

	}

	private List<Date> buildDates() {
		dates = new ArrayList<>();
		return BookingUtil.getAvailableDates(Calendar.getInstance(), priceItem.getDaysOfWeek(), field.getAtLeaseAdvanceDays());
	}

	private void bindViews() {
		tvFieldName.setText(field.getName());
		tvFieldArea.setText(field.getAreaName() + field.getSubAreaName());
		String[] showPics = field.getShowPics();
		if (null != showPics && showPics.length > 0) {
			ImageLoader.displayWidth(activity, showPics[0], AppUtils.dpToPx(76, activity), ivField);
		}
		// The VIP price is used only for a logged-in VIP. The chosen unitPrice feeds the total,
		// the order request and the payment request alike.
		if (UserPrefs.isVip(activity) && MyApplication.initialized) {
			unitPrice = priceItem.getVipPrice();
		} else {
			unitPrice = priceItem.getPrice();
		}
		// In yuan: 12850 shows 128.5.
		tvFieldPrice.setText(AppUtils.formatPriceFen(unitPrice));
		String unitStr = (priceItem.getUnit() > 1) ? String.valueOf(priceItem.getUnit()) : "";
		tvUnit.setText(String.format(activity.getResources().getString(R.string.field_unit), unitStr));
		tvMinHour.setText(String.format(activity.getResources().getString(R.string.field_limit), String.valueOf(priceItem.getFloorHours())));
		duration = priceItem.getFloorHours();
		// Example: 6000 per 2 hours with floorHours 4 gives (4 / 2) * 6000 = 12000. A unit of 0
		// throws.
		totalPrice = (duration / priceItem.getUnit()) * unitPrice;
		tvFieldTime.setText(String.valueOf(duration));
		tvTotalPrice.setText(String.format(getString(R.string.order_price), AppUtils.formatPriceFen(totalPrice)));

		DayWheelAdapter dayAdapter = new DayWheelAdapter(this);
		wvDay.setWheelAdapter(dayAdapter);
		wvDay.setLoop(false);
		List<Date> dates = buildDates();
		wvDay.setWheelData(dates);

		// The first day and the first slot are preselected, so updateStartTimeText has values
		// before any wheel selection.
		if (dates != null && dates.size() > 0) {
			selectedDate = dates.get(0);
		}

		wvTime.setWheelAdapter(new TimeWheelAdapter<String>(this));
		wvTime.setLoop(false);
		List<String> time = buildTimeSlots();
		wvTime.setWheelData(time);

		if (time != null && time.size() > 0) {
			selectedTime = time.get(0);
		}
		updateStartTimeText();
		wvDay.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override public void onItemSelected(int position, Object o) {
				selectedDate = ((Date) o);
				updateStartTimeText();
			}
		});
		wvTime.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override public void onItemSelected(int position, Object o) {
				selectedTime = ((String) o);
				updateStartTimeText();
				// Slot labels end in the hour suffix, which is cut off to get the hour. If the
				// duration would run past endClock it is cut to fit: with endClock 22, hour 19 and
				// duration 4 it becomes 3, and with unit 2 the total then covers 3 / 2 = 1 unit.
				String h = selectedTime.substring(0, selectedTime.length() - 1);
				if (duration > (priceItem.getEndClock() - Integer.valueOf(h))) {
					duration = priceItem.getEndClock() - Integer.valueOf(h);
					tvFieldTime.setText(String.valueOf(duration));
					totalPrice = (duration / priceItem.getUnit()) * unitPrice;
					tvTotalPrice.setText(String.format(getString(R.string.order_price),
							AppUtils.formatPriceFen(totalPrice)));
				}
			}
		});
		mTimeDecrease.setOnClickListener(this);
		mTimeIncrease.setOnClickListener(this);

		// 设置支付按钮位置
		RelativeLayout.LayoutParams paymentParams = (RelativeLayout.LayoutParams) mPayBtn.getLayoutParams();
		// The top margin places the button 50 dp above the bottom of the screen area below the
		// status bar.
		paymentParams.setMargins(0, ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - AppUtils.dpToPx(50, activity), 0, 0);
		mPayBtn.setLayoutParams(paymentParams);
	}

	private void updateStartTimeText() {
		tvStartTime.setText(DateUtil.formatMonthDay(selectedDate.getTime()) + " " + DateUtil.getWeekdayShortName(selectedDate) + " " + selectedTime);
	}

	/**
	 * A slot is offered for each start hour, stepping by unit from startClock, that leaves room
	 * for floorHours before endClock. Example: 9 to 22 with unit 2 and floor 4 gives 9, 11, 13, 15
	 * and 17; 19 is left out since 19 + 4 > 22.
	 */
	private List<String> buildTimeSlots() {
		int start = priceItem.getStartClock();
		int end = priceItem.getEndClock();
		int unit = priceItem.getUnit();
		int floor = priceItem.getFloorHours();
		List<String> slots = new ArrayList<>();
		while (start < end) {
			if ((start + floor) > end) {

			} else {
				slots.add(start + "时");
			}
			start = start + unit;
		}
		return slots;
	}

	@OnClick({R.id.pay_btn}) void onPayClick(View v) {
		switch (v.getId()) {
			case R.id.pay_btn:
				if (null != priceItem) {
					// Set before leaving, so that onStop does not finish this activity while the
					// login screen or the payment flow is in front; onResume clears it.
					awaitingResult = true;
					if (MyApplication.initialized) {
						//创建订单
						submitOrder();
					} else {
						LoginActivity.start(activity);
					}
				}

				break;
			default:
				break;
		}
	}


	private void submitOrder() {
		FieldPayRequest request = new FieldPayRequest();
		request.setId(field.getId());
		request.setPrice(unitPrice);
		// Amount is the count of units, found by integer division, and turnover is the same total
		// shown on screen.
		request.setAmount(duration / priceItem.getUnit());
		request.setTurnover(totalPrice);
		request.setDuration(duration);
		request.setUnits(priceItem.getUnit());
		String t = selectedTime.substring(0, selectedTime.length() - 1);
		// The start hour is written into the selected Date object itself, in local time, before
		// its milliseconds are sent.
		selectedDate.setHours(Integer.valueOf(t));
		request.setDateStart(selectedDate.getTime());
		request.setMessage(mMessage.getText().toString());
		new FieldOrderPresenter(this).getOrderNo(field.getId(), request);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.time_decrease:
				// Decrease steps down by one unit but never below floorHours: with unit 2 and
				// floor 4, a duration of 6 goes to 4 and then stays there.
				if (duration - priceItem.getUnit() >= priceItem.getFloorHours()) {
					duration = duration - priceItem.getUnit();
					tvFieldTime.setText(String.valueOf(duration));
				}
				break;
			case R.id.time_increase:
				String h = selectedTime.substring(0, selectedTime.length() - 1);
				// Increase is allowed while one more unit still ends by endClock. For example, end
				// 22, start 18 and unit 2 allow up to 4.
				if (duration + priceItem.getUnit() <= priceItem.getEndClock() - Integer.valueOf(h)) {
					duration = duration + priceItem.getUnit();
				}
				break;
			default:
				break;
		}
		// Both buttons end here, so the text and total are refreshed even when the step was
		// refused.
		tvFieldTime.setText(String.valueOf(duration));
		totalPrice = (duration / priceItem.getUnit()) * unitPrice;
		tvTotalPrice.setText(String.format(getString(R.string.order_price), AppUtils.formatPriceFen(totalPrice)));
	}


	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 支付页面返回处理
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值: "success", "fail", "cancel", "invalid" */
				Intent intentResult = new Intent();
				// A null result finishes nothing. Every other result finishes the activity,
				// including cancel and invalid, which set no result.
				if (result != null) {
					if (result.equals("success")) {
						// 支付成功后, 显示从后台获得的订单创建结果
						intentResult.putExtra("pay", true);
						setResult(Activity.RESULT_OK, intentResult);
						PayResultActivity.launch(activity, true, 4, orderNo);
					} else if (result.equals("cancel")) {
					} else if (result.equals("fail")) {
						intentResult.putExtra("pay", false);
						setResult(Activity.RESULT_CANCELED, intentResult);
						PayResultActivity.launch(activity, false, 4, orderNo);
					} else if (result.equals("invalid")) {
					}
					finish();
				}
			}
		}
	}

	// 错误提示弹出框
	public void showMessageDialog(String title, String error_msg, String extMsg) {
		// The title, error and extra message are joined with line breaks, and each empty or null
		// part is skipped.
		String msg = title;
		if (error_msg != null && error_msg.length() != 0) {
			msg = msg + "\n" + error_msg;
		}
		if (extMsg != null && extMsg.length() != 0) {
			msg = msg + "\n" + extMsg;
		}
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				activity);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	@Override protected void onResume() {
		super.onResume();
		awaitingResult = false;
	}

	@Override protected void onStop() {
		// Leaving without a pending payment or login closes the booking screen.
		if (!awaitingResult) {
			finish();
		}
		super.onStop();
	}

	@Override public void loadDataApiError(int code, String msg) {
		showFail(msg);
	}

	@Override public void loadDataFailure(Throwable t) {
		showError(t, mRootView);
	}

	@Override public void showOrderNo(String orderNo) {
		// The order number is kept for the result screen launched in onActivityResult, then passed
		// straight to the payment request.
		this.orderNo = orderNo;
		createPayment(orderNo);
	}

	// 订单创建成功后弹出支付界面
	private void createPayment(String orderNo) {
		PaymentRequest request = new PaymentRequest();

		request.setOrderNo(orderNo);
		request.setPrice(unitPrice);
		// Count, amount and body repeat the values already sent with the order, so they match what
		// the user saw. Only failures are reported from the dialog's callback.
		request.setCount(duration / priceItem.getUnit());
		request.setAmount(totalPrice);
		request.setSubject(field.getName());
		request.setBody(tvStartTime.getText().toString() + " 时长：" + duration + "小时");
		request.setMessage(mMessage.getText().toString());

		PaymentDialog.showPayment(activity, mRootView, request, new PaymentDialog.PaymentCallback() {
			@Override public void onResult(boolean success, String msg) {
				if (!success) {
					showFail(msg);
				}
			}
		});
	}
}

/*
 * Drives the training screens that need no coach search: publishing a request through
 * TrainNowAcitivity's date-time picker and course dialog, the started and finished order screens
 * chosen by ResultBean's point number, and the region picker. Each test sets shared state before
 * opening a screen and follows the screens that taps start. It checks the screens and, for the
 * request, the row the server stored.
 */
package com.example.drivingstudent.train;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.utils.DialogChenShiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OtherScreensTest extends AppTestCase {

	/**
	 * Waits for the SlideDateTimePicker fragment's dialog to show and returns it. The fragment
	 * goes into a one-element array because a lambda can assign only through an effectively final
	 * local.
	 */
	private Dialog timePicker(TrainNowAcitivity now) throws Exception {
		click(now, R.id.btn_time);
		DialogFragment[] picker = new DialogFragment[1];
		waitUntil(() -> (picker[0] = (DialogFragment) now.getSupportFragmentManager().findFragmentByTag("SlideDateTimePicker")) != null
				&& picker[0].getDialog() != null && picker[0].getDialog().isShowing());
		return picker[0].getDialog();
	}

	@Test
	public void trainNowPublishesARequestAndWaits() throws Exception {
		logIn("13800000001");
		TrainNowAcitivity now = open(TrainNowAcitivity.class);
		type(now, R.id.FeiYong, "150");
		click(now, R.id.btn_publish);
		// Only the fee is filled, so publishing is refused and the test stays on the same screen.
		waitForToast("信息填写不完整");

		// DatePicker months count from 0, so the 0 below is the first month, as the expected text
		// shows.
		Dialog picker = timePicker(now);
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2027, 0, 9);
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentHour(14);
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentMinute(30);
		picker.findViewById(R.id.okButton).performClick();
		assertEquals("2027-01-09 14:30", text(now, R.id.tv_time));

		click(now, R.id.KeMu);
		Dialog courses = buttonDialog();
		// The course dialog takes a choice and then OK; the second course gives the text checked
		// below.
		courses.findViewById(R.id.btn_kecheng2).performClick();
		courses.findViewById(R.id.btn_ok).performClick();
		assertEquals("侧方停车", text(now, R.id.KeCheng));
		click(now, R.id.femaleBtn);
		click(now, R.id.rb4);
		click(now, R.id.rb10);
		type(now, R.id.LiuYan, "周末上午");
		click(now, R.id.btn_publish);

		// The waiting screen shows the request, then moves on to the training record.
		WaitAppointmentAcitivity waiting = next(WaitAppointmentAcitivity.class);
		assertEquals("2027-01-09 14:30 科目二 侧方停车 150", text(waiting, R.id.tv_time) + " " + text(waiting, R.id.tv_course) + " "
				+ text(waiting, R.id.tv_xuexi) + " " + text(waiting, R.id.tv_cost));
		next(TrainRecordActivity.class);
		// The first row of the server's requests table holds what was sent, including the message
		// typed into LiuYan.
		Map<String, String> request = server.db("requests").get(0);
		assertEquals("2  需要接送 周末上午", request.get("duration") + " " + request.get("demand") + " " + request.get("message"));
	}

	@Test
	public void pickerCancelKeepsTheTime() throws Exception {
		logIn("13800000001");
		TrainNowAcitivity now = open(TrainNowAcitivity.class);
		Dialog picker = timePicker(now);
		// Cancel leaves the placeholder, so opening the picker alone sets no time.
		picker.findViewById(R.id.cancelButton).performClick();
		assertEquals("请选择时间", text(now, R.id.tv_time));
	}

	@Test
	public void trainStartShowsTheOrderAndItsCoach() throws Exception {
		logIn("13800000001");
		// The point number picks which order the screen loads.
		ResultBean.setPointNum("1006");
		TrainStartAcitivity start = open(TrainStartAcitivity.class);
		waitUntil(() -> text(start, R.id.name).length() > 0);
		assertEquals("刘强 科目二 2026-12-20 15:00 2小时 20元", text(start, R.id.name) + " " + text(start, R.id.pracSub) + " "
				+ text(start, R.id.pointTime) + " " + text(start, R.id.longTime) + " " + text(start, R.id.gratuity));
		assertWholeStars(start, R.id.ztxtRating);
		// The cancel tap raises a button dialog, which is dismissed with its cancel button before
		// the coach button is tried.
		click(start, R.id.Concel);
		buttonDialog().findViewById(R.id.btn_cancel).performClick();
		click(start, R.id.btn_CoachInfo);
		next(CoachInfoAcitivity.class);
	}

	@Test
	public void trainEndLeadsToTheEvaluation() throws Exception {
		logIn("13800000001");
		ResultBean.setPointNum("1005");
		TrainEndAcitivity end = open(TrainEndAcitivity.class);
		waitUntil(() -> text(end, R.id.name).length() > 0);
		assertEquals("刘强 科目三", text(end, R.id.name) + " " + text(end, R.id.pracSub));
		assertWholeStars(end, R.id.ztxtRating);
		ListView events = (ListView) end.findViewById(R.id.lv_trainsrecord);
		row(events, 1).findViewById(R.id.Item_pingjia).performClick();
		next(TrainEvaluateAcitivity.class);
		click(end, R.id.btn_CoachInfo);
		started(CoachInfoAcitivity.class);
	}

	@Test
	public void regionPickerShowsProvincesAndCitiesApartAndClosesOnAnOutsideTouch() throws Exception {
		DialogChenShiActivity region = open(DialogChenShiActivity.class);
		NumberPicker provinces = (NumberPicker) region.findViewById(R.id.province);
		NumberPicker cities = (NumberPicker) region.findViewById(R.id.city);
		assertEquals(Arrays.asList("浙江", "江苏", "上海"), Arrays.asList(provinces.getDisplayedValues()));
		assertEquals("杭州", cities.getDisplayedValues()[cities.getValue()]);
		// Widths are 0 until layout runs, so the check waits for the wheel to be measured.
		waitUntil(() -> cities.getWidth() > 0);
		for (NumberPicker wheel : new NumberPicker[] { provinces, cities }) {
			// a Chinese character is about as wide as the text is high
			float character = ((EditText) wheel.getChildAt(0)).getTextSize();
			for (String name : wheel.getDisplayedValues()) {
				// For example, a three-character name at 40 px text needs at least 120 px. A
				// failure names the province or city.
				assertTrue(name, wheel.getWidth() >= name.length() * character);
			}
		}
		// A down event at the corner goes straight to onTouchEvent, and the screen must then be
		// finishing.
		region.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(region.isFinishing());
	}
}

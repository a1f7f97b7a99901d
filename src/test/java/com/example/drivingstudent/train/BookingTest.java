/*
 * Covers booking a session with a coach and following orders through their statuses.
 * bookingScreen, pickDate and chooseSubject bring the booking screen to a chosen date and subject
 * with slots loaded, and the tests then tap hour slots and submit. The record list, the order
 * screens, cancellation and the start and end confirmations read and change rows of the test
 * server's orders table, which order looks up by pointNum. LoginKey, ResultBean and ResultCoach
 * statics are set before each screen opens, because the screens read them.
 */
package com.example.drivingstudent.train;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.XListView.XListView;
import com.example.drivingstudent.appointmenttrain.AppointmencancelActivity;
import com.example.drivingstudent.appointmenttrain.AppointmencancelDingDanActivity;
import com.example.drivingstudent.appointmenttrain.AppointmentDefeatAcitivity;
import com.example.drivingstudent.appointmenttrain.AppointmentSucceedAcitivity;
import com.example.drivingstudent.appointmenttrain.AppointmentTrainActivity;
import com.example.drivingstudent.appointmenttrain.AppointmentingActivity;
import com.example.drivingstudent.calendar.ui.CalendarView;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.utils.WebUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BookingTest extends AppTestCase {

	/**
	 * Scans the orders table in order and returns the row itself, so put on it changes what the
	 * server later serves. It returns null when no row has that pointNum.
	 */
	private java.util.Map<String, String> order(String pointNum) {
		for (java.util.Map<String, String> order : server.db("orders")) {
			if (order.get("pointNum").equals(pointNum)) {
				return order;
			}
		}
		return null;
	}

	/**
	 * A View overload used for list rows and for the list's own header text.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Opens the booking screen for a coach, as CoachInfoAcitivity's 预约 does. */
	private ActivityController<AppointmentTrainActivity> bookingScreen(String phone, String coach) throws Exception {
		logIn(phone);
		ResultCoach.setCoachNumber(coach);
		// Resetting both placeholders clears whatever an earlier test left in the statics, so the
		// screen starts with no date and no subject.
		LoginKey.setCalendar("请选择时间");
		LoginKey.setKeMuString("请选择科目");
		CoachInfoAcitivity info = open(CoachInfoAcitivity.class);
		waitUntil(() -> text(info, R.id.textView1).length() > 0);
		Thread.sleep(300);
		click(info, R.id.btn_YuYue);
		// A controller is returned so pickDate can pause and resume the screen around the
		// calendar.
		return nextController(AppointmentTrainActivity.class);
	}

	/** Picks the day of next month in the calendar and comes back. */
	private String pickDate(ActivityController<AppointmentTrainActivity> train, int day) throws Exception {
		click(train.get(), R.id.llcalendar);
		// Pausing here and resuming after the pick takes the screen through resume again, as after
		// a real return, before the chosen date is read.
		train.pause();
		CalendarView calendar = next(CalendarView.class);
		click(calendar, R.id.right_img);
		ListAdapter days = ((android.widget.GridView) calendar.findViewById(R.id.calendar_main)).getAdapter();
		int position = 0;
		// Grid cells are searched for the first item equal to the boxed day, and that position is
		// tapped.
		while (!days.getItem(position).equals(day)) {
			position++;
		}
		clickItem(calendar, R.id.calendar_main, position);
		assertTrue(calendar.isFinishing());
		train.resume();
		// The expected string repeats the calendar's arithmetic: on 31 January, adding a month
		// gives the end of February, and setting day 15 gives 15 February.
		Calendar date = Calendar.getInstance();
		date.add(Calendar.MONTH, 1);
		date.set(Calendar.DAY_OF_MONTH, day);
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}

	/** Confirms the subject dialog's choice (科目二) and waits for the day's slots. */
	private void chooseSubject(AppointmentTrainActivity train) throws Exception {
		click(train, R.id.LLCity);
		buttonDialog().findViewById(R.id.btn_ok).performClick();
		// The wait ends once the booked-count text shows zero people, which is how these tests
		// tell that the subject's slots are shown.
		waitUntil(() -> text(train, R.id.fyuyue).equals("已约:0人"));
	}

	/** The booking screen of coach C003 for post-paid 13800000004, with 科目二's slots of the 15th shown. */
	private AppointmentTrainActivity slotsOfThe15th() throws Exception {
		ActivityController<AppointmentTrainActivity> controller = bookingScreen("13800000004", "C003");
		pickDate(controller, 15);
		chooseSubject(controller.get());
		return controller.get();
	}

	@Test
	public void bookASession() throws Exception {
		ActivityController<AppointmentTrainActivity> controller = bookingScreen("13800000004", "C003");
		AppointmentTrainActivity train = controller.get();
		pickDate(controller, 14);
		chooseSubject(train);
		assertEquals("科目二", text(train, R.id.tv_kemu));
		click(train, R.id.iv_appointmentb);// an hour on the 14th, then another day: the hour is dropped

		String date = pickDate(controller, 15);
		assertEquals(date, text(train, R.id.calendar));
		waitUntil(() -> text(train, R.id.fyuyue).equals("已约:0人"));
		// The hour picked on the 14th is gone, so submitting before choosing new hours must be
		// refused.
		click(train, R.id.btn_appointment);
		assertEquals("请选择预约时间段", ShadowToast.getTextOfLatestToast());
		click(train, R.id.iv_appointmentf);
		click(train, R.id.iv_appointmentg);
		// Slots f and g make two hours; the order stores them as times 9 and 10, and the record
		// shows 09:00.
		assertEquals("已选择:2小时", text(train, R.id.yichoose));
		click(train, R.id.maleBtn2);
		click(train, R.id.btn_appointment);
		waitForToast("预约成功！");

		TrainRecordActivity records = next(TrainRecordActivity.class);
		XListView unfinished = (XListView) records.findViewById(R.id.Student_listView1);
		// The count is one order plus two rows that are not orders, and the order sits at position
		// 1.
		waitUntil(() -> unfinished.getAdapter() != null && unfinished.getCount() == 1 + 2);
		View row = row(unfinished, 1);
		assertEquals("预约中 科目二 2小时 " + date + " 09:00", text(row, R.id.Holdspull) + " " + text(row, R.id.pracSub) + " "
				+ text(row, R.id.longTime) + " " + text(row, R.id.pointTime));
		// The new order is taken to be the last row of the orders table.
		java.util.Map<String, String> order = server.db("orders").get(server.db("orders").size() - 1);
		assertEquals("9,10 220 20 需要接送 C003", order.get("orderTime") + " " + order.get("cost") + " " + order.get("gratuity") + " "
				+ order.get("requirement") + " " + order.get("coachNumber"));
	}

	@Test
	public void anotherSubjectDropsTheChosenHours() throws Exception {
		AppointmentTrainActivity train = slotsOfThe15th();
		// One slot gives one hour, and confirming the subject dialog again clears the choice
		// completely, so submitting fails.
		click(train, R.id.iv_appointmentb);
		assertEquals("已选择:1小时", text(train, R.id.yichoose));
		chooseSubject(train);
		assertEquals("", text(train, R.id.yichoose));
		click(train, R.id.btn_appointment);
		assertEquals("请选择预约时间段", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookingFromASupersededLoginShowsTheDialogWithoutTheProgress() throws Exception {
		AppointmentTrainActivity train = slotsOfThe15th();
		click(train, R.id.iv_appointmentf);
		WebUtils.post("https://api.drivingapp.example/Student/denglu", "cellPhone", "13800000004",
				"password", "e14fcd72fc01736928c70c08a0328de5");// 另一台设备登录
		click(train, R.id.btn_appointment);
		buttonDialog();
		// The dialog must be the only feedback: no ProgressDialog may still be showing behind it.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	@Test
	public void atMostFourHours() throws Exception {
		AppointmentTrainActivity train = slotsOfThe15th();
		// Five slots are tapped, but the count stops at four hours and the booked-count line stays
		// visible.
		for (int id : new int[] { R.id.iv_appointmentb, R.id.iv_appointmentc, R.id.iv_appointmentd, R.id.iv_appointmente,
				R.id.iv_appointmentf }) {
			click(train, id);
		}
		assertEquals("已选择:4小时", text(train, R.id.yichoose));
		assertEquals(View.VISIBLE, train.findViewById(R.id.fyuyue).getVisibility());
	}

	private TrainRecordActivity records(String phone, String groupkey) throws Exception {
		logIn(phone);
		LoginKey.setGroupkey(groupkey);
		return open(TrainRecordActivity.class);
	}

	private static XListView list(TrainRecordActivity records, int id) {
		return (XListView) records.findViewById(id);
	}

	@Test
	public void recordsInBothTabsOpenTheScreenOfTheirStatus() throws Exception {
		// Blanking the time of order 1004 checks that a record without a time is still listed.
		order("1004").put("pointTime", "");// 没有预约时间的记录
		TrainRecordActivity records = records("13800000001", "0");
		XListView unfinished = list(records, R.id.Student_listView1);
		XListView finished = list(records, R.id.Student_listView2);
		// Each tab holds four orders plus two extra rows, so both counts are 6.
		waitUntil(() -> unfinished.getAdapter() != null && unfinished.getCount() == 4 + 2
				&& finished.getAdapter() != null && finished.getCount() == 4 + 2);
		assertEquals("预约中", text(row(unfinished, 1), R.id.Holdspull));
		assertEquals("订单失效", text(row(finished, 1), R.id.Holdspull));

		LoginKey.setLoginQie("MainAcitivity_Login");// as a fresh start leaves it
		// Each row opens the screen for its status: finished 2 is expired, unfinished 1 is pending
		// and 2 accepted, and finished 3 and 4 are to evaluate and already evaluated.
		clickRow(finished, 2);
		click(next(AppointmentDefeatAcitivity.class), R.id.lbutton_fanhui);
		started(TrainRecordActivity.class);
		clickRow(unfinished, 1);
		started(AppointmentingActivity.class);
		// Opening the pending row stores its pointNum in ResultBean for the screen it opens.
		assertEquals("1007", ResultBean.getPointNum());
		clickRow(unfinished, 2);
		started(AppointmentSucceedAcitivity.class);
		clickRow(finished, 3);
		started(TrainEvaluateAcitivity.class);
		clickRow(finished, 4);
		started(EvaluateOverAcitivity.class);

		// Position 5 is the last row (count 6 minus 1); tapping it reloads the list, after which
		// the header shows the fresh time and the count is still 6.
		row(unfinished, 5).performClick();// 查看更多
		waitUntil(() -> text(unfinished, R.id.xlistview_header_time).equals("最近更新：刚刚") && unfinished.getCount() == 6);
	}

	@Test
	public void cancelAPendingOrder() throws Exception {
		logIn("13800000001");
		ResultBean.setPointNum("1007");
		// The pending screen reads the order from ResultBean's pointNum, and after the cancel it
		// returns to the record list.
		LoginKey.setLoginQie("TrainRecord");
		AppointmentingActivity pending = open(AppointmentingActivity.class);
		waitUntil(() -> text(pending, R.id.pracSub).length() > 0);
		assertEquals("2026-12-21 10:00 2小时", text(pending, R.id.pointTime) + " " + text(pending, R.id.longTime));
		click(pending, R.id.btn_Concel);
		AppointmencancelActivity cancel = next(AppointmencancelActivity.class);
		type(cancel, R.id.liuuyamn, "临时出差");
		click(cancel, R.id.btn_Concel);
		waitForToast("取消成功");
		next(TrainRecordActivity.class);
		// The cancelled status and the typed reason are both stored on the order row.
		assertEquals("取消 临时出差", order("1007").get("Holdspull") + " " + order("1007").get("reason"));
	}

	@Test
	public void cancelAnAcceptedOrder() throws Exception {
		logIn("13800000001");
		ResultBean.setPointNum("1006");
		LoginKey.setYuyuekey("订单生效");
		LoginKey.setLoginQie("TrainRecord");
		// A rating of 4.50 checks how a half star is drawn: the bar must show at least 4, and
		// assertWholeStars is applied to it.
		server.db("coaches").get(0).put("starLlevel", "4.50");// 半颗星
		AppointmentSucceedAcitivity accepted = open(AppointmentSucceedAcitivity.class);
		waitUntil(() -> text(accepted, R.id.name).length() > 0);
		assertTrue(((RatingBar) accepted.findViewById(R.id.ztxtRating)).getRating() >= 4);
		assertEquals("订单生效 刘强 需要接送", text(accepted, R.id.state) + " " + text(accepted, R.id.name) + " "
				+ text(accepted, R.id.jiesong));
		assertWholeStars(accepted, R.id.ztxtRating);
		click(accepted, R.id.Concel);
		click(next(AppointmencancelDingDanActivity.class), R.id.btn_Concel);
		waitForToast("取消成功");
		next(TrainRecordActivity.class);
		assertEquals("取消", order("1006").get("Holdspull"));
	}

	/**
	 * Opens order pointNum as an ongoing session and waits until its event list holds at least one
	 * event besides the two extra rows.
	 */
	private AppointmentSucceedAcitivity session(String pointNum) throws Exception {
		logIn("13800000001");
		ResultBean.setPointNum(pointNum);
		LoginKey.setYuyuekey("练车中");
		LoginKey.setLoginQie("TrainRecord");
		AppointmentSucceedAcitivity session = open(AppointmentSucceedAcitivity.class);
		XListView events = (XListView) session.findViewById(R.id.lv_trainsrecord);
		waitUntil(() -> events.getAdapter() != null && events.getCount() > 2);
		return session;
	}

	private static View lastEvent(AppointmentSucceedAcitivity session) {
		XListView events = (XListView) session.findViewById(R.id.lv_trainsrecord);
		// getView with a null view builds a new row for position count minus 2, the last event, so
		// text changed after a tap is read from the current data.
		return events.getAdapter().getView(events.getCount() - 2, null, events);
	}

	@Test
	public void sessionWithoutNetworkOpensTheNoNetworkScreen() throws Exception {
		logIn("13800000001");
		ResultBean.setPointNum("1006");
		LoginKey.setYuyuekey("订单生效");
		// HEAD_URL is pointed at an address the request cannot load, which must send the screen to
		// the no-network screen.
		openWith(AppointmentSucceedAcitivity.class, "HEAD_URL", "https://service.example:1/Student/huoquyuyue");
		started(MainActivity_Nonet.class);
	}

	@Test
	public void confirmTheCoachStartWithinOneKilometre() throws Exception {
		AppointmentSucceedAcitivity session = session("1006");
		View event = lastEvent(session);
		// Order 1006's last event asks the student to confirm the coach's start; confirming within
		// one kilometre turns the order into a session in progress.
		assertEquals("教练发起开始,请确认 确定", text(event, R.id.item_content) + " " + text(event, R.id.Item_pingjia));
		event.findViewById(R.id.Item_pingjia).performClick();
		waitForToast("确认成功");
		assertEquals("已确定", text(lastEvent(session), R.id.Item_pingjia));
		assertEquals("练车中", order("1006").get("Holdspull"));
	}

	@Test
	public void confirmingFartherThanOneKilometreIsRefused() throws Exception {
		AppointmentSucceedAcitivity session = session("1000");
		lastEvent(session).findViewById(R.id.Item_pingjia).performClick();
		// The distance in the toast is computed, so the wait matches on a prefix; String.valueOf
		// turns a missing toast into the text null instead of failing.
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您与教练距离为"));
		assertEquals("您与教练距离为2.9千米超过1千米，不能开始练车！", ShadowToast.getTextOfLatestToast());
		assertEquals("订单生效", order("1000").get("Holdspull"));
	}

	@Test
	public void confirmedEndLeadsToPayment() throws Exception {
		// Order 1005's last event is the end of the session; confirming it opens payment and marks
		// the order unpaid.
		AppointmentSucceedAcitivity session = session("1005");
		lastEvent(session).findViewById(R.id.Item_pingjia).performClick();
		next(UnpaymentAcitivity.class);
		assertEquals("待支付", order("1005").get("Holdspull"));
	}

	@Test
	public void expiredOrderBooksAgain() throws Exception {
		logIn("13800000001");
		ResultBean.setPointNum("1004");
		LoginKey.setLoginQie("TrainRecord");
		AppointmentDefeatAcitivity expired = open(AppointmentDefeatAcitivity.class);
		waitUntil(() -> text(expired, R.id.pointTime).length() > 0);
		assertEquals("科目二 2026-11-23 10:00 1小时", text(expired, R.id.pracSub) + " " + text(expired, R.id.pointTime) + " "
				+ text(expired, R.id.longTime));
		// Clearing the coach number shows that the rebook button sets it from the expired order,
		// here C001.
		ResultCoach.setCoachNumber("");
		click(expired, R.id.Concel);
		AppointmentTrainActivity again = next(AppointmentTrainActivity.class);
		assertEquals("C001", ResultCoach.getCoachNumber());
		// Back from the new booking screen returns to the expired order.
		click(again, R.id.lbutton_fanhui);
		started(AppointmentDefeatAcitivity.class);
	}
}

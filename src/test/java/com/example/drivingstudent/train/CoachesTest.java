/*
 * Drives the coach screens through AppTestCase's helpers: log in, open a home-grid item, follow
 * the screens that taps start, and check the screens or the server's tables. Several tests edit
 * one coach row's starLlevel before the screen that shows it loads. Map tests count the markers
 * AppointmentedActivity adds to BaiduMap. List tests read XListView rows, whose adapter also
 * counts a header and a footer. LoginKey and ResultCoach steer the city, filter and coach the
 * screens use.
 */
package com.example.drivingstudent.train;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.XListView.XListView;
import com.example.drivingstudent.appointmenttrain.AppointmentTrainActivity;
import com.example.drivingstudent.appointmenttrain.AppointmentedActivity;
import com.example.drivingstudent.appointmenttrain.CoachListActivity;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultCoach;
import com.example.drivingstudent.utils.DialogBoHaoActivity;
import com.example.drivingstudent.utils.DialogCoachActivity;
import com.example.drivingstudent.utils.DialogKeMuActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CoachesTest extends AppTestCase {

	/**
	 * LoginKey is set through static setters, so each test starts from these values rather than
	 * from what an earlier test left. A test that needs another city sets it after this.
	 */
	@Before
	public void inQuzhou() {
		LoginKey.setBDcity("衢州");
		LoginKey.setCkey("");
		LoginKey.setDiTuKey("可切换");
		LoginKey.setShaiXuan("不筛选");
		LoginKey.setIsYuYue("可以");
	}

	private static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	private static BaiduMap map(AppointmentedActivity screen) {
		return ((MapView) screen.findViewById(R.id.mapview)).getMap();
	}

	/** Coaches shown on the map (markers are titled with the coach's index in the reply). */
	private static long coaches(AppointmentedActivity screen) {
		// Distinct titles keep the count at 3 even if a reload stacks a second set of markers on
		// the same coaches. The restart test compares this count with the raw marker count to
		// catch that.
		return map(screen).getMarkers().stream().map(m -> m.getTitle()).distinct().count();
	}

	@Test
	public void mapShowsTheCityCoachesByLicenceAndOpensACoach() throws Exception {
		// This row is coach C003, the one reached from the C1 map below, so the star check there
		// sees the edited rating.
		server.db("coaches").get(2).put("starLlevel", "3.50");// 半颗星
		clickItem(logIn("13800000001"), R.id.gv_home, 0);
		AppointmentedActivity mapScreen = next(AppointmentedActivity.class);
		waitUntil(() -> coaches(mapScreen) == 3);

		click(mapScreen, R.id.btn_KeMu);
		click(next(DialogKeMuActivity.class), R.id.Cone);
		// Choosing a licence starts a new AppointmentedActivity instead of redrawing the old one,
		// and it narrows the 3 coaches to 2.
		AppointmentedActivity c1 = next(AppointmentedActivity.class);
		waitUntil(() -> coaches(c1) == 2);
		assertEquals("学驾C1", text(c1, R.id.btn_KeMu));

		// performMarkerClick goes to the listener the screen registered, as a tap would. Marker 1
		// of the C1 map is the coach checked below.
		map(c1).performMarkerClick(map(c1).getMarkers().get(1));
		DialogCoachActivity coach = next(DialogCoachActivity.class);
		assertEquals("赵磊", text(coach, R.id.name));
		assertWholeStars(coach, R.id.ztxtRating);
		click(coach, R.id.main_dialog_layout);
		next(CoachInfoAcitivity.class);
		assertEquals("C003", ResultCoach.getCoachNumber());
	}

	@Test
	public void cityWithoutCoachesShowsTheNotice() throws Exception {
		// Replaces the @Before city with one that has no coaches, so the map screen opens with the
		// notice dialog.
		LoginKey.setBDcity("宁波");
		clickItem(logIn("13800000001"), R.id.gv_home, 0);
		ActivityController<AppointmentedActivity> controller = nextController(AppointmentedActivity.class);
		AppointmentedActivity mapScreen = controller.get();
		AlertDialog notice = buttonDialog();
		// The message is read as the first child of the OK button's parent, so the dialog layout
		// must keep it there.
		assertEquals("当前城市暂无教练", ((android.widget.TextView) ((android.view.ViewGroup) notice.findViewById(R.id.btn_ok).getParent()).getChildAt(0)).getText().toString());
		notice.findViewById(R.id.btn_ok).performClick();
		// the located city then takes over
		waitUntil(() -> coaches(mapScreen) == 3);
		assertEquals("衢州", text(mapScreen, R.id.btn_DiQu));
		assertTrue(map(mapScreen).isMyLocationEnabled() && map(mapScreen).getLocationData() != null);

		controller.pause().stop().restart().start().resume();// 回到地图：再定位一次，重新加载
		// All 3 coaches are already on the map before the restart, so the pause lets the reload
		// begin; without it the wait below could pass on the old markers.
		Thread.sleep(500);
		waitUntil(() -> coaches(mapScreen) == 3);
		// 3 markers in all, not 6, shows the reload cleared the old markers first. The distinct
		// count would read 3 either way.
		assertEquals(3, map(mapScreen).getMarkers().size());
	}

	/**
	 * Fakes a drag from y 10 down to y 500, with events 100 ms apart sharing one down time, which
	 * XListView takes as pull-to-refresh.
	 */
	private static void pull(XListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
	}

	@Test
	public void listShowsTheCoachesAndReloads() throws Exception {
		clickItem(logIn("13800000001"), R.id.gv_home, 3);
		CoachListActivity listScreen = next(CoachListActivity.class);
		XListView list = (XListView) listScreen.findViewById(R.id.LVAppointmentId);
		server.db("coaches").get(3).put("starLlevel", "4.50");// 半颗星
		// 4 coach rows plus header and footer give 6. Row 1 is the first coach, since row 0 is the
		// header.
		waitUntil(() -> list.getAdapter().getCount() == 4 + 2);
		View first = row(list, 1);
		assertEquals("刘强 衢州安达驾校 柯城区训练场 100 C1 5.0", text(first, R.id.tv_name) + " " + text(first, R.id.tv_driving) + " "
				+ text(first, R.id.tv_address) + " " + text(first, R.id.tv_price) + " " + text(first, R.id.tv_subject) + " "
				+ ((android.widget.RatingBar) first.findViewById(R.id.ztxtRating22)).getRating());

		pull(list);
		assertEquals("正在加载...", text(list, R.id.xlistview_header_hint_textview));
		waitUntil(() -> text(list, R.id.xlistview_header_time).equals("最近更新：刚刚"));
		waitUntil(() -> list.getAdapter().getCount() == 4 + 2);
		// Row 5 is the footer (header 0, coaches 1 to 4). After the tap the footer hint returns
		// and the count stays at 6, so no further coaches came.
		row(list, 5).performClick();
		waitUntil(() -> text(list, R.id.xlistview_footer_hint_textview).equals("查看更多") && list.getAdapter().getCount() == 6);

		clickRow(list, 4);
		next(CoachInfoAcitivity.class);
		assertEquals("C004", ResultCoach.getCoachNumber());
	}

	@Test
	public void filterByCoachOrSchoolName() throws Exception {
		clickItem(logIn("13800000001"), R.id.gv_home, 3);
		click(next(CoachListActivity.class), R.id.shaixuan);
		CoachChooseActivity choose = next(CoachChooseActivity.class);
		click(choose, R.id.btn_publish);
		assertEquals("请输入完成信息", ShadowToast.getTextOfLatestToast());
		type(choose, R.id.jiaxiao, "平安");
		server.db("coaches").get(2).put("starLlevel", "3.50");// 半颗星
		click(choose, R.id.btn_publish);
		XListView list = (XListView) next(CoachListActivity.class).findViewById(R.id.LVAppointmentId);
		waitUntil(() -> list.getAdapter().getCount() == 1 + 2);
		assertEquals("赵磊 90元", text(row(list, 1), R.id.tv_name) + " " + text(row(list, 1), R.id.tv_price));

		LoginKey.setShaiXuan("筛选");
		// With LoginKey's filter value changed, a fresh choose screen searched by a coach name
		// fragment ends in the no-results toast on the list screen.
		CoachChooseActivity none = open(CoachChooseActivity.class);
		type(none, R.id.jiaolian, "王");
		click(none, R.id.btn_publish);
		next(CoachListActivity.class);
		waitForToast("没有相关信息");
	}

	@Test
	public void coachDetailsCallSchoolAndReviews() throws Exception {
		logIn("13800000001");
		ResultCoach.setCoachNumber("C001");
		server.db("coaches").get(0).put("starLlevel", "4.50");// 半颗星
		// PATH_URL is given an address that never answers, so no details load and the taps below
		// run on an empty screen.
		CoachInfoAcitivity failed = openWith(CoachInfoAcitivity.class, "PATH_URL", "https://service.example:1/Student/jiaolianxiangq");
		click(failed, R.id.TV_Drivinginfo);// 没有教练详情：点了不跳转
		click(failed, R.id.btn_YuYue);
		CoachInfoAcitivity info = open(CoachInfoAcitivity.class);
		waitUntil(() -> text(info, R.id.textView1).length() > 0);
		assertEquals("刘强 衢州安达驾校 C1 教练车 C1 浙H001学 8 ZG C001 100 90%".replace("ZG C001", "ZGC001"),
				text(info, R.id.textView1) + " " + text(info, R.id.TV_Drivinginfo) + " " + text(info, R.id.textView3) + " "
						+ text(info, R.id.kemu) + " " + text(info, R.id.chepai) + " " + text(info, R.id.jialing) + " "
						+ text(info, R.id.binahao) + " " + text(info, R.id.danjiaqian) + " " + text(info, R.id.textView5));

		click(info, R.id.bohao);
		DialogBoHaoActivity call = next(DialogBoHaoActivity.class);
		assertEquals("13900000001", text(call, R.id.haoma));
		click(call, R.id.haoma);
		android.content.Intent dial = nextIntent();
		assertEquals(android.content.Intent.ACTION_CALL + " tel:13900000001", dial.getAction() + " " + dial.getDataString());

		click(info, R.id.TV_Drivinginfo);
		DridingInfoActivity school = next(DridingInfoActivity.class);
		waitUntil(() -> text(school, R.id.tv_jiaxiao).length() > 0
				&& ((android.widget.GridView) school.findViewById(R.id.gv_coach)).getCount() == 2);
		assertEquals("衢州安达驾校 92% 40辆", text(school, R.id.tv_jiaxiao) + " " + text(school, R.id.tongguolv) + " "
				+ text(school, R.id.cheliang));

		server.db("evaluations").get(0).put("coachline", "4.50");// 半颗星
		click(info, R.id.btn_Look);
		XListView reviews = (XListView) next(LookEvaluateAcitvity.class).findViewById(R.id.refreshListView);
		waitUntil(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 3 + 2);
		assertEquals("刘教练讲解细致，很有耐心。", text(row(reviews, 1), R.id.tv_evalute));
	}

	/**
	 * Logs in, opens the given coach's details, waits for the name and taps book. The caller reads
	 * the outcome from a toast, a dialog or the next screen.
	 */
	private CoachInfoAcitivity book(String phone, String coach) throws Exception {
		MainAcitivity_Login home = logIn(phone);
		ResultCoach.setCoachNumber(coach);
		CoachInfoAcitivity info = open(CoachInfoAcitivity.class);
		waitUntil(() -> text(info, R.id.textView1).length() > 0);
		Thread.sleep(300);
		click(info, R.id.btn_YuYue);
		return info;
	}

	@Test
	public void bookingChecks() throws Exception {
		// This account may book only the coach it enrolled with: C002 is refused, and C001 asks
		// for confirmation before the booking screen opens.
		book("13800000001", "C002");
		waitForToast("您只能预约您报名的教练");
		book("13800000001", "C001");
		buttonDialog().findViewById(R.id.btn_ok).performClick();
		next(AppointmentTrainActivity.class);

		// This account may book any coach of its school: C001 is refused, and C003 goes to booking
		// with no dialog.
		book("13800000004", "C001");
		waitForToast("您只能预约您报名驾校中的教练");
		book("13800000004", "C003");
		started(AppointmentTrainActivity.class);

		book("13800000002", "C001");
		waitForToast("您还在审核中，请耐心等待！");

		book("13800000005", "C002");
		waitForToast("您有未支付的订单，当前不能预约！");
	}
}

/*
 * Exercises the home screen after login. It covers the dashboard's student details, newest order,
 * banner and avatar; the tile and menu grids, whose targets follow the enrolment status; the city
 * picker; the side menu and logout; and the dialog shown after the same account logs in elsewhere.
 * Tests that need the screen's resume step to run again keep an ActivityController and call
 * pause().resume(). LoginKey values are set before the screen they affect is opened or resumed.
 */
package com.example.drivingstudent.index;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.appointmenttrain.AppointmenexamActivity;
import com.example.drivingstudent.appointmenttrain.AppointmentedActivity;
import com.example.drivingstudent.appointmenttrain.AppointmentingActivity;
import com.example.drivingstudent.appointmenttrain.CoachListActivity;
import com.example.drivingstudent.appointmenttrain.KnowledgeActivity;
import com.example.drivingstudent.appointmenttrain.StatisticsHourActivity;
import com.example.drivingstudent.appointmenttrain.SystemInfoActivity;
import com.example.drivingstudent.appointmenttrain.TuPianActivity;
import com.example.drivingstudent.apply.AccountInfoAcitivity;
import com.example.drivingstudent.apply.ApplyAcitivity;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.selectcity.ActivitySelectCity;
import com.example.drivingstudent.train.TrainPayRecordAcitivity;
import com.example.drivingstudent.train.TrainRecordActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

	@Test
	public void dashboardShowsTheStudentAndTheNewestOrder() throws Exception {
		// The city is set before login because the city button is asserted right after it.
		LoginKey.setBDcity("衢州");
		MainAcitivity_Login home = logIn("13800000001");
		assertEquals("张伟", text(home, R.id.name));
		assertEquals("13800000001", text(home, R.id.phone));
		assertEquals("衢州", text(home, R.id.btn_DiQu));
		assertEquals("预约中", text(home, R.id.tv_issubscribe));
		assertEquals("张伟", text(home, R.id.xuejianame));
		assertEquals("2小时", text(home, R.id.longTime));
		assertEquals("科目二", text(home, R.id.kemu));
		assertEquals("2026-12-21", text(home, R.id.pointTime));
		ViewPager banner = (ViewPager) home.findViewById(R.id.adv_pager);
		// The adapter may still be null just after login, so both the adapter and the page count
		// are polled.
		waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
		ImageView page1 = (ImageView) banner.getChildAt(0), page2 = (ImageView) banner.getChildAt(1);
		ImageView head = (ImageView) home.findViewById(R.id.btn_back);
		// served is true only for a bitmap whose width equals SchoolServer.IMAGE_WIDTH, so this
		// waits until all three views hold server images.
		waitUntil(() -> served(page1) && served(page2) && served(head));
		// Sampling pixel (1,1) shows that the two banner pages hold different pictures and that
		// the head image is not plain white.
		assertNotEquals(pixel(page1), pixel(page2));
		assertNotEquals(Color.WHITE, pixel(head));

		click(home, R.id.ChaKanYuYue);
		next(AppointmentingActivity.class);
	}

	/** Whether the view holds the server's picture rather than a placeholder. */
	private static boolean served(ImageView view) {
		// Any drawable that is not a BitmapDrawable counts as not served, and so does a bitmap of
		// any other width.
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == SchoolServer.IMAGE_WIDTH;
	}

	private static int pixel(ImageView view) {
		// The cast is unchecked, so call this only once served holds; otherwise it throws
		// ClassCastException.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void withoutOrdersTheCityCountsShowAndOpenTheMap() throws Exception {
		LoginKey.setBDcity("衢州");
		MainAcitivity_Login home = logIn("13800000004");
		// This account has no orders, so the wait covers two things: the city-count block being
		// shown and its vehicle count being filled.
		waitUntil(() -> home.findViewById(R.id.CheLiang).isShown() && text(home, R.id.cheliang).length() > 0);
		assertEquals("2", text(home, R.id.jiaxiaoshuliang));
		assertEquals("3", text(home, R.id.cheliang));
		click(home, R.id.CheLiang);
		started(AppointmentedActivity.class);
	}

	@Test
	public void tilesAndMenuFollowTheEnrolmentStatus() throws Exception {
		// The same gv_home cells (0 to 3) and gv_menu cells (0 to 5) are tapped under four
		// accounts, and the enrolment status decides whether each tap opens a screen, a toast or a
		// dialog.
		MainAcitivity_Login enrolled = logIn("13800000001");
		clickItem(enrolled, R.id.gv_home, 0);
		started(AppointmentedActivity.class);
		clickItem(enrolled, R.id.gv_home, 1);
		// The toast is read without waiting, so the tap itself shows it.
		assertEquals("您已报名成功，可以去预约练车啦！", ShadowToast.getTextOfLatestToast());
		clickItem(enrolled, R.id.gv_home, 3);
		started(CoachListActivity.class);
		clickItem(enrolled, R.id.gv_home, 2);// 暂未开放
		assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		clickItem(enrolled, R.id.gv_menu, 3);
		started(AppointmenexamActivity.class);
		clickItem(enrolled, R.id.gv_menu, 1);
		started(StatisticsHourActivity.class);
		clickItem(enrolled, R.id.gv_menu, 2);
		started(TrainPayRecordAcitivity.class);
		clickItem(enrolled, R.id.gv_menu, 4);
		started(KnowledgeActivity.class);
		clickItem(enrolled, R.id.gv_menu, 5);
		started(SystemInfoActivity.class);
		clickItem(enrolled, R.id.gv_menu, 0);
		started(TrainRecordActivity.class);
		// The home screen is finishing by the end of these taps, so this check comes only after
		// all of them.
		assertTrue(enrolled.isFinishing());

		MainAcitivity_Login underReview = logIn("13800000002");
		clickItem(underReview, R.id.gv_home, 3);
		assertEquals("您的报名信息正在审核中，请耐心等待！", ShadowToast.getTextOfLatestToast());

		MainAcitivity_Login notEnrolled = logIn("13800000003");
		clickItem(notEnrolled, R.id.gv_home, 0);
		assertEquals("您未填写报名信息，请先填写报名信息！", ShadowToast.getTextOfLatestToast());
		// Without enrolment, both tiles and the exam menu lead to the application form.
		started(ApplyAcitivity.class);
		clickItem(notEnrolled, R.id.gv_home, 1);
		started(ApplyAcitivity.class);
		clickItem(notEnrolled, R.id.gv_menu, 3);
		started(ApplyAcitivity.class);

		MainAcitivity_Login unknown = openWith(MainAcitivity_Login.class, "BAOMING_URL",
				"https://plat.drivingschool.example:1/Student/baomingxinxi");// 报名状态没有加载到
		// With no status loaded, both taps together must open nothing but the no-network screen,
		// which is checked once after them.
		clickItem(unknown, R.id.gv_home, 0);
		clickItem(unknown, R.id.gv_menu, 3);
		onlyTheNoNetworkScreenOpened();
	}

	@Test
	public void bannerTapOpensItsArticle() throws Exception {
		MainAcitivity_Login home = logIn("13800000001");
		ViewPager banner = (ViewPager) home.findViewById(R.id.adv_pager);
		// The second page is tapped, so the article that opens belongs to that page and not only
		// to the first one.
		waitUntil(() -> banner.getChildCount() > 1);
		banner.getChildAt(1).performClick();
		TuPianActivity article = next(TuPianActivity.class);
		WebView page = (WebView) article.findViewById(R.id.neirong);
		waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);// 内容里的 % 和 # 不当作网址编码
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>科目二考试技巧</h3>"));
	}

	@Test
	public void chosenCityShowsOnReturn() throws Exception {
		// The controller is kept so that pause().resume() can rerun the home screen's resume step
		// after the city list closes.
		ActivityController<MainAcitivity_Login> home = homeController("13800000001");
		click(home.get(), R.id.btn_DiQu);
		ActivitySelectCity select = next(ActivitySelectCity.class);
		// Row 1 stores its city in LoginKey and closes the list at once; the button text changes
		// only after the resume.
		clickItem(select, R.id.list_view, 1);
		assertTrue(select.isFinishing());
		assertEquals("杭州", LoginKey.getBDcity());
		home.pause().resume();
		assertEquals("杭州", text(home.get(), R.id.btn_DiQu));

		ActivitySelectCity located = open(ActivitySelectCity.class);
		// The located row gets its text asynchronously; tapping its layout sets both the city and
		// EDDiZhi.
		waitUntil(() -> text(located, R.id.gps_city).length() > 0);
		click(located, R.id.gps_city_lay);
		assertEquals("衢州", LoginKey.getBDcity());
		assertEquals("定位", LoginKey.getEDDiZhi());
	}

	@Test
	public void sideMenuOpensClosesAndLogsOut() throws Exception {
		MainAcitivity_Login home = logIn("13800000001");
		click(home, R.id.btn_personal);
		// LoginKey's close flag follows the side menu. It reads close while the menu is open and
		// open once the back key has shut it, so back closes the menu here instead of leaving
		// home.
		assertEquals("close", LoginKey.getClose());
		// getGlobalVisibleRect is true only while part of the logout button is on screen, which
		// shows the menu is really open.
		assertTrue(home.findViewById(R.id.btnTuiChu).getGlobalVisibleRect(new android.graphics.Rect()));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("open", LoginKey.getClose());

		click(home, R.id.btn_personal);
		click(home, R.id.LV_Personage);
		started(AccountInfoAcitivity.class);
		click(home, R.id.btnTuiChu);
		started(LoginActivity.class);
		assertTrue(home.isFinishing());
		// The default x tells a missing key apart from a stored empty string, so logout must leave
		// both entries present and empty.
		assertEquals("", home.getSharedPreferences("userinfo", 0).getString("name", "x"));
		assertEquals("", home.getSharedPreferences("userinfo", 0).getString("pwd", "x"));
	}

	@Test
	public void loggedInElsewhereShowsTheDialog() throws Exception {
		ActivityController<MainAcitivity_Login> home = homeController("13800000001");
		// A login for the same phone, sent outside the app, is what the home screen reacts to on
		// its next resume by showing a two-button dialog.
		Post.flag("http://api.drivingapp.example/Student/denglu", "cellPhone", "13800000001",
				"password", "e14fcd72fc01736928c70c08a0328de5");
		home.pause().resume();
		buttonDialog().findViewById(R.id.btn_cancel).performClick();
		started(FindPwdAcitivity.class);

		// The dialog appears again on every resume: cancel leads to password reset, and ok
		// finishes the home screen.
		home.pause().resume();
		buttonDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(home.get().isFinishing());
	}
}

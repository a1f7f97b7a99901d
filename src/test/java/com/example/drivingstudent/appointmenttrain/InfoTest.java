/*
 * Drives the knowledge-base, exam-booking and system-info screens from the logged-in home menu,
 * and checks what each screen shows and where its buttons lead. Each test logs in and taps a
 * gv_menu cell by position: 4 is knowledge, 3 is exam booking and 5 is system info. It then
 * follows started activities with next, and intents handed outside the app with nextIntent. Text
 * that comes over the network is awaited, while local results are asserted at once.
 */
package com.example.drivingstudent.appointmenttrain;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InfoTest extends AppTestCase {

	@Test
	public void knowledgeBase() throws Exception {
		clickItem(logIn("13800000001"), R.id.gv_menu, 4);
		KnowledgeActivity knowledge = next(KnowledgeActivity.class);

		click(knowledge, R.id.btn_flow);
		StudentFlowActivity flow = next(StudentFlowActivity.class);
		assertTrue(text(flow, R.id.tv_flow).startsWith("1. 报名"));
		// The back key goes straight to onKeyDown, which checks that the flow screen hands control
		// back to the knowledge screen.
		flow.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next(KnowledgeActivity.class);

		click(knowledge, R.id.btn_problem);
		CommonProblemActivity problem = next(CommonProblemActivity.class);
		waitUntil(() -> text(problem, R.id.tv_common).contains("问：如何预约练车？"));
		// The problem screen is opened again with its PATH_URL extra pointing at an image, so the
		// reply it gets cannot be read as data.
		openWith(CommonProblemActivity.class, "PATH_URL", "https://plat.drivingschool.example/up/guanyuwomen.png");
		waitForToast("网络错误");// 回的不是JSON

		click(knowledge, R.id.rlkaoshi);
		// The exam-guide row leaves the app with an ACTION_VIEW intent instead of opening one of
		// its own screens.
		Intent browser = nextIntent();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.exam8.com/zige/jiashiyuan/", browser.getDataString());
	}

	@Test
	public void examBookingHandsEachRegionToTheBrowser() throws Exception {
		clickItem(logIn("13800000001"), R.id.gv_menu, 3);
		AppointmenexamActivity exam = next(AppointmenexamActivity.class);
		// All eleven region links are checked in turn, and each must do two things: take the
		// url_bt colour once tapped, and fire its own ACTION_VIEW intent with an http address.
		int[] regions = { R.id.url1, R.id.url2, R.id.url3, R.id.url4, R.id.url5, R.id.url6, R.id.url7, R.id.url8, R.id.url9,
				R.id.url10, R.id.url11 };
		for (int region : regions) {
			click(exam, region);
			assertEquals(exam.getColor(R.color.url_bt), ((TextView) exam.findViewById(region)).getCurrentTextColor());// 点过的颜色
			Intent browser = nextIntent();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertTrue(browser.getDataString().startsWith("http"));
		}
	}

	@Test
	public void systemInfoAboutUsAndFeedback() throws Exception {
		MainAcitivity_Login home = logIn("13800000001");
		clickItem(home, R.id.gv_menu, 5);
		SystemInfoActivity info = next(SystemInfoActivity.class);
		assertEquals("1.0", text(info, R.id.banben));

		click(info, R.id.rl_guanyu);
		AboutUsActivity about = next(AboutUsActivity.class);
		waitUntil(() -> text(about, R.id.tv_aboutus).startsWith("本平台为驾校学员提供"));
		click(about, R.id.lbutton_fanhui);
		SystemInfoActivity back = next(SystemInfoActivity.class);

		click(back, R.id.rl_yijian);
		OpinionActivity opinion = next(OpinionActivity.class);
		// Submitting before typing anything must fail first; the same screen must then succeed
		// once text has been entered.
		click(opinion, R.id.tv_tijiao);
		waitForToast("反馈失败");
		type(opinion, R.id.tv_opinion, "希望增加夜间练车时段");
		click(opinion, R.id.tv_tijiao);
		waitForToast("反馈成功");
		assertTrue(opinion.isFinishing());
		// The text is read from row 0 of the feedback table, so the check holds only if that table
		// starts empty.
		assertEquals("希望增加夜间练车时段", server.db("feedback").get(0).get("feedback"));
	}
}

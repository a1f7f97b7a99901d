/*
 * Follows a student's orders through paying, evaluating, booking again, the payment record and the
 * class-hour figures. orderOf logs in and sets ResultBean's point number and LoginKey's LoginQie
 * before a test opens an order screen. Tests check the screens and the Holdspull value the server
 * keeps on the order afterwards, found through order().
 */
package com.example.drivingstudent.train;

import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.XListView.XListView;
import com.example.drivingstudent.appointmenttrain.AppointmentTrainActivity;
import com.example.drivingstudent.appointmenttrain.StatisticsHourActivity;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultBean;
import com.example.drivingstudent.result.ResultCoach;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayTest extends AppTestCase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * A linear search of the orders table by pointNum. It gives null when no row matches, and a
	 * row without pointNum throws NullPointerException from the equals call.
	 */
	private Map<String, String> order(String pointNum) {
		for (Map<String, String> order : server.db("orders")) {
			if (order.get("pointNum").equals(pointNum)) {
				return order;
			}
		}
		return null;
	}

	/**
	 * Tests call this before opening an order screen, so the screen opened next works on that
	 * order.
	 */
	private void orderOf(String phone, String pointNum) throws Exception {
		logIn(phone);
		ResultBean.setPointNum(pointNum);
		LoginKey.setLoginQie("TrainRecord");
	}

	@Test
	public void payingGoesThroughTheStandInWhichAnswersUnpaid() throws Exception {
		orderOf("13800000005", "1008");
		server.db("coaches").get(1).put("starLlevel", "4.50");// 半颗星
		UnpaymentAcitivity unpaid = open(UnpaymentAcitivity.class);
		waitUntil(() -> text(unpaid, R.id.shijine).length() > 0);
		// The same 210 shows once whole and once with a decimal, so the two labels are formatted
		// differently.
		assertEquals("210元 210.0元 陈明", text(unpaid, R.id.yujine) + " " + text(unpaid, R.id.shijine) + " " + text(unpaid, R.id.name));
		assertWholeStars(unpaid, R.id.ztxtRating);
		// PayDemoActivity here shows an unfinished-payment toast and finishes at once, so the
		// order keeps its unpaid Holdspull.
		click(unpaid, R.id.pay);
		PayDemoActivity alipay = next(PayDemoActivity.class);
		waitForToast("支付未完成，订单仍待支付");
		assertTrue(alipay.isFinishing());
		assertEquals("待支付", order("1008").get("Holdspull"));
	}

	@Test
	public void tapsBeforeTheOrderHasLoadedDoNothing() throws Exception {
		orderOf("13800000005", "1008");
		// HEAD_URL is given an address that never answers, so the order never loads and the coach
		// and pay taps start nothing.
		UnpaymentAcitivity unpaid = openWith(UnpaymentAcitivity.class, "HEAD_URL", "https://platform.example:1/Student/huoquyuyue");
		click(unpaid, R.id.btn_CoachInfo);
		click(unpaid, R.id.pay);
		started(MainActivity_Nonet.class);// 订单没有加载到
		onlyTheNoNetworkScreenOpened();
		// EvaluateOverAcitivity behaves the same way on another account: its coach and book-again
		// taps start nothing.
		orderOf("13800000001", "1001");
		EvaluateOverAcitivity over = openWith(EvaluateOverAcitivity.class, "HEAD_URL", "https://platform.example:1/Student/huoquyuyue");
		click(over, R.id.btn_CoachInfo);
		click(over, R.id.Concel);
		onlyTheNoNetworkScreenOpened();
	}


	@Test
	public void evaluateAnOrderThenItShowsAmongTheCoachReviews() throws Exception {
		orderOf("13800000001", "1002");
		TrainEvaluateAcitivity evaluate = open(TrainEvaluateAcitivity.class);
		assertEquals(5, ((RatingBar) evaluate.findViewById(R.id.ztxtRating1)).getRating(), 0);// what is sent untouched
		assertEquals(5, ((RatingBar) evaluate.findViewById(R.id.ztxtRating2)).getRating(), 0);
		((RatingBar) evaluate.findViewById(R.id.ztxtRating1)).setRating(4);// 驾校评分
		((RatingBar) evaluate.findViewById(R.id.ztxtRating2)).setRating(3);// 教练评分
		type(evaluate, R.id.content, "倒库讲得清楚");
		// Committing gives the success toast, returns to the training record and marks the order
		// evaluated.
		click(evaluate, R.id.btn_commit);
		waitForToast("评价成功");
		next(TrainRecordActivity.class);
		assertEquals("已评价", order("1002").get("Holdspull"));

		// The new review follows the 3 earlier ones, so the list counts 4 plus header and footer
		// and the review is row 4. Its stars read 3.0, the coach score, not the school's 4.
		ResultCoach.setCoachNumber("C001");
		XListView reviews = (XListView) open(LookEvaluateAcitvity.class).findViewById(R.id.refreshListView);
		waitUntil(() -> reviews.getAdapter() != null && reviews.getCount() == 4 + 2);
		View review = row(reviews, 4);
		assertEquals("倒库讲得清楚 张伟 3.0", text(review, R.id.tv_evalute) + " " + text(review, R.id.tv_name) + " "
				+ ((RatingBar) review.findViewById(R.id.ztxtRating)).getRating());
	}

	/**
	 * Opens an order's finished evaluation and waits for its text; callers tap book again on the
	 * screen it returns.
	 */
	private EvaluateOverAcitivity evaluation(String phone, String pointNum) throws Exception {
		orderOf(phone, pointNum);
		EvaluateOverAcitivity over = open(EvaluateOverAcitivity.class);
		waitUntil(() -> text(over, R.id.pingjia).length() > 0);
		return over;
	}

	@Test
	public void viewAnEvaluationAndBookAgain() throws Exception {
		server.db("coaches").get(0).put("starLlevel", "4.50");// 半颗星
		server.db("evaluations").get(0).put("coachline", "4.50");
		EvaluateOverAcitivity over = evaluation("13800000001", "1001");
		assertEquals("刘教练讲解细致，很有耐心。 5.0 4.0", text(over, R.id.pingjia) + " "
				+ ((RatingBar) over.findViewById(R.id.ztxtRating1)).getRating() + " "
				+ ((RatingBar) over.findViewById(R.id.ztxtRating2)).getRating());
		assertWholeStars(over, R.id.ztxtRating);
		// Clearing the coach number means C001 afterwards can only come from the book-again tap,
		// which also leaves this screen's name as LoginKey's train value.
		ResultCoach.setCoachNumber("");
		click(over, R.id.Concel);
		next(AppointmentTrainActivity.class);
		assertEquals("C001", ResultCoach.getCoachNumber());
		assertEquals("EvaluateOverAcitivity", LoginKey.getTrain());
	}

	@Test
	public void bookAgainIsRefusedToPrepaidWithoutCoachAndToUnfinishedEnrolment() throws Exception {
		// Book again is refused by toast for an account that is prepaid without a coach and for
		// one whose enrolment data is unfinished.
		click(evaluation("13800000007", "1011"), R.id.Concel);
		waitForToast("预付费学员无法选择教练,请选择驾校安排的教练");
		click(evaluation("13800000008", "1012"), R.id.Concel);
		waitForToast("资料未填写无法预约");
	}

	@Test
	public void paymentRecords() throws Exception {
		logIn("13800000001");
		ListView records = (ListView) open(TrainPayRecordAcitivity.class).findViewById(R.id.train_payrecord);
		// This is a plain ListView with no header, so 2 records count as 2 and row 0 is the first.
		waitUntil(() -> records.getAdapter() != null && records.getCount() == 2);
		View first = row(records, 0);
		assertEquals("科目二 练车 200 0 200 2026-11-02", text(first, R.id.tv_kemu) + " " + text(first, R.id.tv_xiamgu) + " "
				+ text(first, R.id.tv_yyjine) + " " + text(first, R.id.tv_xfjine) + " " + text(first, R.id.tv_sjjine) + " "
				+ text(first, R.id.tv_time));
	}

	@Test
	public void classHourStatistics() throws Exception {
		// Menu item 1 opens the statistics: one block per subject, each using the same child ids.
		clickItem(logIn("13800000001"), R.id.gv_menu, 1);
		StatisticsHourActivity statistics = next(StatisticsHourActivity.class);
		View two = statistics.findViewById(R.id.kemuer);
		View three = statistics.findViewById(R.id.kemusan);
		waitUntil(() -> text(three, R.id.muke).length() > 0);
		// In each block the last figure is the first less the second: 16 − 4 = 12 and 24 − 0 = 24.
		assertEquals("科目二 16小时 4小时 12小时", text(two, R.id.muke) + " " + text(two, R.id.yaoqiuwancheng) + " "
				+ text(two, R.id.yiwnacheng) + " " + text(two, R.id.weiwancheng));
		assertEquals("科目三 24小时 0小时 24小时", text(three, R.id.muke) + " " + text(three, R.id.yaoqiuwancheng) + " "
				+ text(three, R.id.yiwnacheng) + " " + text(three, R.id.weiwancheng));
	}
}

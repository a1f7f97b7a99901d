/*
 * Tests enrolment. apply() logs in, taps the second home grid item, types a name and an ID number,
 * and taps next. Depending on the server's data for that ID, the next screen is either
 * ApplyCompleteAcitivity, handled by complete(), or OldStudentAcitivity for binding an existing
 * record. info() reads the result back from ApplyInfoAcitivity as one line.
 */
package com.example.drivingstudent.apply;

import android.os.Looper;
import android.widget.Spinner;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.result.LoginKey;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EnrolTest extends AppTestCase {

	private ApplyAcitivity apply(String phone, String name, String idCard) throws Exception {
		MainAcitivity_Login home = logIn(phone);
		clickItem(home, R.id.gv_home, 1);
		ApplyAcitivity apply = next(ApplyAcitivity.class);
		type(apply, R.id.etname, name);
		type(apply, R.id.idcard, idCard);
		click(apply, R.id.btNext);
		return apply;
	}

	@Test
	public void enrolAsANewStudentThenUnderReview() throws Exception {
		// Stores 衢州 just as picking it in ActivitySelectCity would.
		LoginKey.setBDcity("衢州");
		apply("13800000003", "孙丽", "330802199707077890");
		MainAcitivity_Login home = complete();
		// Grid item 0 answers an account under review with this toast.
		clickItem(home, R.id.gv_home, 0);
		assertEquals("您的报名信息正在审核中，请耐心等待！", ShadowToast.getTextOfLatestToast());
		assertEquals("孙丽 女 330802199707077890 C2 审核中 衢州平安驾校 赵磊", info());
	}

	/** The second step: school 衢州平安驾校, coach 赵磊, 女, C2; submitted, the student is under review. */
	private MainAcitivity_Login complete() throws Exception {
		ApplyCompleteAcitivity complete = next(ApplyCompleteAcitivity.class);
		Spinner schools = (Spinner) complete.findViewById(R.id.JiaXiaoMC);
		Spinner coaches = (Spinner) complete.findViewById(R.id.JiaoLianMC);
		// The school list loads from the server. Picking index 1 refills the coach spinner, so the
		// test waits for the coach rather than setting it.
		waitUntil(() -> schools.getCount() == 2);
		schools.setSelection(1);
		waitUntil(() -> coaches.getCount() == 1 && coaches.getSelectedItem().equals("赵磊（衢州平安驾校）"));
		click(complete, R.id.femaleBtn1);
		click(complete, R.id.femaleBtn2);
		click(complete, R.id.btn_submit);
		waitForToast("报名信息已提交，请等待审核");

		MainAcitivity_Login home = next(MainAcitivity_Login.class);
		// The home screen loads the student again, so the status read by reflection changes only
		// after its reply.
		waitUntil(() -> "审核中".equals(enrollmentStatus(home)));
		return home;
	}

	/** What the enrolment info screen shows: name, sex, ID card, licence, status, school, coach. */
	private String info() throws Exception {
		ApplyInfoAcitivity info = open(ApplyInfoAcitivity.class);
		waitUntil(() -> text(info, R.id.baomingstate).length() > 0);
		return text(info, R.id.name) + " " + text(info, R.id.sex) + " " + text(info, R.id.shengfenzheng) + " "
				+ text(info, R.id.chexing) + " " + text(info, R.id.baomingstate) + " " + text(info, R.id.drivingname) + " "
				+ text(info, R.id.coachmc);
	}

	@Test
	public void idLengthAndEmptyNameAreRefused() throws Exception {
		ApplyAcitivity apply = apply("13800000003", "孙丽", "33080219970707789");
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.idcard, "33080219970707");
		click(apply, R.id.btNext);
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		// Cleared so that the next assertion proves the empty ID produced its own toast and not
		// the one left from the 14-digit try.
		ShadowToast.reset();
		type(apply, R.id.idcard, "");
		click(apply, R.id.btNext);
		assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		// With a valid 18-digit ID, only the empty name remains to be refused.
		type(apply, R.id.idcard, "330802199707077890");
		type(apply, R.id.etname, "");
		click(apply, R.id.btNext);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyThatIsNotJsonLeavesTheScreenAsItIs() throws Exception {
		logIn("13800000003");
		// PATH_URL now points at an image, so the reply is not JSON.
		ApplyAcitivity apply = openWith(ApplyAcitivity.class, "PATH_URL", "https://drivingschool.example/up/baoming.png");
		type(apply, R.id.etname, "孙丽");
		type(apply, R.id.idcard, "330802199707077890");
		click(apply, R.id.btNext);
		// A fixed wait instead of waitUntil, because passing means nothing happened: the screen
		// must not finish.
		Thread.sleep(500);// 服务器回了一张图片
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(apply.isFinishing());
	}

	@Test
	public void bindAnExistingSchoolRecord() throws Exception {
		// This phone and ID number match a school record, so binding is offered with that record's
		// details.
		apply("13800000006", "吴磊", "330802199505055678");
		OldStudentAcitivity old = next(OldStudentAcitivity.class);
		assertEquals("吴磊", text(old, R.id.StudentName));
		assertEquals("衢州安达驾校", text(old, R.id.drivingSchool));
		assertEquals("2026-08-15", text(old, R.id.applyTame));
		assertEquals("浙江—衢州", text(old, R.id.diqu));
		click(old, R.id.Concel);
		waitForToast("绑定成功，您已完成报名，可以预约教练去练车了！");

		CertificateAcitivity certificate = next(CertificateAcitivity.class);
		assertEquals("衢州安达驾校 刘强 C1", text(certificate, R.id.drivingSchool) + " " + text(certificate, R.id.coachName)
				+ " " + text(certificate, R.id.forModels));
		// OK in the certificate screen's dialog leads back home, where the status becomes 已填写.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
		MainAcitivity_Login home = next(MainAcitivity_Login.class);
		waitUntil(() -> "已填写".equals(enrollmentStatus(home)));
	}

	@Test
	public void bindingARecordOfAnotherPhoneIsRefusedThenReenrolKeepsTheTypedName() throws Exception {
		LoginKey.setBDcity("衢州");
		// This ID number's record is held under another phone, so binding it is refused below.
		apply("13800000003", "郑浩", "330802199606066789");
		OldStudentAcitivity old = next(OldStudentAcitivity.class);
		click(old, R.id.Concel);
		waitForToast("您报名时留的手机号与登录手机号不一致，请用报名时手机号登录。若已更换手机号，请联系平台客服或报名的驾校更新后再绑定");
		// Re-enrolling from the binding screen goes through complete() and keeps the name typed at
		// the start.
		click(old, R.id.chongxing);// 信息有误？重新报名
		complete();
		assertEquals("郑浩 女 330802199606066789 C2 审核中 衢州平安驾校 赵磊", info());
	}
}

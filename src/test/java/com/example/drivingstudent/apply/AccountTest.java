/*
 * Tests the account pages against the server. accountPage() logs in, opens the personal menu and
 * the account entry, and waits for the name to appear. The tests check the shown profile and
 * enrolment info, the dialog after a login made elsewhere, and each password-change check, then
 * log in with the new password.
 */
package com.example.drivingstudent.apply;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.index.MainAcitivity_Login;
import com.example.drivingstudent.utils.WebUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class AccountTest extends AppTestCase {

	private AccountInfoAcitivity accountPage(String phone) throws Exception {
		MainAcitivity_Login home = logIn(phone);
		click(home, R.id.btn_personal);
		click(home, R.id.LV_Personage);
		AccountInfoAcitivity account = next(AccountInfoAcitivity.class);
		// The fields fill only after the server replies, so the test waits for a non-empty name.
		waitUntil(() -> text(account, R.id.name).length() > 0);
		return account;
	}

	@Test
	public void accountPageShowsTheStudentAndLeadsOn() throws Exception {
		AccountInfoAcitivity account = accountPage("13800000001");
		assertEquals("张伟", text(account, R.id.name));
		assertEquals("13800000001", text(account, R.id.phone));
		assertEquals("330802199001011234", text(account, R.id.tv_shenfengzheng));
		click(account, R.id.btn_apply);
		// started() only checks the intent; ApplyAcitivity is never built, so the account screen
		// can take the next click.
		started(ApplyAcitivity.class);

		click(account, R.id.rl_baoming);
		ApplyInfoAcitivity info = next(ApplyInfoAcitivity.class);
		waitUntil(() -> text(info, R.id.baomingstate).length() > 0);
		assertEquals("已填写", text(info, R.id.baomingstate));
		assertEquals("男", text(info, R.id.sex));
		assertEquals("C1", text(info, R.id.chexing));
		assertEquals("衢州安达驾校", text(info, R.id.drivingname));
		assertEquals("刘强", text(info, R.id.coachmc));
	}

	@Test
	public void enrolmentInfoOfASupersededLoginShowsTheDialog() throws Exception {
		logIn("13800000001");
		// Posted outside the app with the same phone, so the app's own login is the one superseded
		// by the time ApplyInfoAcitivity opens.
		WebUtils.post("https://api.drivingapp.example/Student/denglu", "cellPhone", "13800000001",
				"password", "e14fcd72fc01736928c70c08a0328de5");// 另一台设备登录
		open(ApplyInfoAcitivity.class);
		buttonDialog().findViewById(R.id.btn_cancel).performClick();
		started(com.example.drivingstudent.index.FindPwdAcitivity.class);
	}

	private static void change(ModificationPwdAcitivity screen, String old, String new1, String new2) {
		type(screen, R.id.oldpwd, old);
		type(screen, R.id.newpwd1, new1);
		type(screen, R.id.newpwd2, new2);
		click(screen, R.id.btquren);
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		AccountInfoAcitivity account = accountPage("13800000004");
		click(account, R.id.rl_modifition);
		ModificationPwdAcitivity modify = next(ModificationPwdAcitivity.class);
		// The first three mistakes are refused with an immediate toast and no request, so
		// assertEquals is enough; the wrong old password needs the server, hence waitForToast.
		change(modify, "123456", "", "");
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		change(modify, "", "abcdef", "abcdef");
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		change(modify, "123456", "abcdef", "abcdeg");
		assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
		change(modify, "654321", "abcdef", "abcdef");
		waitForToast("原密码有误");
		change(modify, "123456", "abcdef", "abcdef");
		waitForToast("修改成功");
		started(AccountInfoAcitivity.class);

		// Logging in again with abcdef shows that the new password was stored.
		com.example.drivingstudent.index.LoginActivity login = open(com.example.drivingstudent.index.LoginActivity.class);
		type(login, R.id.etUsername3, "13800000004");
		type(login, R.id.etpwd, "abcdef");
		click(login, R.id.btLogin);
		next(MainAcitivity_Login.class);
	}
}

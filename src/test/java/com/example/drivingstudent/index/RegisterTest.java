/*
 * Registers a new phone and logs in with it, then checks three refusals. Empty fields and unequal
 * passwords are caught locally and asserted at once. An already registered phone is refused by the
 * server, so that result is awaited.
 */
package com.example.drivingstudent.index;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class RegisterTest extends AppTestCase {

	private static void register(RegisterActivity screen, String phone, String pwd1, String pwd2) {
		type(screen, R.id.etUsername, phone);
		type(screen, R.id.edpwd1, pwd1);
		type(screen, R.id.edpwd2, pwd2);
		click(screen, R.id.btn_register);
	}

	@Test
	public void registerThenLogInWithTheNewAccount() throws Exception {
		click(open(LoginActivity.class), R.id.btn_Registers);
		RegisterActivity register = next(RegisterActivity.class);
		// The number must not be registered before this test, because registering it is what the
		// login that follows depends on.
		register(register, "13900000009", "abc123", "abc123");
		waitForToast("注册成功");
		LoginTest.logIn(next(LoginActivity.class), "13900000009", "abc123");
		waitForToast("登录成功");
	}

	@Test
	public void takenPhoneEmptyFieldsAndUnequalPasswordsAreRefused() throws Exception {
		RegisterActivity register = open(RegisterActivity.class);
		register(register, "", "abc123", "abc123");
		assertEquals("请输入手机号码和密码", ShadowToast.getTextOfLatestToast());
		register(register, "13900000009", "abc123", "abc124");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		register(register, "13800000002", "abc123", "abc123");
		// The phone belongs to an existing account, so only the server can refuse it.
		waitForToast("该手机号已注册");
	}
}

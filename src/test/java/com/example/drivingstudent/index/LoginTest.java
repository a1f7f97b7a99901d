/*
 * Covers the login screen. A successful login saves a token and the phone and password used for
 * prefilling. Blank fields and a wrong password give toasts, and a second login makes the first
 * token invalid. logIn is shared with FindPwdTest and RegisterTest; it fills the two fields and
 * taps the button.
 */
package com.example.drivingstudent.index;

import android.content.SharedPreferences;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestCase {

	/**
	 * It is static and package-private so the other index tests can log in on a LoginActivity they
	 * reached by themselves.
	 */
	static void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.etUsername3, phone);
		type(login, R.id.etpwd, password);
		click(login, R.id.btLogin);
	}

	@Test
	public void rightPasswordStoresTokenAndUserInfoAndOpensHome() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		logIn(login, "13800000001", "123456");
		next(MainAcitivity_Login.class);
		assertTrue(login.isFinishing());
		// The token is kept in the anpaikey preferences, and the student's details in userinfo and
		// LoginKey's statics.
		assertFalse(login.getSharedPreferences("anpaikey", 0).getString("Token", "").isEmpty());
		SharedPreferences userinfo = login.getSharedPreferences("userinfo", 0);
		assertEquals("13800000001", userinfo.getString("name", ""));
		assertEquals("张伟", LoginKey.getName());
		assertEquals("zhangwei.png", LoginKey.getTouXiang());
		assertEquals("1.0", LoginKey.getBanBen());

		// A new login screen prefills both fields from userinfo, the password included.
		LoginActivity again = open(LoginActivity.class);
		assertEquals("13800000001", text(again, R.id.etUsername3));
		assertEquals("123456", text(again, R.id.etpwd));
	}

	@Test
	public void wrongPasswordAndEmptyFieldsToast() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		logIn(login, "", "123456");
		// Blank fields are checked locally, so the toast exists as soon as the tap returns; the
		// wrong password needs the server's reply and is awaited.
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "654321");
		waitForToast("账号或密码有误");
		assertEquals("", login.getSharedPreferences("anpaikey", 0).getString("Token", ""));
	}

	@Test
	public void secondLoginMakesTheFirstTokenAnswerMinusOne() throws Exception {
		LoginActivity first = open(LoginActivity.class);
		logIn(first, "13800000001", "123456");
		waitForToast("登录成功");
		String firstToken = first.getSharedPreferences("anpaikey", 0).getString("Token", "");
		// The flag is 1 while the token is current, and -1 once the same phone has logged in
		// again.
		assertEquals(1, Post.flag("http://plat.drivingschool.example/Student/baomingxinxi", "Token", firstToken));

		// Clearing the shown toasts stops waitForToast from matching the first login's message.
		ShadowToast.reset();
		logIn(open(LoginActivity.class), "13800000001", "123456");
		waitForToast("登录成功");
		assertEquals(-1, Post.flag("http://plat.drivingschool.example/Student/baomingxinxi", "Token", firstToken));
	}
}

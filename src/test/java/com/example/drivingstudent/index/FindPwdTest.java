/*
 * Covers password reset by SMS code. requestCode opens the reset screen from login and asks for a
 * code, and reset fills in the code and the new password twice, then submits. The first test logs
 * in with the new password. The second checks a wrong code, a repeated request and an unknown
 * number.
 */
package com.example.drivingstudent.index;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class FindPwdTest extends AppTestCase {

	private FindPwdAcitivity requestCode(String phone) throws Exception {
		click(open(LoginActivity.class), R.id.btn_FindPwd);
		FindPwdAcitivity find = next(FindPwdAcitivity.class);
		type(find, R.id.etUsername, phone);
		click(find, R.id.btnverification);
		waitForToast("验证码已发送");
		return find;
	}

	private static void reset(FindPwdAcitivity find, String code, String password) {
		type(find, R.id.edverification, code);
		type(find, R.id.edpwd1, password);
		type(find, R.id.edpwd2, password);
		click(find, R.id.btn_OK);
	}

	@Test
	public void resetWithTheCodeThenLogInWithTheNewPassword() throws Exception {
		FindPwdAcitivity find = requestCode("13800000003");
		// The code is fetched from the test server by phone number, and a null value would mean no
		// code was sent.
		String code = server.smsCode("13800000003");
		assertNotNull(code);
		reset(find, code, "newpass");
		waitForToast("修改成功");
		LoginTest.logIn(next(LoginActivity.class), "13800000003", "newpass");
		waitForToast("登录成功");
	}

	@Test
	public void wrongCodeAndUnknownPhoneAreRefused() throws Exception {
		FindPwdAcitivity find = requestCode("13800000003");
		reset(find, "wrong", "newpass");
		waitForToast("该验证码不存在");
		// A second code request for the same number is refused, even after the failed reset.
		click(find, R.id.btnverification);
		waitForToast("验证码不能重复发送");

		FindPwdAcitivity unknown = open(FindPwdAcitivity.class);
		type(unknown, R.id.etUsername, "13711112222");
		click(unknown, R.id.btnverification);
		waitForToast("该号码不存在");
	}
}

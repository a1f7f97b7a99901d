/*
 * Stand-in for Alipay's payment screen (a billing service, not available here). It always answers
 * unpaid: it says so and closes, and the order stays unpaid. Only a test's own call to
 * answerForTest may make it answer otherwise.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class PayDemoActivity extends Activity {
	private static boolean paidForTest;

	/** For tests only: whether the next payments answer paid. */
	public static void answerForTest(boolean paid) {
		paidForTest = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, paidForTest ? "支付成功" : "支付未完成，订单仍待支付", Toast.LENGTH_SHORT).show();
		finish();
	}
}

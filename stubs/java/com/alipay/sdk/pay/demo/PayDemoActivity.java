/*
 * Stand-in for Alipay's payment screen (a billing service, not available here). It always answers
 * unpaid: it says so and closes, and the order stays unpaid.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "支付未完成，订单仍待支付", Toast.LENGTH_SHORT).show();
		finish();
	}
}

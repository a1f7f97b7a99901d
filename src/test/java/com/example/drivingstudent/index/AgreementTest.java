/*
 * Checks that the agreement screen loads its bundled asset page into the WebView, and that its
 * back button returns to whichever screen opened it, login or register.
 */
package com.example.drivingstudent.index;

import android.webkit.WebView;

import com.example.drivingstudent.AppTestCase;
import com.example.drivingstudent.R;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class AgreementTest extends AppTestCase {

	/**
	 * Both openers use the same tvxueyuanxieyi link id, so one helper covers them both; back is
	 * the class next must find after the return tap.
	 */
	private void readAgreementAndGoBack(android.app.Activity opener, Class<? extends android.app.Activity> back) throws Exception {
		click(opener, R.id.tvxueyuanxieyi);
		AgreementActivity agreement = next(AgreementActivity.class);
		WebView page = (WebView) agreement.findViewById(R.id.tvxueyuanxy);
		waitUntil(() -> "file:///android_asset/tt.html".equals(shadowOf(page).getLastLoadedUrl()));
		click(agreement, R.id.lbutton_fanhui);
		next(back);
	}

	@Test
	public void agreementLoadsAndBackReturnsToItsOpener() throws Exception {
		readAgreementAndGoBack(open(LoginActivity.class), LoginActivity.class);
		readAgreementAndGoBack(open(RegisterActivity.class), RegisterActivity.class);
	}
}

/*
 * Base for Robolectric tests that drive the app's screens against SchoolServer, which every test
 * starts and resets first. Screens are opened with setup(), filled by type(), pressed with click()
 * or clickRow(), and awaited with waitUntil(), which advances the main looper in 50 ms steps while
 * background tasks run on real threads. Started intents come from the application shadow's queue,
 * and each read removes one, so started(), next() and onlyTheNoNetworkScreenOpened() must follow
 * the order in which the app starts screens. Private fields are reached by reflection.
 */
package com.example.drivingstudent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.drivingstudent.index.LoginActivity;
import com.example.drivingstudent.index.MainActivity_Nonet;
import com.example.drivingstudent.index.MainAcitivity_Login;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Screens driven as a person would, against the server replacement (started once, reset per test). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start();
		server.reset();
	}

	/** Lets background calls finish and the main looper run until the condition holds. */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		// Up to 200 rounds of 50 ms looper time plus a 50 ms sleep, so a condition gets about 10
		// seconds before the test fails.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			// idleFor only runs main-thread work; the real sleep gives worker threads time to
			// finish a request.
			Thread.sleep(50);
		}
		fail("timed out");
	}

	protected void waitForToast(String text) throws Exception {
		// Only the latest toast is compared, so a matching toast left over from an earlier step
		// passes at once.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens a screen whose server address (a field of it) is another one, as if the network answered from there. */
	protected <T extends Activity> T openWith(Class<T> screen, String field, String url) throws Exception {
		ActivityController<T> controller = Robolectric.buildActivity(screen);
		Field address = screen.getDeclaredField(field);
		address.setAccessible(true);
		// Set before setup() so that onCreate and every later request use the new address;
		// getDeclaredField finds only fields declared on the screen class itself.
		address.set(controller.get(), url);
		return controller.setup().get();
	}

	/** Waits for a screen to be started and checks it is this one. */
	protected Intent started(Class<? extends Activity> screen) throws Exception {
		Intent started = nextIntent();
		// An implicit intent, such as one for a browser, has no component and fails here.
		assertNotNull(started.getComponent());
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	/** Waits for the next activity the app starts, its own or another app's (a browser, the dialer). */
	protected Intent nextIntent() throws Exception {
		Intent[] started = new Intent[1];
		// A one-element array carries the polled intent out of the lambda; each poll removes it
		// from the queue.
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Checks that nothing has been started since, unless the no-network screen. */
	protected static void onlyTheNoNetworkScreenOpened() {
		Intent started;
		// Drains the queue without waiting, so screens started later are not seen.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			assertEquals(MainActivity_Nonet.class.getName(), started.getComponent().getClassName());
		}
	}

	/** Waits for the screen to be started, and starts it as Android would. */
	protected <T extends Activity> T next(Class<T> screen) throws Exception {
		return nextController(screen).get();
	}

	protected <T extends Activity> ActivityController<T> nextController(Class<T> screen) throws Exception {
		// Builds the screen with the intent the app sent, so its extras reach onCreate.
		return Robolectric.buildActivity(screen, started(screen)).setup();
	}

	/** Logs in from the launcher screen and waits until the home screen has loaded the student. */
	protected MainAcitivity_Login logIn(String phone) throws Exception {
		return homeController(phone).get();
	}

	protected ActivityController<MainAcitivity_Login> homeController(String phone) throws Exception {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.etUsername3, phone);
		// Every login uses 123456, so logIn works only for accounts that have that password on the
		// server.
		type(login, R.id.etpwd, "123456");
		click(login, R.id.btLogin);
		ActivityController<MainAcitivity_Login> home = nextController(MainAcitivity_Login.class);
		// The home screen counts as loaded when its enrollmentStatus field is set and either of
		// the two views is shown.
		waitUntil(() -> enrollmentStatus(home.get()) != null
				&& (home.get().findViewById(R.id.ChaKanYuYue).isShown() || home.get().findViewById(R.id.CheLiang).isShown()));
		return home;
	}

	protected static String enrollmentStatus(MainAcitivity_Login home) throws Exception {
		// Looked up by name, so renaming that field breaks every test that reads the status.
		Field status = MainAcitivity_Login.class.getDeclaredField("enrollmentStatus");
		status.setAccessible(true);
		return (String) status.get(home);
	}

	/** Waits for a dialog with an OK button (the "logged in elsewhere" dialog and the screens' notices). */
	protected AlertDialog buttonDialog() throws Exception {
		AlertDialog[] shown = new AlertDialog[1];
		waitUntil(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0].isShowing()
				&& shown[0].findViewById(R.id.btn_ok) != null);
		// Reset so that the next call waits for a new dialog and does not return this one again.
		ShadowAlertDialog.reset();
		return shown[0];
	}

	/** A list row as it shows on screen, once the list has laid it out. */
	protected View row(ListView list, int position) throws Exception {
		waitUntil(() -> list.getCount() > position);
		waitUntil(() -> {
			// Scrolls by half the list's height each round until the row falls inside the visible
			// range.
			if (list.getLastVisiblePosition() < position) {
				list.scrollListBy(list.getHeight() / 2);// 向下滑
			}
			return list.getLastVisiblePosition() >= position && list.getFirstVisiblePosition() <= position;
		});
		// Children are indexed from the first visible row: with 3 as the first visible row,
		// position 5 is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps a list row as a person would. */
	protected void clickRow(ListView list, int position) throws Exception {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void clickItem(Activity screen, int id, int position) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
		// Passes no row view and uses the position as the id, which suits only listeners that
		// ignore both.
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertNotNull(view);
		view.performClick();
		// Runs the main-thread work the click posted; replies from background requests still need
		// waitUntil.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Checks, once the screen is laid out, that the star bar got the width that its five stars need. */
	protected void assertWholeStars(Activity screen, int id) throws Exception {
		RatingBar bar = (RatingBar) screen.findViewById(id);
		// Waits until no layout is pending, so getWidth() is the laid-out width.
		waitUntil(() -> !bar.getRootView().isLayoutRequested());
		int shown = bar.getWidth();
		// Measuring without limits gives the width that all five stars need; a bar laid out at 200
		// that needs 240 fails with "200 < 240".
		bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertTrue(shown + " < " + bar.getMeasuredWidth(), shown >= bar.getMeasuredWidth());
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}

/*
 * The start as a person uses the app here: the server replacement, then the manifest's launcher
 * activity inside Robolectric (the Android host here), printing what the launched screen shows.
 */
package schoolserver;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
	public static void main(String[] args) throws Exception {
		SchoolServer.start();
		Result result = JUnitCore.runClasses(LaunchScreen.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}

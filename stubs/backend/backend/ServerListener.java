package backend;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Starts the stand-in server before the tests of a surefire run and stops it after them. */
public class ServerListener extends RunListener {
	@Override
	public void testRunStarted(Description d) throws Exception {
		Server.start();
	}

	@Override
	public void testRunFinished(Result r) {
		Server.stop();
	}
}

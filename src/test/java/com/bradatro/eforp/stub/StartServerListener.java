package com.bradatro.eforp.stub;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stub API server once, before any test class loads Config (which reads eforp.server once).
 */
public class StartServerListener extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		// This runs before any test class, so Config.URL_API_SERVER already points at the stub
		// when it is first read.
		ApiServer.startShared();
	}
}

// Stand-in for Apache Cordova's CallbackContext (org.apache.cordova): there is no JavaScript side, so
// it keeps the results a plug-in sends, in order, for the host to read.
package org.apache.cordova;

import java.util.ArrayList;
import java.util.List;

public class CallbackContext {
	private final List<PluginResult> results = new ArrayList<PluginResult>();

	/**
	 * Keeps every result it is sent, whereas Cordova's CallbackContext ignores any result sent
	 * after one without keepCallback.
	 */
	public void sendPluginResult(PluginResult result) {
		results.add(result);
	}

	public List<PluginResult> getResults() {
		return results;
	}
}

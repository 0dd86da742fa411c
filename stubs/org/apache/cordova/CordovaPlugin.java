// Stand-in for Apache Cordova's CordovaPlugin (org.apache.cordova): the host sets cordova, then calls
// execute with an action, its arguments and a CallbackContext; a plug-in that knows no action
// answers false.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
	public CordovaInterface cordova;

	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		return false;
	}
}

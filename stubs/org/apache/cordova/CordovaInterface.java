// Stand-in for Apache Cordova's CordovaInterface (org.apache.cordova): what a plug-in asks of its
// host, here only the host's activity.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
	/**
	 * Cordova's interface also offers startActivityForResult and getThreadPool; this stub has only
	 * the activity.
	 */
	Activity getActivity();
}

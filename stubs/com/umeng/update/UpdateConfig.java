// Stand-in for the Umeng update SDK's settings (com.umeng.update.UpdateConfig): it has nothing to
// debug.
package com.umeng.update;

public class UpdateConfig {

	public static void setDebug(boolean debug) {
	}
}

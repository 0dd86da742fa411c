// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): it has no feedback screen and
// sends nothing; starting it only writes a log line (tag "FeedbackAgent").
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "startFeedbackActivity " + context.getClass().getSimpleName());
	}
}

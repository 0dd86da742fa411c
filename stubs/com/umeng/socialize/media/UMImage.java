// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media): an image of the app's
// resources for a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final int resourceId;

	public UMImage(Context context, int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}

// Stand-in for the Umeng social SDK's UMSsoHandler (com.umeng.socialize.sso): the sign-in handler of
// one platform. Added to the shared SocializeConfig under the request code that its sign-in screen
// would answer with; the stand-in opens no such screen (sign-in is UMSocialService's account).
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	private static final int REQUEST_CODE_BASE = 0x5500;
	protected SHARE_MEDIA platform;

	protected UMSsoHandler(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public int getRequestCode() {
		return REQUEST_CODE_BASE + platform.ordinal();
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** The answer of the platform's sign-in screen; the stand-in never opens one, so none is pending. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}

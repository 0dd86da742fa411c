// Stand-in for the Umeng social SDK's SocializeConfig (com.umeng.socialize.bean): one shared
// configuration holding the sign-in handlers that were added, the Sina callback address and the
// platforms of the share board.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
	private static final SocializeConfig instance = new SocializeConfig();
	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
	private String sinaCallbackUrl;
	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

	public static SocializeConfig getSocializeConfig() {
		return instance;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	/** The handler whose sign-in screen answers with this request code, or null. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	public void setSinaCallbackUrl(String url) {
		sinaCallbackUrl = url;
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}
}

// Stand-in for the Umeng social SDK's UMSocialService (com.umeng.socialize.controller): sign-in and
// share without any network. It holds no account until a test gives it one (setAccount); without one
// a sign-in completes with no "uid" in the Bundle, as the SDK reports a failed authorisation. With
// one, every platform signs in as that account: "uid" in the Bundle, then getPlatformInfo answers 200
// with screen_name and profile_image_url. Sharing keeps the content it is given, one for each
// platform (getShareContent), and posts nowhere.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	/**
	 * Static, so one setAccount serves every UMSocialService and lasts until a null uid clears it;
	 * the Umeng SDK has no setAccount.
	 */
	private static String accountUid;
	private static String accountName;
	private static String accountImageUrl;
	private final Map<SHARE_MEDIA, BaseShareContent> shareContents = new HashMap<SHARE_MEDIA, BaseShareContent>();

	/** Gives the stand-in the account that signs in; a null uid takes it away. */
	public static void setAccount(String uid, String screenName, String profileImageUrl) {
		accountUid = uid;
		accountName = screenName;
		accountImageUrl = profileImageUrl;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		if (accountUid == null) {
			listener.onComplete(new Bundle(), platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", accountUid);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		if (accountUid == null) {
			listener.onComplete(401, null);
			return;
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", accountUid);
		info.put("screen_name", accountName);
		info.put("profile_image_url", accountImageUrl);
		listener.onComplete(200, info);
	}

	public void setShareMedia(BaseShareContent content) {
		shareContents.put(content.getTargetPlatform(), content);
	}

	/** The content last set for this platform, or null. */
	public BaseShareContent getShareContent(SHARE_MEDIA platform) {
		return shareContents.get(platform);
	}

	/** The share board would open here; the stand-in posts nowhere. */
	public void openShare(Activity activity, boolean forceShowBoard) {
	}

	/** No post is ever made, so a post listener is never called. */
	public void registerListener(SocializeListeners.SnsPostListener listener) {
	}

	public void unregisterListener(SocializeListeners.SnsPostListener listener) {
	}
}

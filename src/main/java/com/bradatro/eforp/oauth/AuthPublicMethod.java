/*
 * Connects the app to the Umeng social SDK for third-party login and for sharing through QQ,
 * QZone, WeChat and Sina Weibo. The constructor stores the context and handler in static fields
 * and registers the SSO handlers, so the static methods and listeners depend on one instance
 * having been built first. A login runs OauthLogin, then mMAuthListener.onComplete, then
 * getUserInfo, then saveUser, which posts the profile to the API server and, on success, stores
 * the user and sends message 1 to the handler. setShareContent builds one payload per platform,
 * opens the share panel and registers mSnsPostListener, which unregisters itself after a share
 * reports code 200.
 */
package com.bradatro.eforp.oauth;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.bradatro.eforp.models.UserModel;
import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.utils.PreferenceUtils;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.dranolio.baby.bename.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthPublicMethod {

	public static Uri takePhotoUri = null;
	/**
	 * Set by the constructor and read by the login path and the share methods; it must be an
	 * Activity, since initShare, shareApp, setShareContent and saveUser cast it.
	 */
	private static Context myActivity = null;
	/**
	 * Receives message what=1 with an empty string once saveUser's server call succeeds; it is
	 * null until the constructor runs.
	 */
	private static Handler mhandler = null;
	/**
	 * App credentials passed to both the QQ and QZone SSO handlers, which share this one pair.
	 */
	private static final String QZoneID = "YOUR_QQ_APP_ID";
	private static final String QZoneKey = "YOUR_QQ_APP_KEY";
	/**
	 * WeChat credentials, used by both the chat handler and the Moments handler in shareApp.
	 */
	private static final String WeiXinID = "YOUR_WEIXIN_APP_ID";
	private static final String WeiXinKey = "YOUR_WEIXIN_APP_SECRET";
	private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	private static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
	private static String defaultStr = null;
	private static boolean IsRequest = false;
	private static HashMap<String, String> params = null;
	/**
	 * Single Umeng service shared by every instance; handler registration, share content, OAuth
	 * and listener calls all go through it, so its config outlives any one AuthPublicMethod.
	 */
	public static final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Must run before OauthLogin or setShareContent, because it fills the static context and
	 * handler they read; each new instance overwrites both and registers the handlers again.
	 */
	public AuthPublicMethod(Context mActivity, Handler handler) {
		myActivity = mActivity;
		mhandler = handler;
		initShare();
		shareApp();
	}

	private void initShare() {
		// Sina SSO is set only when the saved preference enables it, with the API server as
		// callback URL.
		if (PreferenceUtils.getSinaAuth()) 
		{
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
			mController.getConfig().setSinaCallbackUrl(Config.URL_API_SERVER);
		}

		// QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity)myActivity,
				QZoneID, QZoneKey);
		qqSsoHandler.addToSocialSDK();

		// QQ空间
		QZoneSsoHandler mQZoneSsoHandler = new QZoneSsoHandler(
				(Activity) myActivity, QZoneID, QZoneKey);
		mQZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * Receives the result of doOauthVerify; only onComplete acts, and the other callbacks do
	 * nothing.
	 */
	public static SocializeListeners.UMAuthListener mMAuthListener = new SocializeListeners.UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {

		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			// Only a non-empty uid in the result bundle goes on to the profile fetch; a missing or
			// empty one shows an authorization-failed toast.
			String uid = value.getString("uid");
			if (!TextUtils.isEmpty(uid)) {
				getUserInfo(platform, uid);
			} else {
				Toast.makeText(myActivity, "授权失败...", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}
	};

	/**
	 * Static, so it can be called without an instance, but myActivity must already be set by the
	 * constructor.
	 */
	public static void OauthLogin(SHARE_MEDIA platform) {
		// 授权
		 mController.doOauthVerify(myActivity, platform, mMAuthListener);

	}

	/**
	 * Registers the same QQ and QZone handlers as initShare, plus two WeChat handlers.
	 */
	public void shareApp() {

		if (PreferenceUtils.getSinaAuth()) {

			mController.getConfig().setSsoHandler(new SinaSsoHandler());

			mController.getConfig().setSinaCallbackUrl(Config.URL_API_SERVER);
		}

		// QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) myActivity,
				QZoneID, QZoneKey);
		qqSsoHandler.addToSocialSDK();

		// QQ空间
		QZoneSsoHandler mQZoneSsoHandler = new QZoneSsoHandler(
				(Activity) myActivity, QZoneID, QZoneKey);
		mQZoneSsoHandler.addToSocialSDK();

		// 微信
		UMWXHandler wxHandler2 = new UMWXHandler(myActivity, WeiXinID,
				WeiXinKey);
		wxHandler2.addToSocialSDK();

		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(myActivity, WeiXinID,
				WeiXinKey);
		// This flag turns the second handler into the Moments target; without it, it would target
		// WeChat chats like wxHandler2.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Reads content and title from the map, takes the link from saved preferences and uses the app
	 * logo as the image for every platform; a missing key leaves that text null.
	 */
	public final void setShareContent(HashMap<String, String> parmas,
			boolean bb) {
		params = parmas;

		String content = parmas.get("content");
		String title = parmas.get("title");
		String downUrl = PreferenceUtils.getDownUrl();
		System.out.println(downUrl);
		// 设置分享内容
		UMImage shareImage = new UMImage(myActivity,R.drawable.logo);
		
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setShareMedia(shareImage);
		weixinContent.setTargetUrl(downUrl);
		mController.setShareMedia(weixinContent);		

		// 设置朋友圈内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareMedia(shareImage);
		circleMedia.setTargetUrl(downUrl);
		mController.setShareMedia(circleMedia);
		
		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		// QZone and Sina also get the link appended to the text after a newline, so content "Try
		// it" becomes "Try it\n" plus downUrl; the other platforms carry the link only as the
		// target URL.
		qzone.setShareContent(content + "\n" + downUrl);
		qzone.setTargetUrl(downUrl);
		qzone.setTitle(title);
		qzone.setShareMedia(shareImage);
		mController.setShareMedia(qzone);

		// QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setShareMedia(shareImage);
		qqShareContent.setTargetUrl(downUrl);
		mController.setShareMedia(qqShareContent);



		// 新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(content + "\n" + downUrl);
		sinaContent.setTitle(title);
		sinaContent.setTargetUrl(downUrl);
		sinaContent.setShareImage(shareImage);
		mController.setShareMedia(sinaContent);

		// Limits the share panel to these five platforms, each of which had content set above.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA);

		mController.openShare((Activity) myActivity, false);

		// Registered on each call and removed only by a successful share in mSnsPostListener.
		mController.registerListener(mSnsPostListener);
	}

	public static SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA share_media, int code,
				SocializeEntity socializeEntity) {
			// Only code 200 counts as success. The platform name is compared case-insensitively:
			// weixin_circle gives 1, sina 2, qq 3, qzone 4, and any other, such as weixin, stays
			// 0; the value is only logged.
			if (code == 200) {
				String shareType = "0";
				if (share_media.toString().equalsIgnoreCase("qq")) {
					shareType = "3";
				} else if (share_media.toString().equalsIgnoreCase("qzone")) {
					shareType = "4";
				} else if (share_media.toString().equalsIgnoreCase(
						"weixin_circle")) {
					shareType = "1";
				} else if (share_media.toString().equalsIgnoreCase("sina")) {
					shareType = "2";
				}

				Utils.print(share_media + "===" + shareType);

				
				// Removal happens only on success; the next setShareContent registers the listener
				// again.
				mController.unregisterListener(mSnsPostListener);

			}
		}
	};

	/**
	 * 获取用户信息
	 * 
	 * @param platform
	 *            所要获取用户信息的平台
	 */
	private static void getUserInfo(final SHARE_MEDIA platform, final String uid) {
		// The profile is fetched asynchronously, and the result arrives in onComplete below.
		mController.getPlatformInfo(myActivity, platform,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status,
							Map<String, Object> info) {
						String userName = "";
						String password = "";
						String photo = "";
						String fromType = "";
						// For qq, tencent and sina, a UserModel is built with fromType 1, 3 and 2
						// from screen_name, profile_image_url and the uid as account. qzone and
						// any other platform build no user, so nothing is saved. A missing
						// screen_name or profile_image_url key makes toString throw
						// NullPointerException.
						if (status == 200) {
							UserModel user = null;
							if (platform.toString().equalsIgnoreCase("qq")) {

								user = new UserModel();
								fromType = "1";
								user.setFromType("1");
								user.setName(info.get("screen_name").toString());
								user.setPhoto(info.get("profile_image_url")
										.toString());
								user.setAcount(uid);
								userName = info.get("screen_name").toString();
								password = uid;
								password = MD5Tools.toMD5(password);
								photo = info.get("profile_image_url")
										.toString();

							} else if (platform.toString().equalsIgnoreCase(
									"qzone")) {
								// QQ空间不保存用户
							} else if (platform.toString().equalsIgnoreCase(
									"tencent")) {

								user = new UserModel();
								fromType = "3";
								user.setFromType(fromType);
								user.setName(info.get("screen_name").toString());
								user.setPhoto(info.get("profile_image_url")
										.toString());
								user.setAcount(uid);
								userName = info.get("screen_name").toString();
								password = uid;
								password = MD5Tools.toMD5(password);
								photo = info.get("profile_image_url")
										.toString();

							} else if (platform.toString().equalsIgnoreCase(
									"sina")) {
								userName = info.get("screen_name").toString();
								password = uid;
								password = MD5Tools.toMD5(password);
								photo = info.get("profile_image_url")
										.toString();
								user = new UserModel();
								fromType = "2";
								user.setFromType("2");
								user.setName(info.get("screen_name").toString());
								user.setPhoto(info.get("profile_image_url")
										.toString());
								user.setAcount(uid);
							}
							if (user != null) {
								saveUser(user);
							}
						}
					}
				});
	}

	private static void saveUser(final UserModel user) {
		// Without connectivity, only a network-error toast is shown and nothing is sent.
		if (!Utils.haveInternet(myActivity)) {
			PublicMethod.showToastMessage(myActivity,
					myActivity.getString(R.string.networ_anomalies));
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			// The profile travels as a JSON string in the Params field with route r=user/saveUser;
			// the password sent is the MD5 of the account, which is the platform uid.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Name", user.getName());
				jsonObject.put("Acount", user.getAcount());
				jsonObject.put("FromType", user.getFromType());
				jsonObject.put("Password",
						MD5Tools.toMD5(user.getAcount()));
				jsonObject.put("Photo", user.getPhoto());
				params.put("Params", jsonObject.toString());
				params.put("r", "user/saveUser");
				HttpUtil.postZhoushou((Activity) myActivity, Config.URL_API_SERVER,
						params, new HttpUtil.ResponseListener() {

							@Override
							public void responseListener(String responseBody) {
								// The dialog is hidden first, so it closes whatever the response
								// is.
								PublicMethod.hideLoadingDialog();
								Utils.print("返回数据" + responseBody);
								try {
									JSONObject js = new JSONObject(responseBody);
									int code = js.optInt("Result");
									// Result 1 means saved: the server ID is copied into the user,
									// which is persisted and then announced with handler message
									// 1. Any other Result shows a server error toast, and a body
									// that is not JSON shows a network-error toast.
									if (code == 1) {
										user.setID(js.optString("ID"));
										PreferenceUtils.setUser(user);
										mhandler.obtainMessage(1, "")
												.sendToTarget();
										Toast.makeText(myActivity, "数据同步完成",
												Toast.LENGTH_SHORT).show();
									} else {
										PublicMethod.showToastMessage(
												myActivity, "服务器连接失败,请稍候访问");
									}
								} catch (Exception e) {
									e.printStackTrace();
									PublicMethod.showToastMessage(myActivity,
											myActivity
													.getString(R.string.networ_anomalies));
								}

							}
						}, false);
			} catch (Exception e) {
				// Reached if building the JSON or issuing the request throws; the loading dialog
				// is hidden here too.
				Utils.print("错误＝＝"+e);
				PublicMethod.showToastMessage(myActivity,
						myActivity.getString(R.string.networ_anomalies));
				PublicMethod.hideLoadingDialog();
			}
		}
	}

	public static final int CODE_TAKE = 1998;
	public static final int CODE_CHECK = 999;
}

// Stand-in for the Umeng social SDK's platforms (com.umeng.socialize.bean.SHARE_MEDIA): the ones the
// app names. The app compares toString() with "qq", "qzone", "tencent", "sina", "weixin_circle".
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * toString() gives the upper-case constant name here ("QQ"), unlike Umeng's SHARE_MEDIA, which
	 * gives the lower-case keyword ("qq").
	 */
	QQ, QZONE, TENCENT, SINA, WEIXIN, WEIXIN_CIRCLE
}

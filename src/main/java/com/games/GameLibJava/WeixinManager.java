/*
 * Holds the WeChat API for login, share and payment. setLoginParameter stores the app's values and
 * creates and registers the IWXAPI; until it runs, sendReq returns false and every request is
 * dropped. WxLoginAction asks for user-info authorisation, and shareWx builds a web page, image or
 * text message. PayManager also sends its payment request through sendReq.
 */
package com.games.GameLibJava;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 微信 (channel 1): login and share. WeChat answers through the wxapi entry activities.
 */
public class WeixinManager {
	private static int m_channel;
	/**
	 * Package-private so PayManager can copy it into its payment request.
	 */
	static String m_appId;
	private static String m_appSecret;
	private static String m_appName;
	private static IWXAPI m_api;

	public static void setLoginParameter(int channel, String appId, String appSecret, String appName) {
		m_channel = channel;
		m_appId = appId;
		m_appSecret = appSecret;
		m_appName = appName;
		m_api = WXAPIFactory.createWXAPI(Cocos2dxActivity.getContext(), appId, false);
		m_api.registerApp(appId);
	}

	public static boolean checkWxInstall() {
		return m_api != null && m_api.isWXAppInstalled();
	}

	public static void WxLoginAction() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// WeChat echoes state back in its answer to the login request.
		req.state = m_appName;
		sendReq(req);
	}

	/**
	 * type 0 shares a web page (message, when given, is its thumbnail), type 1 an image (message
	 * holds its bytes), any other type the text desc; sessionType is WeChat's scene.
	 */
	public static boolean shareWx(int sessionType, int type, byte[] message, String title, String desc, String url) {
		WXMediaMessage msg = new WXMediaMessage();
		if (type == 0) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			msg.mediaObject = webpage;
			msg.title = title;
			msg.description = desc;
			// A null message leaves the page without a thumbnail.
			msg.thumbData = message;
		} else if (type == 1) {
			msg.mediaObject = new WXImageObject(message);
		} else {
			msg.mediaObject = new WXTextObject(desc);
			msg.description = desc;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, so two shares in the same
		// millisecond get the same one.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = sessionType;
		return sendReq(req);
	}

	// false while nothing is registered with WeChat
	static boolean sendReq(BaseReq req) {
		// Also false when the API's sendReq refuses the request.
		return m_api != null && m_api.sendReq(req);
	}
}

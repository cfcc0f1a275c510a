/*
 * Starts a WeChat payment. pay builds the order from the values setPayParameter stored plus the
 * product, and adds a random nonce and an MD5 signature. On a new thread it posts them as a form
 * to m_url and passes the prepay fields of the JSON answer to WeChat through WeixinManager.
 * setPayParameter must run first, and so must WeixinManager.setLoginParameter, since the app id
 * and the registered API come from there. Failures are only logged; nothing is reported back to
 * native code from here.
 */
package com.games.GameLibJava;

import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付 (channel 1): the game's pay server makes the prepay order, WeChat pays it.
 */
public class PayManager {
	private static int m_channel;
	private static String m_key;
	private static String m_url;
	private static String m_appName;
	private static String m_partnerId;

	public static void setPayParameter(int channel, String key, String url, String appName, String partnerId) {
		m_channel = channel;
		m_key = key;
		m_url = url;
		m_appName = appName;
		m_partnerId = partnerId;
	}

	/**
	 * price is in fen. Off the UI thread, posts the signed order to the pay server and hands the
	 * prepay that it answers to WeChat.
	 */
	public static void pay(final int price, final String productName, final int idType, final String productDes, final int isCard) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A sorted map keeps the fields in name order, which the signature relies on;
					// the form body is built in the same order.
					SortedMap<String, String> order = new TreeMap<>();
					order.put("partnerid", m_partnerId);
					order.put("appname", m_appName);
					order.put("price", String.valueOf(price));
					order.put("productname", productName);
					order.put("productdes", productDes);
					order.put("idtype", String.valueOf(idType));
					order.put("iscard", String.valueOf(isCard));
					// 32 hex characters, fresh for every order.
					order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
					// sign reads the map before "sign" is put, so the signature covers every other
					// field and is then sent along with them.
					order.put("sign", sign(order, m_key));
					JSONObject answer = post(m_url, order);
					// An answer without prepayid, such as an error body, is logged and the payment
					// ends without any callback.
					if (!answer.has("prepayid")) {
						Log.e("PayManager", "no prepay: " + answer);
						return;
					}
					PayReq req = new PayReq();
					// The partner id, nonce, timestamp, package and sign all come from the
					// server's answer, not from the local order.
					req.appId = WeixinManager.m_appId;
					req.partnerId = answer.getString("partnerid");
					req.prepayId = answer.getString("prepayid");
					req.nonceStr = answer.getString("noncestr");
					req.timeStamp = answer.getString("timestamp");
					req.packageValue = answer.getString("package");
					req.sign = answer.getString("sign");
					WeixinManager.sendReq(req);
				} catch (Exception e) {
					// Network, JSON and missing-field errors all end here alike.
					Log.e("PayManager", "pay failed", e);
				}
			}
		}).start();
	}

	/**
	 * MD5 of the name=value pairs, in the map's order by name, joined by &amp;, then &amp;key= and the
	 * key, in upper-case hex.
	 */
	private static String sign(SortedMap<String, String> params, String key) throws Exception {
		// For example, {a=1, b=2} with key k signs the text a=1&b=2&key=k; values go in unencoded,
		// unlike in the posted body.
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			text.append(param.getKey()).append('=').append(param.getValue()).append('&');
		}
		text.append("key=").append(key);
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
			// Two upper-case hex digits per byte, so the result is always 32 characters.
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	// A form post; the server answers JSON.
	private static JSONObject post(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// The separator goes before every pair but the first, so the body has no leading
			// ampersand.
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Status codes of 400 and above are read from the error stream, so the server's error body
		// is still parsed.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0; ) {
			answer.write(buffer, 0, n);
		}
		in.close();
		// A body that isn't a JSON object throws, and pay catches it.
		return new JSONObject(answer.toString("UTF-8"));
	}
}

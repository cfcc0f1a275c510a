/*
 * Shows one web page over the game in a given pixel rectangle. initWebViewContent stores the
 * activity and forgets any view. showWebView creates the WebView on first use; after that it only
 * moves it and loads the new page. removeWebView detaches and destroys it, so the next show
 * creates a fresh one. All view work is posted to the UI thread.
 */
package com.games.GameLibJava;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 应用内网页: one WebView over the game's view.
 */
public class WebViewHandler {
	private static Activity m_activity;
	private static WebView m_webView;

	public static void initWebViewContent(Activity activity) {
		m_activity = activity;
		m_webView = null;
	}

	public static void showWebView(final String url, final int x, final int y, final int width, final int height) {
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// x, y, width and height are used as pixels; the margins place the top-left corner
				// inside the content frame.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
				params.leftMargin = x;
				params.topMargin = y;
				if (m_webView == null) {
					m_webView = new WebView(m_activity);
					m_webView.getSettings().setJavaScriptEnabled(true);
					// Links open in this view, not in the browser.
					m_webView.setWebViewClient(new WebViewClient());
					m_activity.addContentView(m_webView, params);
				} else {
					// A view already shown is moved and resized in place, not added a second time.
					m_webView.setLayoutParams(params);
				}
				m_webView.loadUrl(url);
			}
		});
	}

	public static void removeWebView() {
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_webView != null) {
					((ViewGroup) m_webView.getParent()).removeView(m_webView);
					m_webView.destroy();
					// Clearing the field lets the next showWebView build and add a new view.
					m_webView = null;
				}
			}
		});
	}
}

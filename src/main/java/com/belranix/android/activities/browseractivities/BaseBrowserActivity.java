/*
 * Shows one web page in an in-app WebView, taking the address from the launching intent's data
 * URI. onPreCreate sets the layout, then onCreate reads the URI, wires up the WebView through init
 * and loads the page. onNewIntent repeats the read-and-load, so a reused activity shows the new
 * page. While a page loads, a progress view takes the WebView's place, and tapped links go either
 * to AppUtils handling or to Browser's routing. The back action steps through WebView history
 * before it leaves the screen.
 */
package com.belranix.android.activities.browseractivities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belranix.android.R;
import com.belranix.android.activities.Browser;
import com.belranix.android.activityfeatures.adwhirl.AdWhirlFeature;
import com.belranix.android.services.UserService;

import unnamed.AppUtils;
import unnamed.StringUtils2;

public class BaseBrowserActivity extends AbsBrowser {

	private String url = "";
	private WebView webView;
	private View progressView;

	private String getUrl() {
		return url;
	}

	/**
	 * A value that StringUtils2.isEmpty reports as empty is stored as the empty string instead of
	 * the given value.
	 */
	private void setUrl(String url) {
		if (StringUtils2.isEmpty(url))
			this.url = "";
		else
			this.url = url;
	}

	/**
	 * Must run after the belranix_browser layout is set, or the findViewById lookups return null and
	 * the WebView setup fails.
	 */
	private void init() {
		progressView = findViewById(R.id.belranix_browser_progress);
		webView = (WebView) findViewById(R.id.belranix_browser_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(createWebViewClient());
		// Progress callbacks are ignored here, so visibility depends only on the WebViewClient's
		// page start and finish callbacks.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webView, int progress) {
				
			}
		});

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	}

	/**
	 * Subclasses may override this method, but a client that does not extend BrowserWebViewClient
	 * loses the progress-view toggling and link routing defined below.
	 */
	protected WebViewClient createWebViewClient() {
		return new BrowserWebViewClient();
	}

	public void loadUrl() {
		webView.loadUrl(getUrl());
	}

	/**
	 * Reports the back action as handled in both branches, whether it stepped back through history
	 * or deferred to the superclass.
	 */
	@Override
	public boolean back() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else
			super.back();
		
		return true;
	}
	
	@Override
	public void initActivityFeatures() {
		super.initActivityFeatures();
		this.activityFeatures.add(AdWhirlFeature.create(this, UserService.getCurrentUser(), -1));
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Without intent data the url keeps its initial empty string, so loadUrl is called with
		// "".
		if (getIntent().getData() != null) 
			setUrl(getIntent().getData().toString());
		
		init();
		
		loadUrl();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true; // Absorb search key;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent makes the getIntent calls below read the new URI; without it
		// the previous page's URI would be loaded again.
		setIntent(intent);
		
		if (getIntent().getData() != null) {
			setUrl(getIntent().getData().toString());
		}

		loadUrl();
	}

	@Override
	public void onPreCreate(Bundle bundle) {
		super.onPreCreate(bundle);
		// The layout is set here, before onCreate runs init, so that its findViewById lookups find
		// the progress view and WebView.
		setContentView(R.layout.belranix_browser);
	}

	@Override
	protected void onResume() {
		AdWhirlFeature.get(this).updateFeature(this, R.id.belranix_browser_webview, -1);
		super.onResume();
	}
	
	protected class BrowserWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView webView, String url) {
			// On finish the progress view is hidden and the page is shown; onPageStarted does the
			// reverse.
			progressView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			progressView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs that AppUtils can handle are consumed in the app and never loaded in the
			// WebView. Any other URL falls back to Browser's decision, whose return value tells
			// the WebView whether to skip loading it.
			if (AppUtils.canHandleUrl(url)) {
				AppUtils.handleUrl(BaseBrowserActivity.this, url);
		        return true;
			} else {
				return Browser.shouldOverrideUrlLoading(BaseBrowserActivity.this, url);
			}
	    }
	  }
}

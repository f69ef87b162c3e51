/*
 * Shows the sign-in page from the launching intent's data URI in a WebView and waits for a
 * redirect to the app's OAuth callback URL. It then finishes with RESULT_OK carrying oauth_token
 * and oauth_verifier, or with RESULT_CANCELED on a denial.
 */
package com.belranix.android.utils.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belranix.android.R;

import unnamed.BelranixLog2;
import unnamed.TwitterShare;

public class TwitterLogin extends Activity{

	public static final String TAG = TwitterLogin.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_login);

		WebView webview = (WebView) findViewById(R.id.twitterlogin);
		webview.getSettings().setJavaScriptEnabled(true);

		WebViewClient client = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				TwitterShare.logDebug("TwitterLogin, overriding url: " + url);
				if(url != null && url.startsWith("skouttwitter://oauth")) {
					Uri uri = Uri.parse(url);

					BelranixLog2.logVerbose(TAG, url);
					// Any value of the denied parameter, even an empty one, counts as a cancel.
					if ( uri.getQueryParameter("denied") != null ) {
						TwitterLogin.this.setResult(RESULT_CANCELED);
						TwitterLogin.this.finish();
					} else {
						String oAuthToken = uri.getQueryParameter("oauth_token");
						String verifier = uri.getQueryParameter("oauth_verifier");

						// The launching intent is reused as the result, so its own extras and data
						// go back with the two new extras.
						Intent i = TwitterLogin.this.getIntent();
						i.putExtra("oauth_token", oAuthToken);
						i.putExtra("oauth_verifier", verifier);

						TwitterLogin.this.setResult(RESULT_OK, i);
						TwitterLogin.this.finish();
					}
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}

		};

		webview.setWebViewClient(client);


		Intent intent = getIntent();
		// The intent must carry data; without it getData returns null and this line throws.
		String url = intent.getData().toString();
		TwitterShare.logDebug("TwitterLogin, loading url: " + url);
		webview.loadUrl(url);
	}
}

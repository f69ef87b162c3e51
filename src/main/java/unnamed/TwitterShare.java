/*
 * Posts a tweet for the user and runs the OAuth 1.0a sign-in flow when no valid access token is
 * stored. tweet is the entry point: with a valid stored token it posts text through postStatus, or
 * text plus a file through postStatusWithMedia, and a 401 result clears the token and restarts
 * authentication. startAuthentication fetches a request token, keeps it in requestToken and opens
 * the TwitterLogin activity for a result. onActivityResult then exchanges the returned verifier
 * for an access token, saves it and calls tweet again. Callback URIs arriving in the activity
 * intent are handled by checkForAuthorization, which only saves the token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.belranix.android.connector.Constants;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.twitter.TwitterLogin;
import com.belranix.android.utils.twitter.utils.HttpParameter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitterShare extends DialogHostActivity {

	private final String requestTokenUrl = "https://api.twitter.com/oauth/request_token";
	private final String authorizeUrl = "https://api.twitter.com/oauth/authorize";
	private final String accessTokenUrl = "https://api.twitter.com/oauth/access_token";
	private final String updateStatusUrl = "https://api.twitter.com/1.1/statuses/update.json";
	private final String updateWithMediaUrl = "https://api.twitter.com/1.1/statuses/update_with_media.json";
	/**
	 * Tags the authorize-page launch so that onActivityResult can tell its result apart from other
	 * results.
	 */
	private static int authRequestCode = 12634;
	/**
	 * Callback URI taken from the activity intent; onNewIntent overwrites it, while onResume only
	 * fills it when it is still null.
	 */
	private Uri pendingUri = null;
	/**
	 * Request token from the latest fetchRequestToken, kept so that exchangeVerifier can pair it
	 * with the verifier returned by the authorize page.
	 */
	private String requestToken;
	/**
	 * Text and optional attachment that callers set before tweet; a null mediaFile selects the
	 * text-only endpoint.
	 */
	private String statusText;
	private File mediaFile;

	/**
	 * Notified on the UI thread: onHide after a 2xx post, onShow after a failed post or a canceled
	 * authorization.
	 */
	private VisibilityListener listener;

	@Override
	public void onStart(Context ctx) {
	}

	@Override
	public void onStop(Context ctx) {
	}

	@Override
	public void onCreate(Context ctx, Bundle savedState) {
	}

	@Override
	public void onResume(Context ctx) {
		// The hosting context also serves as the listener when it implements VisibilityListener.
		if (ctx instanceof VisibilityListener) {
			setListener((VisibilityListener) ctx);
		}

		if (ctx instanceof Activity) {
			if (pendingUri == null) {
				pendingUri = parseIntentUri(((Activity) ctx).getIntent());
			}
			// A null URI makes checkForAuthorization do nothing.
			checkForAuthorization(ctx, pendingUri);
		}
	}

	@Override
	public void onPause(Context ctx) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus, Context ctx) {
	}

	@Override
	public void onDestroy(Context ctx) {
	}

	@Override
	public void onNewIntent(Intent intent, Context ctx) {
		super.onNewIntent(intent, ctx);
		if (intent != null) {
			// Replaces any earlier URI so that the next onResume checks the newest callback.
			this.pendingUri = parseIntentUri(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data, Context ctx) {
		super.onActivityResult(requestCode, resultCode, data, ctx);
		logDebug("Twitter, onActivityResult ...");

		// Take this path only when the request is the authorization request
		if (requestCode == authRequestCode) {
			// Take this path only when the request was sucessful
			if (resultCode == Activity.RESULT_OK) {

				// The token exchange and the post are network calls, so they run off the UI
				// thread; tweet switches back to the UI thread itself for listener callbacks.
				new AsyncTask<Context, Void, Void>() {

					private Context ctx;

					@Override
					protected Void doInBackground(Context... params) {
						ctx = params[0];

						// Retrieve the oauth_verifier, and store it
						Bundle extras = data.getExtras();
						// The authorize activity returns the verifier as an intent extra; without
						// it, no token is exchanged.
						String oauthVerifier = extras.getString("oauth_verifier");

						logDebug("oauthVerified returned from authorization: " + oauthVerifier);

						if (oauthVerifier != null) {
							// Exchange for an Authorized Access Token
							AccessToken2 accessToken = exchangeVerifier(oauthVerifier);

							if (accessToken != null) {
								logDebug("onActivityResult, userId: " + accessToken.getUserId());

								// store the access token
								TwitterApi.saveAccessToken(ctx, accessToken);

								logDebug("-------------------------------- Twitter authorized.");
							}
						}

						// Runs whether or not a token was saved; if no valid token is stored,
						// tweet starts authentication again.
						tweet((Activity) ctx);
						return null;
					}
				}.execute(ctx);

			}
			else {
				// A canceled or failed authorization shows the UI again through onShow.
				logDebug("Twitter auth canceled.");
				if (listener != null) {
					listener.onShow();
				}
			}
		}
	}

	/**
	 * Exchanges a request token and a verifier for an access token; it returns null unless the
	 * response contains both oauth_token and oauth_token_secret.
	 */
	private AccessToken2 requestAccessToken(String oauthVerifier, String requestToken) {
		String consumerKey = TwitterApi.getConsumerKey();
		String consumerSecret = TwitterApi.getConsumerSecret();
		String callbackUrl = TwitterApi.getCallbackUrl();

		AccessToken2 accessToken = null;
		HttpPost post = new HttpPost(accessTokenUrl);
		String rawAuthorization = TwitterApi.buildAccessTokenAuthorization(consumerKey, accessTokenUrl, null, consumerSecret, callbackUrl, requestToken, oauthVerifier);

		String response;

		post.setHeader("Authorization", rawAuthorization);
		post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

		response = executeRequest(post);

		logDebug("getAccesToken, response: " + response);

		// The response is form-encoded, e.g.
		// oauth_token=a&oauth_token_secret=b&user_id=42&screen_name=x gives AccessToken2(a, b, 42,
		// x); the prefixes include the '=' so that oauth_token_secret is never taken for
		// oauth_token.
		StringTokenizer st = new StringTokenizer(response, "&");

		String oauthToken = null;
		String oauthTokenSecret = null;
		String userId = null;
		String username = null;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.startsWith("oauth_token=")) {
				oauthToken = token.substring(token.indexOf("=") + 1);
			}
			else if (token.startsWith("oauth_token_secret=")) {
				oauthTokenSecret = token.substring(token.indexOf("=") + 1);
			}
			else if (token.startsWith("user_id=")) {
				userId = token.substring(token.indexOf("=") + 1);
			}
			else if (token.startsWith("screen_name=")) {
				username = token.substring(token.indexOf("=") + 1);
			}
		}

		if (!StringUtils2.isEmpty(oauthToken) && !StringUtils2.isEmpty(oauthTokenSecret)) {
			// user_id must be present whenever both tokens are, because Long.parseLong throws on
			// null or non-numeric input.
			accessToken = new AccessToken2(oauthToken, oauthTokenSecret, Long.parseLong(userId), username);
		}
		return accessToken;
	}

	/**
	 * The user approves the app on this page; requestToken must already have been set by
	 * startAuthentication.
	 */
	private String buildAuthorizeUrl() {
		return authorizeUrl + "?oauth_token=" + requestToken;
	}

	/**
	 * Returns the body lines joined without separators on status 200, the reason phrase for any
	 * other status, and an empty string when the request throws.
	 */
	private String executeRequest(HttpRequestBase request) {
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient(new BasicHttpParams());
		try {
			HttpResponse response = FirebasePerfHttpClient.execute(client, request);

			int statusCode = response.getStatusLine().getStatusCode();
			String phrase = response.getStatusLine().getReasonPhrase();

			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content, "UTF-8"), 8);
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				}
				finally {
					reader.close();
				}
			}
			else {
				builder.append(phrase);
			}
		}
		catch (ClientProtocolException e) {
		}
		catch (IOException e) {
		}
		finally {
			// Releases the connections of this per-call client whether or not the request
			// succeeded.
			client.getConnectionManager().shutdown();
		}
		return builder.toString();
	}

	private Uri parseIntentUri(Intent intent) {
		return intent != null ? intent.getData() : null;
	}

	/**
	 * Writes to the log only when the debug flag is on.
	 */
	public static void logDebug(String str) {
		if (Constants.DEBUG_LOG) {
			Log.d("skoutshare", str);
		}
	}

	/**
	 * Returns JSON with response_status and, on success, oauth_token and oauth_token_secret; the
	 * object stays empty when the response lacks oauth_callback_confirmed, which includes the
	 * empty string from a failed request.
	 */
	private JSONObject fetchRequestToken() {
		JSONObject json = new JSONObject();
		String consumerKey = TwitterApi.getConsumerKey();
		String consumerSecret = TwitterApi.getConsumerSecret();
		String callbackUrl = TwitterApi.getCallbackUrl();

		String response;

		HttpPost post = new HttpPost(requestTokenUrl);
		String rawAuthorization = TwitterApi.buildRequestTokenAuthorization(consumerKey, requestTokenUrl, null, consumerSecret, callbackUrl);

		post.setHeader("Authorization", rawAuthorization);
		post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

		try {
			response = executeRequest(post);

			logDebug("rawAuthorization body: " + response);

			if (response.indexOf("oauth_callback_confirmed=") != -1) {
				StringTokenizer st = new StringTokenizer(response, "&");
				String oauthToken = "";
				String oauthTokenSecret = "";
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					if (token.startsWith("oauth_token=")) {
						oauthToken = token.substring(token.indexOf("=") + 1);
					}
					else if (token.startsWith("oauth_token_secret=")) {
						oauthTokenSecret = token.substring(token.indexOf("=") + 1);
					}
					else if (!token.startsWith("oauth_callback_confirmed=")) {
						System.out.println("Warning... twitter returned a key we weren't looking for.");
					}
				}

				//Successful receiving authorization 
				if (!oauthToken.equals("") && !oauthTokenSecret.equals("")) {
					json.put("response_status", "success");
					json.put("oauth_token", oauthToken);
					json.put("oauth_token_secret", oauthTokenSecret);
				}
				else {
					//Error occured
					json.put("response_status", "error");
					json.put("message", "oauth tokens in response were invalid");
				}
			}
			else {
				logDebug("Twitter request_token request failed. response was 200 but did not contain oauth_callback_confirmed");
			}
		}
		catch (JSONException e1) {
		}
		return json;
	}

	private void startAuthentication(Activity activity) {
		logDebug("tweet, accessToken not available, starting authentication ...");
		JSONObject json = fetchRequestToken();

		if (json != null) {
			BelranixLog2.debug("skoutshare", json.toString());

			// optString yields an empty string when the key is absent, so an error or empty result
			// opens no page.
			String oauthToken = json.optString("oauth_token");
			if (!StringUtils2.isEmpty(oauthToken)) {
				BelranixLog2.debug("skoutshare", "oauth_token = " + oauthToken);
				// Kept for exchangeVerifier once the authorize activity returns.
				requestToken = oauthToken;

				openAuthorizePage(activity);
			}
		}
		else {
			logDebug("authentication failed, returned null json object");
		}
	}

	private void openAuthorizePage(Activity activity) {
		String uri = buildAuthorizeUrl();

		logDebug("url: " + uri);

		// Explicit intent to TwitterLogin that carries the authorize URL as its data.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri), activity, TwitterLogin.class);

		// The result arrives in onActivityResult under authRequestCode.
		activity.startActivityForResult(i, authRequestCode);
	}

	/**
	 * Returns 200 when the response JSON has a positive id and -1 otherwise, covering empty text,
	 * an empty body, or a non-200 reply whose reason phrase fails to parse as JSON.
	 */
	private int postStatus(String accessToken, String accessTokenSecret, String statusText) {
		if (StringUtils2.isEmpty(statusText)) {
			logDebug("No text provided to updateStatus");
			return -1;
		}

		String consumerKey = TwitterApi.getConsumerKey();
		String consumerSecret = TwitterApi.getConsumerSecret();
		String callbackUrl = TwitterApi.getCallbackUrl();

		String rawAuthorization = TwitterApi.buildStatusAuthorization(consumerKey, updateStatusUrl, null, consumerSecret, callbackUrl, accessToken, accessTokenSecret, statusText);

		HttpPost post = new HttpPost(updateStatusUrl);

		post.setHeader("Authorization", rawAuthorization);
		post.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

		try {
			// The body carries the same status text that was passed to the signer above,
			// form-encoded.
			post.setEntity(new StringEntity("status=" + TwitterApi.encode(statusText), "UTF-8"));
		}
		catch (UnsupportedEncodingException e1) {
			logDebug("Cannot update status, unspportedEncodinException: " + e1.getMessage());
		}
		String response = executeRequest(post);

		logDebug("updateStatus, response: " + response);

		try {
			JSONObject json = new JSONObject(response);
			long id = json.optLong("id", -1);

			if (id > 0) {
				logDebug("updateStatus, new tweet id: " + id);
				logDebug("updateStatus, SUCCESSFULLY POSTED!");
				return 200;
			}
		}
		catch (JSONException e) {
			logDebug("updateStatus, cannot parse response: " + e.getMessage());
		}
		return -1;
	}

	/**
	 * Sends the text and file as a hand-built multipart/form-data body and returns the raw HTTP
	 * status code, or -1 for empty text or any exception.
	 */
	private int postStatusWithMedia(String accessToken, String accessTokenSecret, String statusText, File mediaFile) {
		if (StringUtils2.isEmpty(statusText)) {
			logDebug("No text provided to updateStatusWithMedia");
			return -1;
		}

		String consumerKey = TwitterApi.getConsumerKey();
		String consumerSecret = TwitterApi.getConsumerSecret();
		String callbackUrl = TwitterApi.getCallbackUrl();

		// Unlike postStatus, the signer gets null for the status; the text travels only in the
		// multipart body.
		String rawAuthorization = TwitterApi.buildStatusAuthorization(consumerKey, updateWithMediaUrl, null, consumerSecret, callbackUrl, accessToken, accessTokenSecret, null);

		try {
			URL url = new URL(updateWithMediaUrl);
			HttpsURLConnection con = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			con.setDoInput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Authorization", rawAuthorization);
			// Every part below opens with '--' plus this boundary and the body closes with '--'
			// boundary '--', so the string must match in each place it is written.
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "----belranix1234");
			con.setDoOutput(true);

			OutputStream os = con.getOutputStream();
			DataOutputStream out = new DataOutputStream(os);

			List<HttpParameter> parameters = new ArrayList<HttpParameter>();
			// Parts are written in list order: the status text first, then the file under media[].
			parameters.add(new HttpParameter("status", statusText));
			parameters.add(new HttpParameter("media[]", mediaFile));

			for (HttpParameter param : parameters) {
				if (param.isFile()) {
					out.writeBytes("--" + "----belranix1234" + "\r\n");
					out.writeBytes("Content-Disposition: form-data; name=\"" + param.getName() + "\"; filename=\"" + param.getFile().getName() + "\"\r\n");
					out.writeBytes("Content-Type: application/octet-stream \r\n\r\n");

					BufferedInputStream inputStream;

					// A preset body stream takes priority over reading the file from disk.
					if (param.hasFileBody()) {
						inputStream = new BufferedInputStream(param.getFileBody());
					}
					else {
						inputStream = new BufferedInputStream(new FileInputStream(param.getFile()));
					}
					logDebug("BufferedInputStream opened ...");
					// Copies in 1024-byte chunks; read returns -1 at the end of the stream.
					byte b[] = new byte[1024];
					int i;
					while ((i = inputStream.read(b)) != -1) {
						out.write(b, 0, i);
					}
					// CRLF ends the part so that the next boundary starts on its own line.
					out.writeBytes("\r\n");
					inputStream.close();
				}
				else {
					out.writeBytes("--" + "----belranix1234" + "\r\n");
					out.writeBytes("Content-Disposition: form-data; name=\"" + param.getName() + "\"\r\n");
					out.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
					out.write(param.getValue().getBytes("UTF-8"));
					out.writeBytes("\r\n");
				}

			}
			// The trailing '--' marks the final boundary.
			out.writeBytes("--" + "----belranix1234" + "--");

			os.flush();
			os.close();

			// Reading the response code completes the request and waits for the reply.
			int responseCode = con.getResponseCode();
			String message = con.getResponseMessage();

			logDebug("response: " + responseCode + ", message: " + message);

			return responseCode;
		}
		catch (Exception e) {
			logDebug("exception: " + e.getMessage());
		}
		return -1;
	}

	/**
	 * Pairs the verifier with the request token saved by startAuthentication.
	 */
	private AccessToken2 exchangeVerifier(String oauthVerifier) {
		return requestAccessToken(oauthVerifier, requestToken);
	}

	/**
	 * Handles an OAuth callback URI: a denied parameter means the user refused; otherwise the
	 * URI's oauth_token and oauth_verifier are exchanged and the token is saved, with nothing
	 * posted afterwards.
	 */
	private void checkForAuthorization(final Context ctx, final Uri uri) {
		if (uri != null) {

			new AsyncTask<Context, Void, Void>() {

				@Override
				protected Void doInBackground(Context... params) {
					Context ctx = params[0];

					if (uri.getQueryParameter("denied") != null) {
						logDebug("Twitter.checkForAuthorization() denied");
					}
					else {
						String oauthToken = uri.getQueryParameter("oauth_token");
						String oauthVerifier = uri.getQueryParameter("oauth_verifier");

						logDebug("Twitter.checkForAuthorization() oauthVerifier:" + oauthVerifier);
						if (oauthVerifier != null) {
							// Uses the token from the URI rather than the requestToken field.
							AccessToken2 accessToken = requestAccessToken(oauthVerifier, oauthToken);
							if (accessToken != null) {
								logDebug("Twitter.checkForAuthorization() userId: " + accessToken.getUserId());
								// store new access token
								TwitterApi.saveAccessToken(ctx, accessToken);

								logDebug("-------------------------------- Twitter authorized.");
							}

						}
					}
					return null;
				}

			}.execute(ctx);
		}
	}

	public void setListener(VisibilityListener listener) {
		this.listener = listener;
	}

	public void setMediaFile(File mediaFile) {
		this.mediaFile = mediaFile;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	/**
	 * Makes network requests on the calling thread, so callers run it in the background, as
	 * onActivityResult does; listener callbacks are posted back through runOnUiThread.
	 */
	public void tweet(Activity activity) {
		logDebug("tweet ...");

		AccessToken2 accessToken = TwitterApi.loadAccessToken(activity);

		if (accessToken != null && accessToken.isValid()) {
			logDebug("tweet, accessToken available, posting ...");

			int result;
			if (mediaFile == null) {
				result = postStatus(accessToken.getToken(), accessToken.getTokenSecret(), statusText);
			}
			else {
				result = postStatusWithMedia(accessToken.getToken(), accessToken.getTokenSecret(), statusText, mediaFile);
			}

			// postStatus maps every failure to -1, so only the media path can return 401 here; the
			// stale token is then cleared and authentication restarts.
			if (result == 401) {
				TwitterApi.clearAccessToken();
				startAuthentication(activity);
			}
			else {
				if (listener != null) {
					// Copied into a final local so that the Runnable can read it.
					final int en = result;
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Any 2xx code counts as posted; -1 and every other code show the UI
							// again.
							if (en >= 200 && en < 300) {
								listener.onHide();
							}
							else {
								listener.onShow();
							}
						}

					});
				}
			}
		}
		else {
			startAuthentication(activity);
		}
	}

}

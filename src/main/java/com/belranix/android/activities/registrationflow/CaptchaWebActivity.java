/*
 * Runs the captcha step of the login or sign-up flow in a WebView aimed at a server captcha page
 * for a session id, then turns the server's answer into a login outcome and returns it to the
 * caller. The static start methods store login parameters in ChatSoapClient and launch this
 * activity for a result, and onCreate reads those parameters back. The inner WebViewClient spots
 * navigation to a result URL on the captcha host and passes it to LoginResultTask, which fetches
 * the body in the background, wraps and parses it as SOAP, hands it to LoginManager and stores the
 * outcome with ChatSoapClient.setLoginListener. On success the activity finishes with RESULT_OK,
 * and on any failure it reloads the captcha page.
 */
package com.belranix.android.activities.registrationflow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.belranix.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.utils.GooglePlusSignInHelper;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;
import com.belranix.android.utils.socialaccounts.SocialAccountData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.AsyncTaskBase;
import unnamed.ChatSoapClient;
import unnamed.ContextLifecycle;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CaptchaWebActivity extends BaseFeatureActivity {

	/**
	 * Outcome of one result fetch: RELOAD_PAGE shows the captcha again, and SUCCESS finishes the
	 * activity with RESULT_OK.
	 */
	private enum CaptchaResult {RELOAD_PAGE, SUCCESS}
	
	private String url = null;
	private WebView webView;
	private ProgressBar progressBar = null;
	private boolean userCreation = false;
	/**
	 * Read from ChatSoapClient in onCreate; when it is null, a parsed result still counts as
	 * SUCCESS but no login result is handled or stored.
	 */
	LoginParams loginParams;
	
	/**
	 * Intent extra keys; all extras that arrive under them are copied back into the result intent
	 * on success.
	 */
	public static String KEY_IS_CREATION = "isCreation";
	public static String KEY_PLUS_DATA = "plusData";
	public static String KEY_SOCIAL_ACCOUNT_DATA = "socialAccountData";
	public static String KEY_CALL_RESULT = "callResult";
	public static String KEY_SESSION_ID = "sessionId";
	
	public static void startWithGooglePlus(BaseBelranixActivity sa, LoginRestCalls.CallResult callResult, GooglePlusSignInHelper.GooglePlusData pg, boolean isCreation) {
		// Login params are stored before launching because onCreate reads them back from
		// ChatSoapClient rather than from the intent.
		ChatSoapClient.setLoginParams(LoginParams.createFromPreloginSharedPrefs());
		
		Intent i = new Intent(sa, CaptchaWebActivity.class);
		i.putExtra(KEY_IS_CREATION, isCreation); 
		i.putExtra(KEY_SESSION_ID, callResult.sessionId);
		i.putExtra(KEY_PLUS_DATA, pg); 
		i.putExtra(KEY_CALL_RESULT, callResult);
		
		// This path and startForSessionAndCreation use the fixed request code 21521, whereas the
		// social-account path uses the caller's code.
		sa.startBelranixActivityForResult(i, 21521);	
	}
	
	public static void startWithSocialAccount(BaseBelranixActivity sa, LoginRestCalls.CallResult callResult, SocialAccountData passengerData, boolean isCreation, int requestCode) {
		ChatSoapClient.setLoginParams(LoginParams.createFromPreloginSharedPrefs());

		Intent i = new Intent(sa, CaptchaWebActivity.class);
		i.putExtra(KEY_IS_CREATION, isCreation); 
		i.putExtra(KEY_SESSION_ID, callResult.sessionId);
		i.putExtra(KEY_SOCIAL_ACCOUNT_DATA, passengerData);
		i.putExtra(KEY_CALL_RESULT, callResult);
		
		sa.startBelranixActivityForResult(i, requestCode);	
	}
	
	public static void startForSession(BaseBelranixActivity sa, LoginParams lp, String sessionId) {
    	// Plain session start, always treated as a login rather than a user creation.
    	startForSessionAndCreation(sa, lp, sessionId, false);
	}
	
	public static void startForSessionAndCreation(BaseBelranixActivity sa, LoginParams lp, String sessionId, boolean isCreation) {

    	AppLog.logVerbose("appcaptcha", "starting activity for result");
    	ChatSoapClient.setLoginParams(lp);
		Intent i = new Intent(sa, CaptchaWebActivity.class);
		i.putExtra(KEY_IS_CREATION, isCreation);
		i.putExtra(KEY_SESSION_ID, sessionId);
		sa.startBelranixActivityForResult(i, 21521);	
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	
    	String sessionId = getIntent().getStringExtra(KEY_SESSION_ID);
    	
    	// The session id is appended as-is after sid=, so a session id of abc yields a URL ending
    	// in ?sid=abc; a missing extra appends the text null, and the test flag swaps only the
    	// base part.
    	url = Constants.BASE_SOAP_URL + "/support/captchaMobile/?sid=";
    	
    	if(Constants.TEST_CAPTCHA)
    		url = "http://www.google.com?id=";
    	
    	
    	url += sessionId;
    	// Decides later whether LoginManager treats the result as a user creation or as a login.
    	userCreation = getIntent().getBooleanExtra(KEY_IS_CREATION, false);
    	setContentView(R.layout.captcha_web_view);
    	
    	progressBar = (ProgressBar) findViewById(R.id.captchaProgress);
    	webView = (WebView)findViewById(R.id.captchaWebView);
    	webView.setWebViewClient(new CaptchaWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.requestFocus(View.FOCUS_DOWN);
        
        // setLoadWithOverviewMode is called by reflection, so a missing method is ignored and
        // other reflection failures only print a stack trace.
        try {
        	java.lang.reflect.Method m = null;
			m = webView.getSettings().getClass().getMethod("setLoadWithOverviewMode", boolean.class);

        	m.invoke(webView.getSettings(), new Object[]{Boolean.TRUE});
        }catch (NoSuchMethodException e) {       	
        }catch (IllegalArgumentException e) {
			e.printStackTrace();
 		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	    webView.getSettings().setUseWideViewPort(true);

    	
    	// Depends on one of the start methods having stored the params before launch.
    	loginParams = ChatSoapClient.getLoginParams();
    	
    	loadUrl();
    	
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	// Hides the keyboard that onPageFinished forces open, so it does not stay on screen after
    	// leaving.
    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }
    
    private void loadUrl() {
		webView.loadUrl(url);
    }

    /**
     * A URL counts as a result only if it contains /result and its host equals the captcha page's
     * host, ignoring case; a /result URL on any other host returns false.
     */
    private boolean isCaptchaResultUrl(String resultUrl) {
		if (resultUrl == null || url == null || !resultUrl.contains("/result"))
			return false;
		String host = Uri.parse(resultUrl).getHost();
		String captchaHost = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(captchaHost);
    }
	
    private class CaptchaWebViewClient extends WebViewClient
    {
    	/**
    	 * Set when shouldOverrideUrlLoading has already started a task, so that a following
    	 * onPageStarted on a result URL clears the flag instead of starting a second task.
    	 */
    	private boolean resultLoading = false;
    	
		@Override
		public void onLoadResource(WebView view, String url) 
		{
	    	AppLog.debug("appcaptcha", "Loading resource: " + url);

			super.onLoadResource(view, url);
		}
    	    	
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);
		    
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        	// Forces the soft keyboard open after every page finishes, so the captcha field can be
        	// typed into at once.
        	imm.toggleSoftInputFromWindow(webView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		}
    	
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{	
	    	AppLog.debug("appcaptcha", "Page started: " + url);
	    	
	    	// Result URLs that reach onPageStarted without having gone through
	    	// shouldOverrideUrlLoading start the fetch here; every other page start resets the
	    	// flag.
	    	if(isCaptchaResultUrl(url) && !resultLoading)
	    	{
	    		new LoginResultTask(CaptchaWebActivity.this).execute(new String[]{url});
	    	}
	    	else
	    	{
	    		resultLoading = false;
		    	super.onPageStarted(view, url, favicon);
	    	}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			AppLog.debug("appcaptcha", "Should overload url: " + url);

			// Returning true stops the WebView loading the URL itself; with the test flag set,
			// every non-external link is treated as a result.
			if(AppUtils.isExternalLink(url))
			{
				AppUtils.openExternalLink(CaptchaWebActivity.this, url);
				return true;
			}
			else if(isCaptchaResultUrl(url) || Constants.TEST_CAPTCHA)
			{
				resultLoading = true;
				new LoginResultTask(CaptchaWebActivity.this).execute(new String[]{url});
				return true;
			}
			else
			{
			    return super.shouldOverrideUrlLoading(view, url);
		    }
			
		}
    }
    
    private class LoginResultTask extends AsyncTaskBase
    {
		public LoginResultTask(ContextLifecycle ctx) {
			super(ctx);
		}

		@Override
		protected Object doInBackground(Object[] params) 
		{
			// Only the first URL in the array is fetched.
			return fetchResult((String[])params);
		}

    	@Override
    	protected void onResult(Object result)
    	{
    		showResult((CaptchaResult)result);
    	}
    	
    	protected CaptchaResult fetchResult(String... urls) 
    	{
    		AppLog.logVerbose("appcaptcha", "trying to get the login result!");
    		
    		String content = null;
    		
            // A new client is made for each fetch, and its connection manager is shut down in
            // finally whether or not the request succeeds.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse;
            
            try {
                HttpGet request = new HttpGet(urls[0]);
                httpResponse = FirebasePerfHttpClient.execute(httpClient, request);
                

                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Only status 200 reads the body; any other status closes the stream and throws an
                // IOException that is caught just below, leaving content null.
                if (statusCode == 200) {
                    HttpEntity entity = httpResponse.getEntity();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    entity.writeTo(out);
                    out.close();
                    content = out.toString();
                    AppLog.debug("appcaptcha", "response: " + content);
                } else {
                    httpResponse.getEntity().getContent().close();
                    throw new IOException(statusLine.getReasonPhrase());
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
    		
    		if(content != null)
    		{
    			// The raw body is placed inside a SOAP envelope body so the ksoap envelope can
    			// parse it like a normal SOAP response.
    			content="<?xml version='1.0' encoding='utf-8'?><soapenv:Envelope xmlns:ns=\"http://server.example\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"+ content +"</soapenv:Body></soapenv:Envelope>";
    		}

    		CaptchaResult result = null;
		    if (content != null)
            {	
    			SoapObject so = parseLoginResult(content);
    			
    			if (so != null)
    			{
    				// When the body holds a return element, its contents replace the outer object
    				// before being handed to LoginManager.
    				if (so.hasProperty("return")){
    					so = (SoapObject) so.getProperty("return");
    				}
    				
    				if(loginParams != null) {
    					LoginResult2 loginResult;
    					
    					AppLog.logVerbose("appcaptcha", "is user creation:" + isUserCreation(CaptchaWebActivity.this));
    					if (isUserCreation(CaptchaWebActivity.this)) {
    						loginResult = LoginManager.handleCreateUserResult(loginParams, so, false);
    					}else{
    						loginResult = LoginManager.handleLoginResult(CaptchaWebActivity.this, so, loginParams, true);
    					}
    					
    					if (loginResult != null && loginResult.getResults() != null){
    						AppLog.logVerbose("appcaptcha", "set captcha login result: " + loginResult.getResults().name());
    					}
    					
    					// Stores the login result, possibly null, for ChatSoapClient to pass on; a
    					// result is SUCCESS whether or not login handling ran.
    					ChatSoapClient.setLoginListener(loginResult);
    				}
    				
    				result = CaptchaResult.SUCCESS;
    			}
    			else
    			{
    	    		AppLog.logVerbose("appcaptcha", "so is null");
    	    		// A parse failure reloads the page but leaves any earlier login listener in
    	    		// place, unlike the fetch failure below, which clears it.
    	    		result = CaptchaResult.RELOAD_PAGE;
    			}
    			
            }
            else 
            {
				AppLog.logVerbose("appcaptcha", "could not parse!");
	    		ChatSoapClient.setLoginListener(null);
	    		result = CaptchaResult.RELOAD_PAGE; 
	    	}
            
            return result;
    	}
    	
    	protected void showResult(CaptchaResult result)
    	{
    		super.onResult(result);
    		
    		// Hides the progress bar that onPreExecute made visible.
    		getProgressBar().setVisibility(View.INVISIBLE);
    		
			if(CaptchaResult.RELOAD_PAGE.equals(result))
			{
				reloadPage();
			}
			else if(CaptchaResult.SUCCESS.equals(result))
			{
				AppLog.logVerbose("appcaptcha", "returning activity RESULT_OK");
				
				Intent returnIntent = new Intent();
				// The incoming extras are copied back so the caller gets the session id, creation
				// flag and social or call data it passed in.
				if(getIntent() != null && getIntent().getExtras() != null)
					returnIntent.putExtras(getIntent().getExtras());
				setResult(RESULT_OK, returnIntent);
				finish();
			}
    	}
    	
        @Override
    	protected void onPreExecute()
        {
    		getProgressBar().setVisibility(View.VISIBLE);
    		super.onPreExecute();
    	}
    	
		private SoapObject parseLoginResult(String result) 
		{		
			SoapObject so = null;
			
		    // 110: SOAP version 1.1
		    SoapEnvelope passengerLoginResult = new SoapSerializationEnvelope(110);

		    try
		    {	           
	            AppLog.logVerbose("appcaptcha","going to parse");
	            
	            byte[] byteArray = result.getBytes("UTF-8");
	            ByteArrayInputStream stream = new ByteArrayInputStream(byteArray);
	    		
	            XmlPullParser parser = Xml.newPullParser();
	            parser.setInput(stream, "UTF-8");
	            
	            passengerLoginResult.parse(parser);        
	            
	            // If bodyIn is not a SoapObject, the cast throws, the catch logs it and null is
	            // returned, which leads to RELOAD_PAGE.
	            so = (SoapObject) passengerLoginResult.bodyIn;
		            
	            AppLog.logVerbose("appcaptcha","parsing success: login result soap object!");
		            
		    }
		    catch (Exception e)
		    {
		    	AppLog.error("appcaptcha","could not parse: " + e.getMessage());
		    	e.printStackTrace();
		    	so = null;
		    }

			return so;
		}
    }
    
    /**
     * Static accessor so the inner task can read the creation flag that onCreate took from the
     * intent.
     */
    static boolean isUserCreation(CaptchaWebActivity ca){
    	return ca.userCreation;
    }
    
    ProgressBar getProgressBar(){
    	return progressBar;
    }
    
    /**
     * Loads the original captcha URL again, including its session id.
     */
    void reloadPage(){
    	loadUrl();
    }
}

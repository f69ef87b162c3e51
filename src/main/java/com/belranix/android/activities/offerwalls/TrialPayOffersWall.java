/*
 * Shows an external offer wall page in a WebView, tagged with the current user's id and with
 * device identifiers as query parameters. onCreate builds the URL, sets up the WebView and
 * installs a client that closes a loading dialog when a page finishes and decides, for each link,
 * whether to load it in place or hand it to another app. back() first steps back through the
 * WebView history and only then detaches and destroys the view before deferring to the base class.
 */
package com.belranix.android.activities.offerwalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belranix.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.services.UserService;

import java.lang.reflect.InvocationTargetException;

import unnamed.AppLog;
import com.belranix.android.utils.DeviceIds;

public class TrialPayOffersWall extends BaseFeatureActivity
{
	WebView webView;

	@Override
	public boolean back()
	{
		// Returns true while the WebView has history, so the back press only navigates within the
		// page and does not leave the screen.
		if (webView != null && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		// The view is destroyed and cleared only when it still has a ViewGroup parent; without
		// one, only its client is removed and the field stays set.
		if(webView != null){
			webView.setWebViewClient(null);
			if(webView.getParent() instanceof ViewGroup){
				((ViewGroup)webView.getParent()).removeView(webView);
				webView.destroy();	
				webView = null;
			}
		}
		return super.back();
	}
	
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       setContentView(R.layout.trialpay_offers);

       // The dialog cannot be cancelled and is dismissed in onPageFinished, so it stays up until
       // the first page finishes loading.
       final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(belranix.res.R.string.loading), true);

       TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
       WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

       String baseUrl = "https://www.trialpay.com/dispatch/TRIALPAY_APP_ID";
       Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

       builder.appendQueryParameter("sid", Long.toString(UserService.getCurrentUser().getId()));
       builder.appendQueryParameter("androidid", DeviceIds.getAndroidId());

       // The telephony id is sent as imei on GSM phones and as meid on CDMA phones; any other
       // phone type, or a null id, adds neither parameter.
       if (tm != null) {
           String deviceId = tm.getDeviceId();

           if (deviceId != null) {
               if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                   builder.appendQueryParameter("imei", deviceId);
               } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                   builder.appendQueryParameter("meid", deviceId);
               }
           }
       }

       // The MAC address is added only when the wifi-state permission is granted and the
       // connection info reports a non-null address.
       if (wm != null && checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
           WifiInfo wi = wm.getConnectionInfo();
           String mac = wi.getMacAddress();

           if (mac != null) builder.appendQueryParameter("mac", mac);
       }

       String url = builder.build().toString();

       AppLog.logVerbose("appcommon", "TrialPay offer wall url: " + url);

       webView = (WebView) findViewById(R.id.trialpay_webview);
       webView.getSettings().setJavaScriptEnabled(true);

       webView.getSettings().setUseWideViewPort(true);
       try {
           // setLoadWithOverviewMode is found by reflection, so a WebSettings class without it is
           // silently skipped, while other reflection failures only print a stack trace.
           java.lang.reflect.Method m = webView.getSettings().getClass().getMethod("setLoadWithOverviewMode", boolean.class);
           m.invoke(webView.getSettings(), new Object[]{Boolean.TRUE});
       }
       catch (NoSuchMethodException e) {
           //do nothing
       }
       catch (IllegalArgumentException e) {
           e.printStackTrace();
       }
       catch (IllegalAccessException e) {
           e.printStackTrace();
       }
       catch (InvocationTargetException e) {
           e.printStackTrace();
       }

       webView.setWebViewClient(new WebViewClient() {
           @Override
           public void onPageFinished(WebView view, String url)
           {
               super.onPageFinished(view, url);
               progressDialog.dismiss();
           }

           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url)
           {
               // Every URL is consumed here by returning true, so the WebView never runs its
               // default navigation: prefixed links go to an ACTION_VIEW intent and all others are
               // reloaded in this same view.
               if (url.startsWith("tpbowhttp"))
               {
                   // remove the leading 'tpbow' part and leave 'http...' to form the new url to load
                   Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(5)));
                   startActivity(i);
               }
               else
                   view.loadUrl(url);

               return true;
           }
       });

       webView.loadUrl(url);

   }

}

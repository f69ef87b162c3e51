/*
 * Handles the install-referrer broadcast: the referrer string is split into query parameters, an
 * "adref" value (or "ORGANIC" when none is present) is tracked with the device id, the raw
 * referrer is tracked when non-empty, and then a delayed launch event is scheduled.
 */
package com.belranix.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import unnamed.AnalyticsMessages;

// receives the install referrer broadcast and reports its adref
public class InstallReferrerAdrefReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String referrer = "";
		if (extras != null)
			referrer = extras.getString ("referrer", "" );

		Logger.info("skoutref", "ANDROID INSTALL REFERRER ADREF RECEIVER");
		Logger.info("skoutref", "Referrer is: " + referrer);

		handleReferrer(referrer, context);
		try {
			// The "has_sent_installed_event" flag is written only when scheduling the event does
			// not throw.
			AnalyticsMessages.sendReferrerLaunchDelayed();
			// remember that the 'installed' event was sent
			context.getSharedPreferences("BELRANIX", Context.MODE_PRIVATE).edit().putBoolean("has_sent_installed_event", true).apply();
		} catch (Exception e) {
			Logger.error("skouterror", "e: " + e.getMessage());
		}
	}
	
	public static void handleReferrer(String referrer, Context context) {
		List<NameValuePair> params = parseReferrer(referrer);
		String androidId = DeviceInfo.getAndroidId(context);
		String adref = null;
		if (params != null) {
			int c = 1;
			for (NameValuePair pair : params) {
				Logger.info("skoutref", "param " + c + ": " + pair.getName() + ": " + pair.getValue());
				c++;
				// If the referrer repeats "adref", the last occurrence wins.
				if (pair.getName() != null && pair.getName().equals("adref")) {
					adref = pair.getValue();
					Logger.info("skoutref", "adref: " + adref);
				}
			}
		}

		if (adref != null) {
			Logger.info("skoutref", "adref: " + adref + ", androidId: " + androidId);
			AdTracker.getInstance().trackAdref(adref, androidId);
		} else {
			Logger.info("skoutref", "adref is null, androidId: " + androidId);
			AdTracker.getInstance().trackAdref("ORGANIC", androidId);
		}

		if (!StringUtils.isEmpty(referrer)) {
			Logger.info("skoutref", "whole referrer string: " + referrer);
			AdTracker.getInstance().trackReferrer(referrer);
		}
	}

	public static List<NameValuePair> parseReferrer(String referrer) {
		// Prefixing a fixed http base makes the referrer the query part of a URI, so
		// "utm_source=x&adref=abc" yields the pairs utm_source=x and adref=abc; an illegal
		// character such as a space makes URI throw, and null is returned.
		String uri = "http://example.com?" + referrer;
		try {
		    return URLEncodedUtils.parse(new URI(uri), "UTF-8");
		} catch (URISyntaxException e) {
			Logger.error("skouterror", "could not parse referrer string");
		}
		return null;
	}
	
}

package com.belranix.android.connector;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An offer of another app, read from the server's JSON: its icon is under "appIconUrl".
 */
public class AppOffer implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appIconUrl = "";

	public AppOffer(JSONObject object) throws JSONException {
		appIconUrl = object.optString(SoapConstants.APP_ICON_URL);
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}
}

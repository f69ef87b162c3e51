/*
 * Holds the inputs for one login attempt, built only through static factories that choose where
 * the values come from: an explicit email and password, a Facebook token, the saved login
 * preferences, or the preferences stored before login. createForFacebook starts from the prelogin
 * values and then overrides the Facebook fields, so registration details saved earlier travel with
 * a Facebook login. Only createForSharedPrefs leaves fromSharedPreferences true and fills
 * sessionId, while only the prelogin path and the email factory supply optional registration
 * parameters. The object is Serializable, so it can be passed between components as a whole.
 */
package com.belranix.android.utils.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.android.connector.Constants;

import java.io.Serializable;

import unnamed.AppContextHolder;
import unnamed.AppLog;

public class LoginParams implements Serializable {
	/**
	 * Starts true, but every factory assigns it explicitly.
	 */
	private boolean fromSharedPreferences = true;
	private boolean isFB = false;
	private String email = "";
	private String password = "";
	private String fbAccessToken = "";
	
	/**
	 * Stays null for createForSharedPrefs, and is null for createForEmailAndPass when the caller
	 * passes null, which is why toString checks it.
	 */
	private LoginManager.LoginParamsOptional optionalParams = null;

	/**
	 * Only createForSharedPrefs reads a stored value here; the other factories leave it "".
	 */
	private String sessionId = "";
	
	/**
	 * Private so that instances come only from the factories below.
	 */
	private LoginParams() {}
	
	/**
	 * The password is kept only in memory; none of the factories reads a password from
	 * preferences.
	 */
	public static LoginParams createForEmailAndPass(String email, String password, LoginManager.LoginParamsOptional optionalParams) {
		LoginParams result = new LoginParams();
		result.fromSharedPreferences = false;
		result.isFB = false;
		result.email = email;
		result.password = password;
		
		result.optionalParams = optionalParams;
		return result;
	}

	/**
	 * Keeps the prelogin email and optional parameters, clears the preferences flag, and replaces
	 * any prelogin token with the one passed in.
	 */
	public static LoginParams createForFacebook(String accessToken) {
		LoginParams result = createFromPreloginSharedPrefs();
		result.fromSharedPreferences = false;
		result.isFB = true;
		result.fbAccessToken = accessToken;
		return result;
	}
	
	public static LoginParams createForSharedPrefs() {
		LoginParams result = new LoginParams();
		result.fromSharedPreferences = true;
		
		// No password is read; a saved login carries the email, the session id and, for Facebook,
		// the token.
		SharedPreferences prefs = AppContextHolder.getAppContext().getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
		result.isFB = prefs.getBoolean("isFB", false);
		result.email = prefs.getString("email", "");
		result.sessionId = prefs.getString("sessionId", "");
		
		// The token is read only for Facebook logins; otherwise fbAccessToken keeps its ""
		// default.
		if(result.isFB()) {
			result.fbAccessToken = prefs.getString("fbAccessToken", "");
		}
		
		if(Constants.DEBUG_LOG) {
			AppLog.debug("skoutlogin", "login: isFB" + result.isFB());
		}
		
		return result;
	}
	
	/**
	 * Although the values come from preferences, fromSharedPreferences is set false, so callers
	 * treat this like a fresh login. Missing gender or searching values become -1 and missing
	 * strings become "".
	 */
	public static LoginParams createFromPreloginSharedPrefs() {
		SharedPreferences prefs = AppContextHolder.getInstance().getSharedPreferences("prelogin_shared_prefs", Context.MODE_PRIVATE);

		LoginParams result = new LoginParams();
		result.fromSharedPreferences = false;
		result.email = prefs.getString("prelogin_email", "");
		result.isFB = prefs.getBoolean("prelogin_facebook", false);
		if(result.isFB()) {
			result.fbAccessToken = prefs.getString("prelogin_token", "");
		}
		result.optionalParams = new LoginManager.LoginParamsOptional();
		result.getOptionalParams().emailNotifications = prefs.getBoolean("emailNotifications", false);
		result.getOptionalParams().birthdayDate = prefs.getString("birthday", "");
		result.getOptionalParams().gender = prefs.getInt("gender", -1);
		result.getOptionalParams().interestedIn = prefs.getInt("searching", -1);
		result.getOptionalParams().name = prefs.getString("name", "");
		// Always set to 11, whatever the stored preferences hold.
		result.getOptionalParams().searchLevel = 11;
		
		return result;		
	}
	
	public boolean isFromSharedPreferences() {
		return fromSharedPreferences;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public LoginManager.LoginParamsOptional getOptionalParams() {
		return optionalParams;
	}

	public boolean isFB() {
		return isFB;
	}

	public String getFbAccessToken() {
		return fbAccessToken;
	}

	public String getSessionId() {
		return sessionId;
	}
	
	@Override
	public String toString() {
		// Leaves out the password and token; the birthday appears only when optional parameters
		// exist.
		return "Login Params " + super.toString() + " isFB: " + isFB +  " email: " + email + " bd: " + (getOptionalParams() != null ? getOptionalParams().birthdayDate : "") + " is from SP: " + fromSharedPreferences;
	}
}

/*
 * Carries the outcome of one login: the LoginManager.Results value given at construction plus a
 * code, success flag, message and cancel flag, which have no setters and are written directly by
 * classes in this package. Session id and detail start as "" and change only through their
 * setters.
 */
package com.belranix.android.utils.login;

public class LoginResult2 {
    LoginManager.Results results;
    int code;
	boolean success;
	String message;
	boolean cancelled = false;
	String detail = "";
	private String sessionId = "";
	
	public LoginResult2(LoginManager.Results results){
		this.results = results;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getSessionId() {
		return sessionId;
	}

	public LoginManager.Results getResults() {
		return results;
	}

	public String getDetail() {
		return detail;
	}

	public int getCode() {
		return code;
	}

	public boolean isSuccess() {
		return success;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		// Message and success are not part of this text.
		return getResults() + " " + getCode() + " " + getSessionId() + " " + getDetail();
	}
}

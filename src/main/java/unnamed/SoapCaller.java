/*
 * Sends SOAP requests built with ksoap2 and keeps the login session id in static fields backed by
 * shared preferences. createRequest builds the request, and callSoap reads the pinning setting and
 * passes it to executeCall. executeCall sends one attempt and, after an exception or a failed
 * return status, hands over to retryCall, which sleeps and calls executeCall again with one retry
 * fewer and a delay 1000 ms longer. Every attempt shares the 120-second budget measured from the
 * caller's startTime. Only the attempt that does not retry broadcasts the connection state and
 * dumps the traffic.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belranix.android.BaseConstants;
import com.belranix.android.connector.BelranixSoapRequests;
import com.belranix.android.utils.ConnectionErrorType;
import com.belranix.android.utils.Servers;
import com.belranix.android.utils.log.BelranixLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapCaller {

	/**
	 * Process-wide session cache: sessionLoaded becomes true once sessionId holds either the
	 * stored preference or the last value set, so preferences are read at most once.
	 */
	protected static boolean sessionLoaded;
	protected static String sessionId;

	/**
	 * Returns the shared active flag; the string passed in does not change the result.
	 */
	private static boolean isServerUp(String value) {
		return NetworkUtils.active;
	}

	protected static SoapObject callSoap(SoapObject requestObject, boolean success, boolean enabled, int retryDelay, int retries, final String requestName, final long startTime) {
		return executeCall(AppSettings2.getInstance().isPinningEnabled(), requestObject, success, enabled, retryDelay, retries, requestName, startTime);
	}

	/**
	 * Sends the request and, when allowed, retries it after connection errors
	 * or a failed return status while retries are left.
	 */
	protected static SoapObject executeCall(boolean enablePinning, final SoapObject request, final boolean success, final boolean enabled, final int retryDelay, final int retries, final String requestName, final long startTime) {
		if (BaseConstants.isDebugEnabled()) {
			BelranixLog.log(BelranixLog.LogType.ServerCall, (request.getName() + (NetworkUtils.isConnected() ? "" : " not online, dropping the call")));
		}
		if (!NetworkUtils.isConnected()) {
			return null;
		}
		// 120000 ms is the total budget from the first attempt, because retries pass the same
		// startTime through unchanged.
		if (System.currentTimeMillis() - startTime > 120000L) {
			return null;
		}
		// Outside production debug builds the pinned HTTPS transport is replaced by the plain one.
		if (BaseConstants.isDebugEnabled() && BaseConstants.getServer() != Servers.PRODUCTION) {
			enablePinning = false;
		}
		final HttpTransportSE transport;
		if (enablePinning) {
			URL url;
			try {
				// Host, port and path for HttpsTransportSE come from servicesUrl; a malformed or
				// unopenable URL ends the call with null and no retry.
				url = new URL(BaseConstants.servicesUrl);
				url.openConnection();
			} catch (MalformedURLException e1) {
				return null;
			} catch (IOException e3) {
				return null;
			}
			transport = new HttpsTransportSE(url.getHost(), url.getPort(), url.getFile(), 120000);
		} else {
			transport = new HttpTransportSE(BaseConstants.apiUrl, 120000);
		}
		transport.debug = enabled;

		if (!AppSettings2.getInstance().isConnectionResetDisabled()) {
			// Turns off HTTP keep-alive for the whole process, so each attempt opens a new
			// connection.
			System.setProperty("http.keepAlive", "false");
		}

		// 110 is ksoap2's SOAP 1.1 envelope version; dotNet switches the serializer to .NET-style
		// encoding.
		final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputObject(request);
		boolean connectionLost = false;
		boolean retry = false;
		try {
			transport.call(request.getName(), soapEnvelope);
			final Object response = soapEnvelope.bodyIn;
			// A body that is not a SoapObject is treated as a SoapFault: it is logged and returns
			// null, and because retry stays false no retry follows.
			if (!(response instanceof SoapObject)) {
				BelranixLog2.error("appsoap", requestName + " fault: " + ((SoapFault) response).getMessage());
				return null;
			}
			SoapObject result = (SoapObject) response;
			NetworkUtils.active = true;
			// Only with success set and a return.returnStatus.success property present is the
			// status checked, and a false value makes the attempt retry; without that property the
			// result is returned as is.
			if (success && result != null && result.hasProperty("return") && ((SoapObject) result.getProperty("return")).hasProperty("returnStatus") && ((SoapObject) ((SoapObject) result.getProperty("return")).getProperty("returnStatus")).hasProperty("success")) {
				retry = !NetworkUtils.getBoolean((SoapObject) ((SoapObject) result.getProperty("return")).getProperty("returnStatus"), "success");
				BelranixLog2.logVerbose("appsoap", requestName + " return status: " + !retry);
			}
			if (!retry) {
				return result;
			}
			return null;
		} catch (final UnknownHostException ex) {
			retry = true;
			connectionLost = true;
			NetworkUtils.active = true;
			BelranixLog2.logError("apperror", ex.getMessage(), ex);
			return null;
		} catch (final SocketException ex2) {
			retry = true;
			connectionLost = true;
			NetworkUtils.active = true;
			BelranixLog2.logError("apperror", ex2.getMessage(), ex2);
			return null;
		} catch (final IOException ex3) {
			retry = true;
			NetworkUtils.active = true;
			BelranixLog2.logError("apperror", ex3.getMessage(), ex3);
			return null;
		} catch (final XmlPullParserException ex4) {
			// A parse failure clears the active flag, so if no retry follows
			// broadcastConnectionState reports SERVER_DOWN.
			retry = true;
			NetworkUtils.active = false;
			BelranixLog2.logError("apperror", ex4.getMessage(), ex4);
			return null;
		} catch (final Exception ex5) {
			retry = true;
			NetworkUtils.active = true;
			BelranixLog2.logError("apperror", ex5.getMessage(), ex5);
			return null;
		} finally {
			if (BaseConstants.isDebugEnabled() && enabled && requestName != null) {
				Log.v("appsoap", ("request: " + requestName + " counter: " + retries));
			}
			// a retry replaces whatever the call returned or threw
			if (retry && retries > 0) {
				logDump(enabled, transport, request);
				return retryCall(enablePinning, request, success, enabled, retryDelay, retries, requestName, startTime);
			}
			// Reached only when no retry happens, so a chain of attempts broadcasts once, from its
			// last attempt.
			broadcastConnectionState(transport.requestDump, connectionLost);
			logDump(enabled, transport, request);
		}
	}

	/**
	 * Each retry sleeps retryDelay, then runs executeCall with the delay raised by 1000 and one
	 * retry fewer. With delay 2000 and 3 retries, the waits are 2000, 3000 and 4000 ms, which
	 * gives at most four attempts.
	 */
	private static SoapObject retryCall(final boolean enablePinning, final SoapObject request, final boolean success, final boolean enabled, final int retryDelay, final int retries, final String requestName, final long startTime) {
		if (enabled) {
			BelranixLog2.logVerbose("appsoap", "retrying the call... " + retries + " " + success);
		}
		// The upcoming sleep counts against the budget: 115000 ms already spent plus a 6000 ms
		// delay gives 121000, so the call gives up without sleeping or broadcasting.
		if (System.currentTimeMillis() - startTime + retryDelay > 120000L) {
			return null;
		}
		// Copies the current static sessionId into any property named sessionId, so a session
		// renewed between attempts is sent with the retry. Requests built without a session are
		// left unchanged.
		if (request != null) {
			final PropertyInfo propertyInfo = new PropertyInfo();
			for (int i = 0; i < request.getPropertyCount(); ++i) {
				request.getPropertyInfo(i, propertyInfo);
				if (propertyInfo.getName() != null && propertyInfo.getName().equals("sessionId")) {
					request.setProperty(i, sessionId);
				}
			}
		}
		try {
			Thread.sleep(retryDelay);
		} catch (InterruptedException e) {
			BelranixLog2.logError("apperror", e.getMessage(), e);
		}
		NetworkUtils.active = true;
		return executeCall(enablePinning, request, success, enabled, retryDelay + 1000, retries - 1, requestName, startTime);
	}

	/**
	 * Writes the request and response dumps only when debug is set. A dump of 350 chars or more
	 * also gets a short excerpt taken from positions 230 to 350.
	 */
	private static void logDump(final boolean debug, final HttpTransportSE softTransport, SoapObject request) {
		if (debug) {
			if (softTransport != null && softTransport.requestDump != null) {
				if (softTransport.requestDump.length() >= 350) {
					BelranixLog2.logVerbose("appsoap", "request: " + softTransport.requestDump.substring(230, 350));
				}
				BelranixLog2.logVerbose("appsoap", "REQUEST DUMP:" + softTransport.requestDump);
				BelranixLog2.logVerbose("appsoap", "RESPONSE DUMP:");
			}
			final String responseDump = softTransport.responseDump;
			if (BaseConstants.isDebugEnabled()) {
				BelranixLog2.logVerbose("appsoap", (responseDump + ""));
			}
		}
	}

	/**
	 * A null value is stored as an empty string. The id goes to both the static cache and
	 * preferences, where apply writes in the background, and sessionLoaded stops getSessionId from
	 * reading the older stored value.
	 */
	public static void setSessionId(String value, final Context context) {
		if (value == null) {
			value = "";
		}
		BelranixLog2.logVerbose("apptemp", "set session_id, empty: " + value.isEmpty());
		BelranixLog2.logVerbose("appsession", "set session, empty: " + value.isEmpty());
		SoapCaller.sessionId = value;
		context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit().putString("sessionId", value).apply();
		SoapCaller.sessionLoaded = true;
	}
	
	/**
	 * Reads preferences only on the first call; an absent key gives an empty string.
	 */
	public static String getSessionId(Context context) {
		if (!SoapCaller.sessionLoaded) {
			SoapCaller.sessionId = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).getString("sessionId", "");
			SoapCaller.sessionLoaded = true;
		}
		return sessionId;
	}

	/**
	 * Adds the fixed key and application code properties; sessionId is added only when addSession
	 * is true, and only then can retryCall refresh it.
	 */
	protected static SoapObject createRequest(final BelranixSoapRequests belranixSoapRequest, final boolean addSession, final String session) {
		BelranixLog2.logVerbose("appsoapshort", "calling: " + belranixSoapRequest.getAction());
		final SoapObject soapObject = new SoapObject("http://server.api.example", belranixSoapRequest.getAction());
		soapObject.addProperty("apiKey", "YOUR_API_KEY");
		soapObject.addProperty("applicationCode", BaseConstants.apiKey);
		if (addSession) {
			soapObject.addProperty("sessionId", session);
		}
		return soapObject;
	}
	
	/**
	 * Picks at most one broadcast, checking in order: lost connection (which also clears
	 * NetworkUtils.enabled), a cleared active flag, then pending or disabled state (sent as
	 * NO_ERROR). Every case except the last is skipped while pending is set.
	 */
	private static void broadcastConnectionState(String service, boolean connectionLost) {
		if (AppContext.getContext() != null) {
			if (connectionLost && !NetworkUtils.pending) {
				NetworkUtils.enabled = false;
				Intent intent = new Intent("com.belranix.android.CONNECTION_FROM_SERVER_REQUEST_CHANGE");
				intent.putExtra("ERROR_TYPE", ConnectionErrorType.CONNECTION_LOST);
				AppContext.getContext().sendBroadcast(intent);
			} else if (!isServerUp(service) && !NetworkUtils.pending) {
				Intent intent = new Intent("com.belranix.android.CONNECTION_FROM_SERVER_REQUEST_CHANGE");
				intent.putExtra("ERROR_TYPE", ConnectionErrorType.SERVER_DOWN);
				AppContext.getContext().sendBroadcast(intent);
			} else if (NetworkUtils.pending || !NetworkUtils.enabled) {
				Intent intent = new Intent("com.belranix.android.CONNECTION_FROM_SERVER_REQUEST_CHANGE");
				intent.putExtra("ERROR_TYPE", ConnectionErrorType.NO_ERROR);
				AppContext.getContext().sendBroadcast(intent);
			}
		}
	}
}

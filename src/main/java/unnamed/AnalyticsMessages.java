/*
 * Builds JSON analytics payloads from the current user, device, app build, locale, ad referrer and
 * location, and sends them as data messages keyed by a source string. Most builders start from
 * createBaseObject, which supplies userid and datetime. The larger builders nest the smaller
 * helpers: createTypedData calls createTypeInfo, which calls createLaunchInfo, which gathers the
 * network, platform, locale and device-id objects. Every send path ends in sendMessage, which
 * drops empty sources and hands the string to dispatch on a fresh thread. Launch messages are
 * posted after a two-second Handler delay and carry InstallMessage JSON, optionally with the
 * stored ad referrer.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.location.Location;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Handler;

import com.belranix.android.activityfeatures.LocationFeature;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AdvertisingIdWrapper;
import com.belranix.android.utils.BelranixInstallReferrerManager;
import com.belranix.android.utils.DeviceIdentifiers;

import io.agora.rtc.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsMessages {

	/**
	 * Build version string sent as "version" by createDeviceInfo, createSourceInfo and
	 * createNetworkInfo, and inside the "app" object of createAppInfo.
	 */
	private static final String APP_VERSION = "6.81.0";

	public static void trackClick(final String source) {
		final JSONObject data = createBaseObject();

		try {
			// createBaseObject already set datetime from System.currentTimeMillis; this put
			// replaces it with a fresh reading of the same clock.
			data.put("datetime", new Date().getTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			data.put("action", "Click");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendObject(source, data);
	}

	public static void sendDefault(String source) {
		final JSONObject msg = createBaseObject();
		sendMessage(source, msg.toString());
	}

	public static void sendMessage(String source, String msg) {
		if (Constants.DEBUG_LOG)
			BelranixLog2.logVerbose("skoutdatamessage", "sending: " + source + "; " + msg);

		// An empty source, as StringUtils2.isEmpty judges it, is dropped here, after the debug log
		// has already printed it.
		if (StringUtils2.isEmpty(source))
			return;

		try {
			// Each message gets its own thread, so this returns at once and two messages sent back
			// to back may reach dispatch in either order. An exception thrown while starting the
			// thread is swallowed and that message is lost.
			new Thread(() -> dispatch(source, msg)).start();
		} catch (Exception e) {
		}
	}

	public static void sendObject(String source, JSONObject object) {
		sendMessage(source, object.toString());
	}

	public static void sendParams(String source, String... params) {
		// Params must be key, value pairs. For example, ("screen", "home", "tab") has length 3 and
		// 3 % 2 = 1, so a debug build throws and other builds log to CrashLogger and send nothing.
		// A null array takes the same path.
		if (params == null || params.length % 2 != 0) {
			final IllegalArgumentException e = new IllegalArgumentException("params count is not even");

			if (Constants.DEBUG_LOG)
				throw e;

			CrashLogger.log("data message with wrong parameter count");
			return;
		}

		final JSONObject data = createBaseObject();

		try {
			// Stepping by two pairs params[i] as the key with params[i + 1] as its value. A
			// repeated key keeps the later value, and a key of userid or datetime replaces the
			// base field. A JSONException stops the loop, but the object built so far is still
			// sent.
			for (int i = 0; i < params.length; i += 2)
				data.put(params[i], params[i + 1]);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		sendObject(source, data);
	}

	public static void sendRequesterSource(String source, String requesterid, String value) {
		final JSONObject data = createBaseObject();

		try {
			data.put("requesterid", requesterid);
			data.put("source", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendMessage(source, data.toString());
	}

	public static void sendGeneral(String source) {
		// -1 is the sentinel for no recipient, so sendToUser leaves touserid out.
		sendToUser(source, -1L);
	}

	public static void sendToUser(String source, long touserid) {
		final JSONObject data = createDeviceInfo();

		try {
			data.put("datetime", new Date().getTime());

			if (touserid != -1L)
				data.put("touserid", touserid);

			// The send sits inside the try, so a JSONException here means nothing is sent.
			sendObject(source, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void trackClickEvent(String source) {
		final JSONObject data = createBaseObject();

		try {
			data.put("datetime", new Date().getTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			data.put("action", "Click");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendObject(source, data);
	}

	public static void sendAppInfo(String source) {
		sendMessage(source, createAppInfo().toString());
	}

	public static void sendQuickChat(long userid, String type) {
		try {
			// The chained puts share one try, so a JSONException from either put skips the send.
			sendObject("client.message.quickchat",
				createBaseObject()
					.put("touserid", userid)
					.put("messagetype", type));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static String getInstallMessage(boolean send_referral_params) {
		return buildInstallMessage(send_referral_params);
	}

	public static void sendLaunchDelayed() {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one. sendLaunch runs 2000 ms later on that thread, then hands off to
		// sendMessage's worker thread.
		new Handler().postDelayed(AnalyticsMessages::sendLaunch, 2000L);
	}

	public static void sendFirstLaunchDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// First launch passes false, so its InstallMessage carries no ad referrer or
				// referrer string, unlike sendReferrerLaunch.
				AnalyticsMessages.sendMessage("launch.android.first", AnalyticsMessages.getInstallMessage(false));
			}
		}, 2000l);
	}

	public static void sendReferrerLaunchDelayed() {
		new Handler().postDelayed(AnalyticsMessages::sendReferrerLaunch, 2000L);
	}

	public static JSONObject createTypedData(JSONObject data, int type) {
		final JSONObject object = createTypeInfo(type);

		// Without inner data, the result is just the typed launch info with no "data" key.
		if (data != null) {
			try {
				object.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return object;
	}

	public static JSONObject createBaseObject() {
		final JSONObject data = new JSONObject();

		try {
			// userid is added only for a positive id, so signed-out payloads carry just datetime.
			if (UserService.getUserId() > 0)
				data.put("userid", UserService.getCurrentUser().getId());

			data.put("datetime", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	public static JSONObject createDeviceInfo() {
		final JSONObject data = createBaseObject();

		try {
			final JSONObject device = new JSONObject();
			device.put("model", Build.MODEL);
			device.put("brand", Build.BRAND);
			device.put("os", "Android");
			device.put("version", Build.VERSION.RELEASE);

			data.put("device", device);
			// The network label follows the Constants.IS_BOYAHOY build flag: "BOYAHOY" when set,
			// "FLURV" otherwise.
			data.put("network", Constants.IS_BOYAHOY ? "BOYAHOY" : "FLURV");
			data.put("version", APP_VERSION);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	public static JSONObject createSourceInfo(String value) {
		final JSONObject data = createBaseObject();

		try {
			data.put("brand", "Android");
			data.put("source", value);
			data.put("network", Constants.IS_BOYAHOY ? "BOYAHOY" : "FLURV");
			data.put("version", APP_VERSION);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	public static JSONObject createAppInfo() {
		final Context context = BelranixApp.getAppContext();
		final JSONObject data = createBaseObject();

		try {
			final JSONObject device = new JSONObject();
			device.put("type", Build.MODEL);
			device.put("os", "Android");
			device.put("version", Build.VERSION.RELEASE);
			data.put("device", device);

			final JSONObject app = new JSONObject();
			// The app name is read from string resources through the application context returned
			// by BelranixApp.getAppContext.
			app.put("name", context.getString(R.string.app_name));
			app.put("version", APP_VERSION);
			data.put("app", app);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	public static JSONObject createErrorInfo(String error, JSONObject inner, int type) {
		final JSONObject data = createTypedData(inner, type);

		try {
			data.put("error", error);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	public static JSONObject createLaunchInfo() {
		final JSONObject data = createBaseObject();

		try {
			// The four helpers below can throw JSONException. One failure skips every later put,
			// leaving only the base userid and datetime.
			final JSONObject app = createNetworkInfo();
			final JSONObject device = createPlatformInfo();
			final JSONObject os = createLocaleInfo();
			final JSONObject deviceids = createDeviceIds();

			String adref = AdReferrerStore.getInstance().getAdRef();
			// A missing ad referrer is reported as "ORGANIC", so adref is present whenever the
			// puts succeed.
			if (adref == null)
				adref = "ORGANIC";

			data.put("datetime", System.currentTimeMillis());
			data.put("app", app);
			data.put("device", device);
			data.put("os", os);
			data.put("deviceids", deviceids);
			data.put("adref", adref);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	public static JSONObject createViewInfo(int view) {
		// Starts from an empty object rather than createBaseObject. User sex, country and the
		// network, platform and locale objects go under "msg", with userid and datetime at the top
		// level.
		final JSONObject data = new JSONObject();

		try {
			final User user = UserService.getCurrentUser();
			final JSONObject msg = new JSONObject();
			msg.put("view", view);
			msg.put("sex", user.getSexInt());
			msg.put("country", user.getCountry());
			msg.put("app", createNetworkInfo());
			msg.put("device", createPlatformInfo());
			msg.put("os", createLocaleInfo());

			data.put("msg", msg);
			data.put("datetime", System.currentTimeMillis());
			data.put("userid", user.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

	public static JSONObject createTypeInfo(int type) {
		// Adds the numeric type to a full launch payload; createTypedData and createErrorInfo
		// build on this.
		final JSONObject data = createLaunchInfo();

		try {
			data.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static JSONObject createNetworkInfo() throws JSONException {
		final JSONObject object = new JSONObject();
		object.put("network", Constants.DM_NETWORK);
		object.put("type", Constants.DM_TYPE);
		object.put("version", APP_VERSION);
		return object;
	}

	public static JSONObject createRoutingInfo(String routingKey, String message) {
		final JSONObject object = new JSONObject();

		try {
			object.put("routing_key", routingKey);
			object.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	public static JSONObject createDeviceIds() throws JSONException {
		final JSONObject object = new JSONObject();
		object.put("androidid", DeviceIdentifiers.getAndroidId());
		// imei is always sent as an empty string.
		object.put("imei", "");
		object.put("openudid", OpenIdProvider.getOpenId());

		AdvertisingIdWrapper advertisingIdWrapper = DeviceIdentifiers.getAdvertisingIdWrapper();
		// adid carries the advertising id only when the wrapper reports the advertising-id type;
		// otherwise it is the literal "unavailable".
		object.put("adid", advertisingIdWrapper.isAdvertisingIdType() ? advertisingIdWrapper.getAdvertisingId() : "unavailable");
		return object;
	}

	public static JSONObject createPlatformInfo() throws JSONException {
		final JSONObject object = new JSONObject();
		object.put("os", "Android");
		object.put("brand", Build.MANUFACTURER);
		object.put("model", Build.MODEL);

		return object;
	}

	private static String buildInstallMessage(boolean send_referral_params) {
		InstallMessage message;

		// With referral params, the stored adref and raw referrer string are logged and then fed
		// to InstallMessage; without them, the no-argument InstallMessage is used.
		if (send_referral_params) {
			String adreffield = AdReferrerStore.getInstance().getAdRef();
			String referrer_param_string = AdReferrerStore.getInstance().getReferrerString();

			BelranixLog2.logVerbose("skoutref", "tracking install referrals:" + adreffield + " referrer param: " + referrer_param_string);
			message = new InstallMessage(adreffield, referrer_param_string);
		} else {
			message = new InstallMessage();
		}

		final String json = message.toJson();
		BelranixLog2.logVerbose("skoutref", "install message: " + json);

		return json;
	}

	private static void dispatch(String source, String msg) {
		// Runs on the worker thread started by sendMessage and hands the source and JSON string to
		// the common service.
		DependencyRegistry.getInstance().getCommonService().sendDataMessage(source, msg);
	}

	private static void sendLaunch() {
		// The plain launch serializes a no-argument InstallMessage directly, without
		// buildInstallMessage's logging.
		sendMessage("launch.android", new InstallMessage().toJson());
	}

	private static void sendReferrerLaunch() {
		final String msg = buildInstallMessage(true);
		sendMessage("launch.android.referrer", msg);
	}

	public static JSONObject createLocationInfo() throws JSONException {

		// Without a last known location, the object reports 0.0, 0.0 rather than leaving the
		// fields out.
		double lat = 0.0, lng = 0.0;

		Location location = LocationFeature.Companion.getLastLocation();

		if (location != null) {
			lat = location.getLatitude();
			lng = location.getLongitude();
		}

		final JSONObject object = new JSONObject();
		object.put("lat", lat);
		object.put("lon", lng);
		return object;
	}

	public static JSONObject createLocaleInfo() throws JSONException {
		final JSONObject object = new JSONObject();
		object.put("version", Build.VERSION.RELEASE);
		object.put("locale", Locale.getDefault().toString());
		return object;
	}

	public static void sendAdPartner(long partnerId, String event) {
		// The event string is used as the message source, with device info plus partnerid and a
		// fixed "chat" placement.
		final JSONObject object = createDeviceInfo();
		try {
			object.put("partnerid", partnerId);
			object.put("adplacement", "chat");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendMessage(event, object.toString());
	}

	public static void sendAdPartnerImpressions(List<Long> referencedPartnerIds) {
		for (Long id : referencedPartnerIds) {
			// Partner id 0 is skipped. Each other id sends its own impression message, so three
			// non-zero ids start three threads.
			if (id != 0l) {
				sendAdPartner(id, "ads.adpartner.impression");
			}
		}
	}

	public static JSONObject createReferrerInfo(String adRef, String referrerString) throws JSONException {
		JSONObject json = new JSONObject();
		// adref is added only when non-null; no "ORGANIC" default is applied here, unlike in
		// createLaunchInfo.
		if(adRef != null) {
			json.put("adref", adRef);
		}

		BelranixLog2.logVerbose("skoutref", "adding android.first.launch values for referrals:");
		if(referrerString != null) {
			BelranixLog2.logVerbose("skoutref", "referrer string:" + referrerString);

			List<UrlQuerySanitizer.ParameterValuePair> referrer_param_pairs = BelranixInstallReferrerManager.INSTANCE.parseParams(referrerString);
			if(referrer_param_pairs != null) {

				BelranixLog2.logVerbose("skoutref", "pairs:");
				for(UrlQuerySanitizer.ParameterValuePair pair : referrer_param_pairs ) {
					if( pair != null ) {
						// Pairs named "adref" are dropped, so the referrer string cannot overwrite
						// the explicit adRef argument. Null pairs and null names are skipped, and
						// a repeated name keeps the later value.
						if(pair.mParameter != null && !pair.mParameter.equals("adref")) {
							BelranixLog2.logVerbose("skoutref", "name: " + pair.mParameter + " value: " + pair.mValue);
							json.put(pair.mParameter, pair.mValue);
						}
					}
				}
			}
		}

		return json;
	}
}

/*
 * Bound Android service that tracks the device location, keeps the latest fix in a static field
 * mirrored to shared preferences, and reports it to the server. onCreate restores the stored fix,
 * then a background task picks either the fused Play Services provider or the platform
 * LocationManager. Whichever path it picks registers one LocationUpdateListener. Its callback
 * updates the static fix and, when the fix is at least five minutes newer than the last successful
 * send, sends it on a worker thread. Static helpers let other code read the fix or a rounded copy,
 * query the system location setting, or start a reverse-geocode upload.
 */
package com.belranix.android.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.belranix.android.activityfeatures.profile.ProfileFeatures;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.jsoncalls.LocationJsonCalls;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.utils.AppUtils;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.SessionManager;
import com.belranix.android.utils.Logger;
import com.belranix.android.utils.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
	public static boolean locationEnabled = true;
	public static boolean getLocationEnabled(){
		return locationEnabled;
	}
	public static void setLocationEnabled(boolean locationEnabled) {
		LocationService.locationEnabled = locationEnabled;
	}

	/**
	 * Static, so the fix outlives the service instance and the static getters can read it; it is
	 * only ever assigned through setLastLocation, which never stores null.
	 */
	private static Location lastLocation = null;

	private LocationManager locationManager;
	private LocationUpdateListener locationListener;
	private GoogleApiClient apiClient;

	private ConnectivityManager connectivityManager;
	private final LocationBinder binder = new LocationBinder();
	/**
	 * Fix time in milliseconds of the last successful send; it starts at 0, so on the
	 * LocationManager path the first fix is always sent.
	 */
	private long lastSentTime = 0;
	/**
	 * Written by ProviderCheckTask's background step and read again in onPostExecute and onDestroy
	 * to choose which provider to start or tear down.
	 */
	private static boolean usingPlayServices;
	private ProviderCheckTask providerCheckTask;

	LocationRequest locationRequest;

	@Override
	public void onCreate() {
		super.onCreate();
		// Restoring the stored fix first lets getLastLocation return a value before any provider
		// reports one.
		loadLastLocation();
		usingPlayServices = false;
		providerCheckTask = new ProviderCheckTask();
		providerCheckTask.execute();
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

	}

	/**
	 * Decides the provider off the caller thread; if the server config disables Play Services or
	 * the availability check throws anything, the flag stays false and the LocationManager path is
	 * used.
	 */
	private class ProviderCheckTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... voids) {
			if (ServerConfiguration.getInstance().isPlayServicesEnabled()){
				try {
					usingPlayServices = AppUtils.isPlayServicesAvailable();
				} catch (Throwable t) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (usingPlayServices) {
				startPlayServicesLocation(); 
			} else {
				startLocationManager();
			} 
		}
	}

	/**
	 * connect() does not request updates itself; the request is made in onConnected once the
	 * client is connected, and a failed connection only logs, leaving no updates registered.
	 */
	private void startPlayServicesLocation() {
		Logger.debug("skoutlocation", "Using Google Play Services");
		apiClient = new GoogleApiClient.Builder(this)
		.addApi(LocationServices.API) 
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.build();
		locationListener = new LocationUpdateListener();
		apiClient.connect();
	}

	/**
	 * Registers for each enabled provider with a 300000 ms (five minute) and 100 m threshold and
	 * seeds the fix from that provider's last known location; if both providers are off, the
	 * listener exists but receives nothing.
	 */
	private void startLocationManager() {
		Logger.debug("skoutlocation", "Using Location Manager");
		locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
		locationListener = new LocationUpdateListener();
		if( locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ) {
			locationManager.requestLocationUpdates(	LocationManager.GPS_PROVIDER, 300000, 100.0f, locationListener);
			// getLastKnownLocation can return null, which setLastLocation ignores, so the restored
			// fix stays in place.
			setLastLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
		}
		if( locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ) {
			locationManager.requestLocationUpdates(	LocationManager.NETWORK_PROVIDER, 300000, 100.0f, locationListener);
			// Runs after the GPS seed, so a non-null network fix replaces the GPS one.
			setLastLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));            	            	
		}
	}

	/**
	 * The service supports binding only; a start request fails with a RuntimeException.
	 */
	public void onStart(Intent intent, int id) {
		throw new RuntimeException("start operation unsupported");
	}

	public void onDestroy() {
		// A check still running when the service goes registers nothing afterwards.
		providerCheckTask.cancel(false);
		if (usingPlayServices && apiClient != null)
			apiClient.disconnect();
		// locationListener is only set once a start path has run, so a service destroyed before
		// the provider check finished skips removal here.
		if (locationListener != null && !usingPlayServices) {
			locationManager.removeUpdates(locationListener);
			locationListener = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Carries no methods; bound clients read the location through the static getters instead.
	 */
	public class LocationBinder extends Binder { }

	/**
	 * Both keys must be present; a fix restored this way has only latitude and longitude, with
	 * float precision.
	 */
	private void loadLastLocation(){
		SharedPreferences preferences = getSharedPreferences("LOCATION_PREFS", Context.MODE_PRIVATE);
		if (preferences.contains("LOCATION_LAST_LONGITUDE") && preferences.contains("LOCATION_LAST_LATITUDE")) {
			Location lastKnownLocation = new Location("");
			lastKnownLocation.setLatitude(preferences.getFloat("LOCATION_LAST_LATITUDE",0));
			lastKnownLocation.setLongitude(preferences.getFloat("LOCATION_LAST_LONGITUDE",0));
			setLastLocation(lastKnownLocation);
		}

	}
	/**
	 * A 0,0 fix is not persisted. Values are stored as floats, so about seven significant digits
	 * survive, e.g. 37.7749295 comes back near 37.77493.
	 */
	private static void saveLastLocation(){
		if (lastLocation != null && (lastLocation.getLatitude() != 0 || lastLocation.getLongitude() != 0)) {
			BelranixApp.getInstance().getSharedPreferences("LOCATION_PREFS", Context.MODE_PRIVATE).edit()
			.putFloat("LOCATION_LAST_LATITUDE", (float) lastLocation.getLatitude())
			.putFloat("LOCATION_LAST_LONGITUDE", (float) lastLocation.getLongitude()).apply();
		}
	}

	

	/**
	 * Returns false at once when there is no active or connecting network; otherwise the result is
	 * whatever the JSON call reports for the current session id.
	 */
	private boolean sendLocation(Location location) {
		Logger.debug("skoutlocation", "sendLocation()");
		boolean success = false;

		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting() ){
			SessionManager sessionManager = SessionManager.getInstance();
			// The session manager gets the application context before its session id is read.
			sessionManager.setContext(this.getApplicationContext());
			success = LocationJsonCalls.sendLocation(sessionManager.getSessionId());
		} else {
			success = false;
		}

		return success;
	}

	class LocationUpdateListener implements LocationListener, com.google.android.gms.location.LocationListener{

		public LocationUpdateListener(){
		}
		@Override
		public void onLocationChanged(final Location location) {
			Logger.debug("skoutlocation", "Changed Location: " +
					Double.toString(location.getLatitude()) + "," +
					Double.toString(location.getLongitude()));
			// The cached fix is updated before the time gate, so getLastLocation stays current
			// even when no send happens.
			setLastLocation(location);
			// Gate on fix time: with lastSentTime 800000 a fix at 1000000 is only 200000 ms later,
			// under 300000, so it is not sent.
			if ((location.getTime() - lastSentTime) < 300000)
				return;

			// The network call runs on its own thread; several such threads can be in flight if
			// fixes arrive before a send succeeds.
			new Thread(new Runnable() {

				@Override
				public void run() {
					boolean success = sendLocation(location);
					if(success) {
						Logger.debug("skoutlocation", "Refresh Profile");
						// lastSentTime advances only on success, so a failed send is retried with
						// the next fix; the value is persisted for onConnected to restore.
						lastSentTime = location.getTime();
						getSharedPreferences("LOCATION_PREFS", Context.MODE_PRIVATE).edit().
						putLong("LOCATION_LAST_SENT_TIME", lastSentTime).apply();
						// After a successful send, the profile is marked for refresh, the user is
						// reloaded and a LOCATION_CHANGE broadcast goes out.
						ProfileFeatures.needRefresh = true;
						UserService.refreshUser(LocationService.this);
						LocationService.this.sendBroadcast(new Intent("com.belranix.android.LOCATION_CHANGE"));
						BelranixApp.setProfileRefresh(true);
					}
				}
			}).start();

		}
		@Override
		public void onProviderDisabled(String provider) { }
		@Override
		public void onProviderEnabled(String provider) { }
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Logger.debug("skoutlocation", "GS : Connection Failed");
	}
	@Override
	public void onConnected(Bundle connectionHint) {
		Logger.debug("skoutlocation", "Connected to Google Play Services Location");
		// Balanced accuracy, a 300000 ms (five minute) target interval and 100 m minimum
		// displacement, mirroring the LocationManager thresholds, but fused updates may arrive as
		// often as once a minute.
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		locationRequest.setInterval(300000); // in ms
		locationRequest.setSmallestDisplacement(100); // in meters
		locationRequest.setFastestInterval(1 * 60 * 1000); // one minute
		// Restored before updates are requested, so a fix that arrives at once is gated by the
		// last persisted send time.
		lastSentTime = getSharedPreferences("LOCATION_PREFS", Context.MODE_PRIVATE).getLong("LOCATION_LAST_SENT_TIME", 0);
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationListener);
		// The fused last location can be null, which setLastLocation skips.
		setLastLocation(LocationServices.FusedLocationApi.getLastLocation(apiClient));
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Logger.debug("skoutlocation", "GS : Suspended");
	}

	/**
	 * Null is always ignored, and 0,0 is ignored once any fix is known; a 0,0 fix is only accepted
	 * as the very first value, and even then saveLastLocation does not persist it.
	 */
	private static void setLastLocation(Location location) {
		if (location != null) {
			// once a location is known, ignore a 0,0 location
			if (lastLocation != null && (location.getLatitude()==0.0 && location.getLongitude()==0.0)){
				Logger.debug("skoutlocation", "setLastLocation() - skipping 0,0 location");
			} else {
				Logger.debug("skoutlocation", "setLastLocation() to " + location.getLatitude() + " , " + location.getLongitude());
				lastLocation = location;
				saveLastLocation();
			}
		} else {
			Logger.debug("skoutlocation", "setLastLocation() - skipping null location");
			// we DONT update lastLocation with null!
		}
	}

	public static Location getLastLocation() {
		if (lastLocation != null) {
			Logger.debug("skoutlocation", "getLastLocation() : " + lastLocation.toString());
		}
		return lastLocation;
	}

	/**
	 * @param places number of decimal places to round to
	 */
	public static Location getRoundedLocation(int places) {
		Location originalLocation = getLastLocation();
		if (originalLocation == null)
			return null;
		// The copy keeps the original's other fields, and only latitude and longitude are replaced
		// with rounded values.
		Location ret = new Location(originalLocation);
		// BigDecimal.valueOf uses the decimal string of the double, so ties round down exactly:
		// with places 2, 37.775 gives 37.77, while 37.776 gives 37.78.
		double lat = BigDecimal.valueOf(originalLocation.getLatitude()).setScale(places, BigDecimal.ROUND_HALF_DOWN).doubleValue();
		double lon = BigDecimal.valueOf(originalLocation.getLongitude()).setScale(places, BigDecimal.ROUND_HALF_DOWN).doubleValue();
		ret.setLatitude(lat);
		ret.setLongitude(lon);
		return ret;
	}

	public static boolean isLocationEnabled(Context context) {
		// From KitKat the location mode setting is used, where 0 means off; a missing setting
		// leaves 0 and returns false. Older versions check whether the allowed-providers list is
		// non-empty.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			int locationMode = 0;
			try {
				locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			return locationMode != 0;

		} else {
			String locationProviders = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			return !StringUtils.isEmpty(locationProviders);
		}
	}


	/**
	 * Runs on a new thread because Geocoder does network I/O. It takes the first English-locale
	 * address for the current fix and uploads its locality, admin area and country. Nothing is
	 * sent when there is no fix, an IOException occurs or there are no results.
	 */
	public static void reverseGeocodeLocation(final Context context) {
		Thread tr = new Thread(new Runnable() {	
			@Override
			public void run() {
				Location loc = getLastLocation();
				if (loc != null) {
					double latitude = loc.getLatitude();
					double longitude = loc.getLongitude();

					List<Address> addresses = null;  				
					try {
						addresses = new Geocoder(context, Locale.ENGLISH).getFromLocation(latitude, longitude, 1);
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (addresses != null && addresses.size() > 0) {
						Address address = addresses.get(0);
						if (address != null) {
							String locality = address.getLocality();
							String adminArea = address.getAdminArea();
							String country = address.getCountryName();
							LocationJsonCalls.updateAddress(loc, locality, adminArea, country);
						}
					}
				}
			}
		});
		tr.start();

	}
}

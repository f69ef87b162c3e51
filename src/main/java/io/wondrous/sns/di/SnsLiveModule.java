package io.wondrous.sns.di;

import android.content.Context;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import io.wondrous.sns.facemask.FaceMaskResponseCache;
import io.wondrous.sns.facemask.fileloader.FaceMaskDownloadManager;
import io.wondrous.sns.facemask.pref.LastSelectedFaceMaskPreference;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.loader.FileLoader;

/**
 * Bindings of the live graph that need building by hand: the face mask parts and the system's
 * location service.
 */
abstract class SnsLiveModule {

    /**
     * One cache of the face mask stickers response for the whole graph.
     */
    static FaceMaskResponseCache provideFaceMaskCache() {
        return new FaceMaskResponseCache();
    }

    static FaceMaskDownloadManager provideFaceMaskDownloadManager(FileLoader loader, SnsTracker tracker) {
        return new FaceMaskDownloadManager(loader, tracker);
    }

    /**
     * Kept in the app's default shared preferences.
     */
    static LastSelectedFaceMaskPreference provideStickerPreference(Context context) {
        return new LastSelectedFaceMaskPreference(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Null on a device without a location service.
     */
    static LocationManager providesLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}

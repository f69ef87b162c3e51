package io.wondrous.sns.di;

import android.content.Context;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.sns.features.SnsFeaturesExtension;
import com.selvetor.sns.features.internal.CompositeSnsFeatures;

import io.wondrous.sns.facemask.FaceMaskResponseCache;
import io.wondrous.sns.facemask.fileloader.FaceMaskDownloadManager;
import io.wondrous.sns.facemask.pref.LastSelectedFaceMaskPreference;
import io.wondrous.sns.logger.CompositeSnsLogger;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.loader.FileLoader;
import io.wondrous.sns.util.loader.SnsFileLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;

import sns.plugins.SnsPluginRegistry;
import sns.plugins.SnsPluginRegistryKt;

/**
 * Bindings of the live graph that need building by hand: the features, the logger, the face mask
 * parts and the system's location service.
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

    /**
     * The features switched on by the host (may be none) or by any registered plugin. The plugins
     * are asked on each check, so a plugin registered later counts too.
     */
    static SnsFeatures providesFeatures(@Nullable SnsFeatures features, Context context) {
        SnsPluginRegistry registry = SnsPluginRegistryKt.requirePluginRegistry(context);
        return new CompositeSnsFeatures(() -> {
            List<SnsFeatures> all = new ArrayList<>();
            if (features != null) {
                all.add(features);
            }
            all.addAll(registry.getExtensions(SnsFeaturesExtension.Descriptor));
            return all.iterator();
        });
    }

    /**
     * The live part logs through every tracker of the core graph; a single tracker is used as is.
     */
    static SnsLogger providesLogger(Set<SnsTracker> trackers) {
        if (trackers.size() == 1) {
            return trackers.iterator().next();
        }
        return new CompositeSnsLogger(new ArrayList<SnsLogger>(trackers));
    }

    /**
     * The live part's animation and sound files are fetched with its own client.
     */
    static OkHttpClient providesOkHttpClient() {
        return new OkHttpClient();
    }

    static FileLoader providesFileLoader(OkHttpClient okHttpClient) {
        return new SnsFileLoader(okHttpClient);
    }

    /**
     * The pool the live screens' sound effects play from.
     */
    static SoundPool providesSoundPool() {
        return new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    /**
     * The face effect bundles are kept under the app's own files.
     */
    static File providesFaceUnityRootDir(Context context) {
        return context.getFilesDir();
    }
}

/*
 * Provides core graph bindings: the economy and OAuth managers are read from SnsAppSpecifics, the
 * main Looper comes from Android, and the optional builder inputs fall back to no-op versions when
 * null.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.location.NoopLocationManager;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.logger.perf.SnsPerformanceTracer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Named;

public abstract class SnsCoreModule {

    static SnsEconomyManager providesEconomyManager(SnsAppSpecifics appSpecifics) {
        return appSpecifics.getEconomyManager();
    }

    /**
     * Lets any request for a Context receive the Application given to the builder.
     */
    abstract Context bindsApplicationContext(Application application);

    static Looper providesMainLooper() {
        return Looper.getMainLooper();
    }

    static OAuthManager providesOAuthHelper(SnsAppSpecifics appSpecifics) {
        return appSpecifics.getOAuthManager();
    }

    static SnsPerformanceTracer providesPerformanceTracker(@FromBuilder @Nullable SnsPerformanceTracer tracer) {
        // Passing null to the builder's performanceTracer gives SnsPerformanceTracer.NoOp.INSTANCE
        // here, so consumers never see null from this method.
        return null != tracer ? tracer : SnsPerformanceTracer.NoOp.INSTANCE;
    }

    /**
     * A location manager left null on the builder falls back to NoopLocationManager, which knows
     * no location.
     */
    static SnsLocationManager providesLocationManager(@FromBuilder @Nullable SnsLocationManager locationManager) {
        return null != locationManager ? locationManager : NoopLocationManager.INSTANCE;
    }

    @Named("from-core")
    abstract SnsTracker bindsBuilderTracker(@FromBuilder SnsTracker tracker);

}

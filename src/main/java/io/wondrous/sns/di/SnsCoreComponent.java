/*
 * Declares the core graph shared by SNS features, exposing app specifics, trackers, economy, image
 * loading, location, the main looper, performance tracing and OAuth. Its Builder takes the
 * application, app specifics, image loader, an optional location manager and performance tracer,
 * and the tracker, after which build() creates the component.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.Nullable;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.logger.perf.SnsPerformanceTracer;
import io.wondrous.sns.tracker.SnsTracker;

import java.util.Set;

import javax.inject.Named;

public interface SnsCoreComponent {

    SnsAppSpecifics appSpecifics();

    @Named("from-core")
    Set<SnsTracker> trackers();

    /**
     * The tracker the builder was given, for graphs that log through it directly.
     */
    @FromBuilder
    SnsTracker tracker();

    SnsEconomyManager economyManager();

    SnsImageLoader imageLoader();

    SnsLocationManager locationManager();

    Looper looper();

    SnsPerformanceTracer perfTracer();

    OAuthManager oauthHelper();

    interface Builder {

        Builder appContext(Application application);

        Builder appSpecifics(SnsAppSpecifics appSpecifics);

        Builder imageLoader(SnsImageLoader imageLoader);

        /**
         * Null is accepted here; SnsCoreModule then supplies NoopLocationManager in its place.
         */
        Builder locationManager(@FromBuilder @Nullable SnsLocationManager locationManager);

        /**
         * A null tracer is likewise replaced with SnsPerformanceTracer.NoOp.INSTANCE by
         * SnsCoreModule.
         */
        Builder performanceTracer(@FromBuilder @Nullable SnsPerformanceTracer snsPerformanceTracer);

        Builder tracker(@FromBuilder SnsTracker tracker);

        SnsCoreComponent build();

    }

}

/*
 * Carries the host's application, app specifics, image loader, optional location manager, optional
 * performance tracer and tracker from Builder into SnsCoreComponentImpl, which answers the core
 * accessors. Calls go in the order builder(), then the setters, then build(), which fails if a
 * required value is unset. Stored values come back exactly as given. economyManager, oauthHelper,
 * locationManager, perfTracer and looper instead call SnsCoreModule with the stored values.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.os.Looper;

import dagger.internal.Preconditions;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.logger.perf.SnsPerformanceTracer;
import io.wondrous.sns.tracker.SnsTracker;

import java.util.Collections;
import java.util.Set;

/**
 * Builds the core component from the values set on its Builder. Nothing is scoped: each accessor
 * asks SnsCoreModule again.
 */
@SuppressWarnings("unchecked")
public final class DaggerSnsCoreComponent {
  private DaggerSnsCoreComponent() {
  }

  public static SnsCoreComponent.Builder builder() {
    // Each call returns a new, empty builder, and each build() makes a separate component.
    return new Builder();
  }

  /**
   * Fields stay null until their setter runs; a setter called twice keeps the last value.
   */
  private static final class Builder implements SnsCoreComponent.Builder {
    private Application appContext;

    private SnsAppSpecifics appSpecifics;

    private SnsImageLoader imageLoader;

    private SnsLocationManager locationManager;

    private SnsPerformanceTracer performanceTracer;

    private SnsTracker tracker;

    @Override
    public Builder appContext(Application application) {
      // checkNotNull throws a NullPointerException at this call, so a null goes no further. The
      // location manager and performance tracer setters leave out this check.
      this.appContext = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder appSpecifics(SnsAppSpecifics appSpecifics) {
      this.appSpecifics = Preconditions.checkNotNull(appSpecifics);
      return this;
    }

    @Override
    public Builder imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = Preconditions.checkNotNull(imageLoader);
      return this;
    }

    @Override
    public Builder locationManager(SnsLocationManager locationManager) {
      // Nullable: the module falls back to the no-op manager.
      this.locationManager = locationManager;
      return this;
    }

    @Override
    public Builder performanceTracer(SnsPerformanceTracer snsPerformanceTracer) {
      // Nullable: the module falls back to the no-op tracer.
      this.performanceTracer = snsPerformanceTracer;
      return this;
    }

    @Override
    public Builder tracker(SnsTracker tracker) {
      this.tracker = Preconditions.checkNotNull(tracker);
      return this;
    }

    @Override
    public SnsCoreComponent build() {
      // Four values are required. Each unset one throws an IllegalStateException naming its class,
      // and the checks run in this order. Example: a builder missing both the image loader and the
      // tracker reports the image loader first.
      Preconditions.checkBuilderRequirement(appContext, Application.class);
      Preconditions.checkBuilderRequirement(appSpecifics, SnsAppSpecifics.class);
      Preconditions.checkBuilderRequirement(imageLoader, SnsImageLoader.class);
      Preconditions.checkBuilderRequirement(tracker, SnsTracker.class);
      // The two optional values are stored unchanged, possibly null, and reach SnsCoreModule only
      // when their accessors are called.
      return new SnsCoreComponentImpl(appContext, appSpecifics, imageLoader, locationManager,
          performanceTracer, tracker);
    }
  }

  private static final class SnsCoreComponentImpl implements SnsCoreComponent {
    private final Application appContext;

    private final SnsAppSpecifics appSpecifics;

    private final SnsImageLoader imageLoader;

    private final SnsLocationManager locationManager;

    private final SnsPerformanceTracer performanceTracer;

    private final SnsTracker tracker;

    private final SnsCoreComponentImpl snsCoreComponentImpl = this;

    private SnsCoreComponentImpl(Application appContextParam, SnsAppSpecifics appSpecificsParam,
        SnsImageLoader imageLoaderParam, SnsLocationManager locationManagerParam,
        SnsPerformanceTracer performanceTracerParam, SnsTracker trackerParam) {
      this.appContext = appContextParam;
      this.appSpecifics = appSpecificsParam;
      this.imageLoader = imageLoaderParam;
      this.locationManager = locationManagerParam;
      this.performanceTracer = performanceTracerParam;
      this.tracker = trackerParam;
    }

    @Override
    public SnsAppSpecifics appSpecifics() {
      return appSpecifics;
    }

    @Override
    public Set<SnsTracker> trackers() {
      // The one tracker bound into the "from-core" set is the builder's.
      return Collections.<SnsTracker>singleton(tracker);
    }

    @Override
    public SnsTracker tracker() {
      // The same object the builder was given, and also the only element of trackers().
      return tracker;
    }

    @Override
    public SnsEconomyManager economyManager() {
      // Makes a new SnsCoreModule call on each request, built from the stored app specifics.
      return SnsCoreModule.providesEconomyManager(appSpecifics);
    }

    @Override
    public SnsImageLoader imageLoader() {
      return imageLoader;
    }

    @Override
    public SnsLocationManager locationManager() {
      // Passes the stored value, which may be null, to the module on every call.
      return SnsCoreModule.providesLocationManager(locationManager);
    }

    @Override
    public Looper looper() {
      // Comes from the module alone and takes no stored value.
      return SnsCoreModule.providesMainLooper();
    }

    @Override
    public SnsPerformanceTracer perfTracer() {
      return SnsCoreModule.providesPerformanceTracker(performanceTracer);
    }

    @Override
    public OAuthManager oauthHelper() {
      // Built by the module from the app specifics on every call.
      return SnsCoreModule.providesOAuthHelper(appSpecifics);
    }
  }
}

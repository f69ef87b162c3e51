/*
 * Assembles and holds the dependency graph for the live-streaming features. A caller gets a
 * Builder from builder(Context), sets the app specifics (build() calls methods on them without a
 * null check) and whatever else it wants to override, then calls build(). build() fills each unset
 * optional piece with a default, sets the default theme overlay and hands everything to the
 * private constructor. The constructor builds a core component from app-level services and then
 * the live component on top of it, which component(), getRepositories() and both getSystemService
 * overloads all read. init() then runs that component's initializer, and logout() forwards to the
 * logout listeners collected at build time.
 */
package io.wondrous.sns;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.verification.appinfo.VerificationAppInfo;

import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.di.SnsCoreComponent;
import io.wondrous.sns.di.SnsLiveComponent;
import io.wondrous.sns.di.VerificationComponent;
import io.wondrous.sns.logger.perf.SnsPerformanceTracer;
import io.wondrous.sns.profile.roadblock.ProfileRoadblockComponent;
import io.wondrous.sns.service.ConfigurableStreamingServiceFactory;
import io.wondrous.sns.tracker.LogSnsTracker;
import io.wondrous.sns.tracker.NoopSnsTracker;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.SnsTheme;
import io.wondrous.sns.verification.VerificationUiComponent;

import sns.core.R;
import sns.plugins.SnsPluginRegistry;
import sns.plugins.SnsPluginRegistryKt;
import sns.premium.data.model.SnsPremiumSubscriptionDefinition;
import sns.premium.nav.SnsPremiumSubscriptionNavigator;
import sns.profile.view.formatter.SnsProfileFormattersComponent;
import sns.tags.di.TagsComponent;

import sns.profile.view.formatter.ProfileFormattersComponentFactory;
import unnamed.SnsCoreComponentFactory;
import unnamed.SnsLiveComponentFactory;
import unnamed.StreamServiceComponentFactory;
import unnamed.StringSanitizer;
import unnamed.VerificationComponents;
import unnamed.VerificationUiComponentFactory;

public class SnsLive {

    /**
     * Declares only the accessor that hands out an SnsLive instance.
     */
    public interface Provider {
        SnsLive provideSnsLive();
    }

    /**
     * Set once by either constructor; the test constructor may store null, which init() rejects.
     */
    private final SnsLiveComponent mSnsLiveComponent;
    /**
     * On the Builder path this holds the caller's listeners with plugin listeners appended; on the
     * test path it is a fresh instance.
     */
    @NonNull
    private final SnsLogoutListeners mLogoutListeners;

    /**
     * Reached only from Builder.build(), after the defaults are filled; features and
     * performanceTracer may arrive as null.
     */
    private SnsLive(Application application, SnsAppSpecifics appSpecifics,
                    SnsImageLoader imageLoader, SnsTracker tracker,
                    SnsDataComponent snsDataComponent, StreamServiceComponent streamServiceComponent,
                    VerificationUiComponent verificationUiComponent, ProfileRoadblockComponent profileRoadblockComponent,
                    SnsProfileFormattersComponent profileFormattersComponent, TagsComponent tagsComponent,
                    @Nullable SnsFeatures features, @Nullable SnsPerformanceTracer performanceTracer,
                    @NonNull SnsLogoutListeners logoutListeners, SnsPremiumSubscriptionNavigator premiumSubscriptionNavigator,
                    SnsPremiumSubscriptionDefinition premiumSubscriptionDefinition) {
        // The core component is not kept as a field; it is only passed into the live component
        // builder below.
        SnsCoreComponent coreComponent =
                SnsCoreComponentFactory.builder()
                        .appSpecifics(appSpecifics)
                        .imageLoader(imageLoader)
                        .tracker(tracker)
                        .performanceTracer(performanceTracer)
                        .appContext(application)
                        .build();

        // The live component receives the core component plus every feature component, so it is
        // the one object the rest of this class serves.
        mSnsLiveComponent =
                SnsLiveComponentFactory.builder()
                        .snsCoreComponent(coreComponent)
                        .dataComponent(snsDataComponent)
                        .appContext(application)
                        .streamServiceComponent(streamServiceComponent)
                        .features(features)
                        .verificationUiComponent(verificationUiComponent)
                        .profileRoadblockComponent(profileRoadblockComponent)
                        .tagsComponent(tagsComponent)
                        .formattersComponent(profileFormattersComponent)
                        .premiumSubscriptionNavigator(premiumSubscriptionNavigator)
                        .premiumSubscriptionDefinition(premiumSubscriptionDefinition)
                        .build();
        mLogoutListeners = logoutListeners;
    }

    public SnsLiveComponent component() {
        return mSnsLiveComponent;
    }

    /**
     * Reads the data component back through the live component rather than keeping a separate
     * reference to it.
     */
    public SnsDataComponent getRepositories() {
        return component().dataComponent();
    }

    /**
     * Skips the builder entirely: no default components, no theme setup and no plugin logout
     * listeners.
     */
    @VisibleForTesting
    public SnsLive(SnsLiveComponent snsLiveComponent) {
        this.mSnsLiveComponent = snsLiveComponent;
        this.mLogoutListeners = new SnsLogoutListeners();
    }

    /**
     * Creates a builder to build an instance of {@link SnsLive}
     *
     * @param context used to obtain the Application context
     * @return a {@link Builder}
     */
    public static Builder builder(Context context) {
        // Only the application context is kept, so passing an Activity does not tie the builder to
        // it; an application context that is not an Application is rejected before a Builder
        // exists.
        Context appContext = context.getApplicationContext();
        if (!(appContext instanceof Application)) {
            throw new IllegalArgumentException("SnsLive requires ApplicationContext to be Application");
        }
        return new Builder((Application) appContext);
    }

    public static class Builder {

        /**
         * Required: build() calls isDebugging() and getEconomyManager() on it unconditionally, so
         * leaving it unset ends in a NullPointerException.
         */
        private SnsAppSpecifics mAppSpecifics;
        private SnsImageLoader mImageLoader;
        /**
         * When unset, build() chooses LogSnsTracker in debug mode and NoopSnsTracker otherwise.
         */
        @Nullable
        private SnsTracker mTracker;
        /**
         * Defaults to the app specifics' economy manager; its currency name resource feeds the
         * default verification component.
         */
        private SnsEconomyManager mEconomyManager;
        /**
         * Read by the defaults for the stream service (lazily, through a lambda), verification,
         * profile roadblock and tags, so it must be set whenever any of those is left to default.
         */
        private SnsDataComponent mDataComponent;
        @Nullable
        private StreamServiceComponent mStreamServiceComponent;
        @Nullable
        private VerificationUiComponent mVerificationUiComponent;
        @Nullable
        private ProfileRoadblockComponent mProfileRoadblockComponent;
        @Nullable
        private SnsProfileFormattersComponent mProfileFormattersComponent;
        @Nullable
        private TagsComponent mTagsComponent;
        @Nullable
        private SnsFeatures mFeatures;
        @Nullable
        private SnsPerformanceTracer mPerformanceTracer;
        /**
         * Starts as a new instance, so build() has something to append plugin listeners to even if
         * logoutListeners() is never called.
         */
        @NonNull
        private SnsLogoutListeners mLogoutListeners = new SnsLogoutListeners();
        @Nullable
        private SnsPremiumSubscriptionNavigator mPremiumSubscriptionNavigator;
        @Nullable
        private SnsPremiumSubscriptionDefinition mPremiumSubscriptionDefinition;

        private final Application mApplication;

        /**
         * Looks up the plugin registry for the application and appends a PluginLogoutListeners
         * wrapper over it to the configured listeners, so logout() reaches plugins as well as the
         * caller's listeners.
         */
        private SnsLogoutListeners buildLogoutListeners() {
            SnsPluginRegistry snsPluginRegistry = SnsPluginRegistryKt.requirePluginRegistry(mApplication);
            PluginLogoutListeners pluginLogoutListeners = new PluginLogoutListeners(snsPluginRegistry);
            return mLogoutListeners.append(pluginLogoutListeners);
        }

        /**
         * Sets up application specific values
         *
         * @param appSpecifics the app specifics
         * @return builder
         */
        public Builder appSpecifics(@NonNull SnsAppSpecifics appSpecifics) {
            mAppSpecifics = StringSanitizer.requireNonNull(appSpecifics);
            return this;
        }

        /**
         * Defaults are resolved in dependency order: the economy manager before the verification
         * component that reads its currency name, and the formatters component before the profile
         * roadblock that takes it. Each default is stored back into its builder field, so a second
         * build() reuses them.
         */
        public SnsLive build() {
            // The config supplier is a lambda, so mDataComponent is read only when the factory
            // asks for config, not here; it must be set by then.
            if (mStreamServiceComponent == null) {
               mStreamServiceComponent = StreamServiceComponentFactory
                       .builder()
                       .serviceProviderFactory(
                               new ConfigurableStreamingServiceFactory(
                                       mAppSpecifics.isDebugging(), () -> mDataComponent.config()))
                       .isDebugging(mAppSpecifics.isDebugging())
                       .build();
            }

            if (mTracker == null) {
                // Example: with isDebugging() true and no tracker set, LogSnsTracker is used; with
                // it false, NoopSnsTracker.
                mTracker = mAppSpecifics.isDebugging()
                        ? new LogSnsTracker()
                        : new NoopSnsTracker();
            }

            if (mEconomyManager == null) {
                mEconomyManager = mAppSpecifics.getEconomyManager();
            }

            if (mProfileFormattersComponent == null) {
                mProfileFormattersComponent = ProfileFormattersComponentFactory.builder().build();
            }

            // The app info combines the app name, the currency name resolved through the
            // Application from the economy manager's string resource id, and the debug flag.
            if (mVerificationUiComponent == null) {
                VerificationComponent verificationComponent = VerificationComponents.createBuilder()
                        .appInfo(new VerificationAppInfo(
                                mAppSpecifics.getAppDefinition().getAppName(),
                                mApplication.getString(mEconomyManager.getCurrencyName()),
                                mAppSpecifics.isDebugging()))
                        .dataComponent(mDataComponent)
                        .build();

                mVerificationUiComponent = VerificationUiComponentFactory.builder()
                        .context(mApplication)
                        .verificationComponent(verificationComponent)
                        .imageLoader(mImageLoader)
                        .build();
            }

            // Uses the formatters component resolved above, so a caller-supplied formatters
            // component also reaches the default roadblock.
            if (mProfileRoadblockComponent == null) {
                mProfileRoadblockComponent = ProfileRoadblockComponent.builder()
                    .profileRepository(mDataComponent.profile())
                    .configRepository(mDataComponent.config())
                    .formattersComponent(mProfileFormattersComponent)
                    .build();
            }

            if (mTagsComponent == null) {
                mTagsComponent = TagsComponent.fromBuilder()
                        .tagsRepository(mDataComponent.tagsRepository())
                        .imageLoader(mImageLoader)
                        .build();
            }

            // Set as a side effect of every build(), before the SnsLive instance exists.
            SnsTheme.setDefaultTheme(R.style.Sns_ThemeOverlay);
            // Features, the performance tracer and both premium subscription values are passed
            // straight through rather than through StringSanitizer.requireNonNull like the other
            // arguments, so they may reach the component builders as null.
            SnsLive snsLive = new SnsLive(
                    mApplication,
                    StringSanitizer.requireNonNull(mAppSpecifics),
                    StringSanitizer.requireNonNull(mImageLoader),
                    StringSanitizer.requireNonNull(mTracker),
                    StringSanitizer.requireNonNull(mDataComponent),
                    StringSanitizer.requireNonNull(mStreamServiceComponent),
                    StringSanitizer.requireNonNull(mVerificationUiComponent),
                    StringSanitizer.requireNonNull(mProfileRoadblockComponent),
                    StringSanitizer.requireNonNull(mProfileFormattersComponent),
                    StringSanitizer.requireNonNull(mTagsComponent),
                    mFeatures,
                    mPerformanceTracer,
                    buildLogoutListeners(),
                    mPremiumSubscriptionNavigator,
                    mPremiumSubscriptionDefinition);
            return snsLive;
        }

        public Builder dataComponent(SnsDataComponent component) {
            mDataComponent = StringSanitizer.requireNonNull(component);
            return this;
        }

        /**
         * If you need to override SnsEconomyManager, you can do so here.
         */
        public Builder economyManager(@NonNull SnsEconomyManager economyManager) {
            // A value set here takes precedence over the app specifics' economy manager in
            // build().
            mEconomyManager = economyManager;
            return this;
        }

        public Builder features(@NonNull SnsFeatures features) {
            mFeatures = features;
            return this;
        }

        public Builder imageLoader(@NonNull SnsImageLoader loader) {
            // The loader is stored wrapped in SnsImageLoaderDelegate, so every component built
            // here receives the wrapper, not the caller's object.
            mImageLoader = new SnsImageLoaderDelegate(StringSanitizer.requireNonNull(loader));
            return this;
        }

        public Builder logoutListeners(@NonNull SnsLogoutListeners listeners) {
            // Replaces the default instance; plugin listeners are still appended to this one in
            // build().
            mLogoutListeners = listeners;
            return this;
        }

        public Builder performanceTracer(@Nullable SnsPerformanceTracer performanceTracer) {
            mPerformanceTracer = performanceTracer;
            return this;
        }

        public Builder premiumSubscriptionDefinition(@NonNull SnsPremiumSubscriptionDefinition premiumSubscriptionDefinition) {
            mPremiumSubscriptionDefinition = premiumSubscriptionDefinition;
            return this;
        }

        public Builder premiumSubscriptionNavigator(@NonNull SnsPremiumSubscriptionNavigator premiumSubscriptionNavigator) {
            mPremiumSubscriptionNavigator = premiumSubscriptionNavigator;
            return this;
        }

        /**
         * Supplying this skips the default roadblock that build() would create from the data
         * component.
         */
        public Builder profileRoadblockComponent(@NonNull ProfileRoadblockComponent profileRoadblockComponent) {
            mProfileRoadblockComponent = profileRoadblockComponent;
            return this;
        }

        public Builder streamServiceComponent(StreamServiceComponent streamServiceComponent) {
            mStreamServiceComponent = StringSanitizer.requireNonNull(streamServiceComponent);
            return this;
        }

        /**
         * If you need to override the TagsComponent, you can use this.
         */
        public Builder tagsComponent(@NonNull TagsComponent tagsComponent) {
            mTagsComponent = tagsComponent;
            return this;
        }

        public Builder tracker(@NonNull SnsTracker tracker) {
            mTracker = StringSanitizer.requireNonNull(tracker);
            return this;
        }

        public Builder verificationUiComponent(@NonNull VerificationUiComponent verificationUiComponent) {
            mVerificationUiComponent = verificationUiComponent;
            return this;
        }

        /**
         * Private so the only way in is builder(Context), which has already checked the
         * Application type.
         */
        private Builder(Application application) {
            mApplication = application;
        }
    }

    @Nullable
    public SnsLiveComponent getSystemService(String name) {
        // Only the exact SERVICE_NAME matches; any other name, including null, gets null.
        if (SnsLiveComponent.SERVICE_NAME.equals(name)) {
            return component();
        }
        return null;
    }

    @Nullable
    public SnsLiveComponent getSystemService(Class service) {
        // True for SnsLiveComponent itself or any subtype; a supertype such as Object gets null,
        // and a null class makes isAssignableFrom throw NullPointerException.
        if (SnsLiveComponent.class.isAssignableFrom(service)) {
            return component();
        }
        return null;
    }

    public void init() {
        // The component is null only when the test constructor received null; then init() throws
        // instead of running the initializer.
        if (mSnsLiveComponent != null) {
            mSnsLiveComponent.initializer().init();
        } else {
            throw new IllegalArgumentException("SnsLiveComponent is not initialized.");
        }
    }

    public void logout() {
        // Notifies the listeners gathered at build time, which include plugin listeners on the
        // Builder path.
        mLogoutListeners.logout();
    }
}

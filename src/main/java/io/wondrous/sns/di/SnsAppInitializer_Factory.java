/*
 * Builds SnsAppInitializer from the Application and a provider of lifecycle callbacks. Unlike the
 * other factories here, it forwards the callbacks provider itself rather than a resolved set, so
 * the initializer decides when, or whether, the callback set is built.
 */
package io.wondrous.sns.di;

import android.app.Application;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsAppInitializer_Factory implements Factory {
    private final Provider<Application> applicationProvider;

    private final Provider<Set<Application.ActivityLifecycleCallbacks>> callbacksProvider;

    public SnsAppInitializer_Factory(Provider<Application> applicationProvider,
                                     Provider<Set<Application.ActivityLifecycleCallbacks>> callbacksProvider) {
        this.applicationProvider = applicationProvider;
        this.callbacksProvider = callbacksProvider;
    }

    @Override
    public SnsAppInitializer get() {
        // Only the application is resolved now; calling callbacksProvider.get() is left to
        // SnsAppInitializer.
        return newInstance(applicationProvider.get(), callbacksProvider);
    }

    public static SnsAppInitializer_Factory create(
            Provider<Application> applicationProvider,
            Provider<Set<Application.ActivityLifecycleCallbacks>> callbacksProvider) {
        return new SnsAppInitializer_Factory(applicationProvider, callbacksProvider);
    }

    public static SnsAppInitializer newInstance(
            Application application, Provider<Set<Application.ActivityLifecycleCallbacks>> callbacksProvider) {
        return new SnsAppInitializer(application, callbacksProvider);
    }
}

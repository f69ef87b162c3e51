/*
 * Supplies a NextGuestNavigator by passing a LiveNextGuestNavigator from its single provider to
 * NextGuestNavigation.Module.INSTANCE.providesNextGuestNavigator. The static method wraps that
 * call in Preconditions.checkNotNullFromProvides, so a null from the module raises an exception
 * rather than being injected.
 */
package io.wondrous.sns.nextguest.navigation.di;

import io.wondrous.sns.nextguest.navigation.LiveNextGuestNavigator;
import io.wondrous.sns.nextguest.navigation.NextGuestNavigator;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class NextGuestNavigation_Module_ProvidesNextGuestNavigatorFactory implements Factory<NextGuestNavigator> {
    private final Provider<LiveNextGuestNavigator> navigationProvider;

    public NextGuestNavigation_Module_ProvidesNextGuestNavigatorFactory(
        Provider<LiveNextGuestNavigator> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public NextGuestNavigator get() {
        // Resolves the provider anew on each call. Any reuse of the navigator comes from that
        // provider, not from this class.
        return providesNextGuestNavigator(navigationProvider.get());
    }

    public static NextGuestNavigation_Module_ProvidesNextGuestNavigatorFactory create(
        Provider<LiveNextGuestNavigator> navigationProvider) {
        return new NextGuestNavigation_Module_ProvidesNextGuestNavigatorFactory(navigationProvider);
    }

    /**
     * Callers that already hold a LiveNextGuestNavigator can use this directly; the null check
     * still applies.
     */
    public static NextGuestNavigator providesNextGuestNavigator(LiveNextGuestNavigator navigation) {
        return Preconditions.checkNotNullFromProvides(NextGuestNavigation.Module.INSTANCE.providesNextGuestNavigator(navigation));
    }
}

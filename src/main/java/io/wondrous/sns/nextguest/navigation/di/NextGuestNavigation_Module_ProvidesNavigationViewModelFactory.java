/*
 * Supplies a NextGuestNavigationViewModel by passing an activity and a
 * LiveNextGuestNavigationViewModel factory to the provider method on
 * NextGuestNavigation.Module.INSTANCE. get() resolves both providers and routes them through the
 * static providesNavigationViewModel. Nothing is cached here, so each get() asks the module again.
 */
package io.wondrous.sns.nextguest.navigation.di;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.nextguest.navigation.LiveNextGuestNavigationViewModel;
import io.wondrous.sns.nextguest.navigation.NextGuestNavigationViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class NextGuestNavigation_Module_ProvidesNavigationViewModelFactory implements Factory<NextGuestNavigationViewModel> {
    /**
     * Read on every get(); the class keeps no resolved activity between calls.
     */
    private final Provider<FragmentActivity> activityProvider;

    private final Provider<ViewModelFactory<LiveNextGuestNavigationViewModel>> factoryProvider;

    public NextGuestNavigation_Module_ProvidesNavigationViewModelFactory(
        Provider<FragmentActivity> activityProvider,
        Provider<ViewModelFactory<LiveNextGuestNavigationViewModel>> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public NextGuestNavigationViewModel get() {
        // The activity is resolved before the factory. If the module returns null, the
        // precondition check throws instead of handing null to the injection site.
        return providesNavigationViewModel(activityProvider.get(), factoryProvider.get());
    }

    /**
     * Returns a new wrapper around the two providers without resolving either one.
     */
    public static NextGuestNavigation_Module_ProvidesNavigationViewModelFactory create(
        Provider<FragmentActivity> activityProvider,
        Provider<ViewModelFactory<LiveNextGuestNavigationViewModel>> factoryProvider) {
        return new NextGuestNavigation_Module_ProvidesNavigationViewModelFactory(activityProvider, factoryProvider);
    }

    /**
     * Direct form for callers that already hold both arguments. The module's result goes through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static NextGuestNavigationViewModel providesNavigationViewModel(FragmentActivity activity,
        ViewModelFactory<LiveNextGuestNavigationViewModel> factory) {
        return Preconditions.checkNotNullFromProvides(NextGuestNavigation.Module.INSTANCE.providesNavigationViewModel(activity, factory));
    }
}

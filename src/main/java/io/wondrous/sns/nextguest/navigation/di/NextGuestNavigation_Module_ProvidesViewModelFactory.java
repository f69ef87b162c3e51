/*
 * Supplies a NextGuestViewModel through NextGuestNavigation.Module.INSTANCE.providesViewModel. It
 * takes an activity and a factory typed for LiveNextGuestViewModel, the concrete class built by
 * LiveNextGuestViewModel_Factory. get() resolves both providers on each call and passes them to
 * the static providesViewModel. That method rejects a null module result through
 * Preconditions.checkNotNullFromProvides.
 */
package io.wondrous.sns.nextguest.navigation.di;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.nextguest.LiveNextGuestViewModel;
import io.wondrous.sns.nextguest.NextGuestViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class NextGuestNavigation_Module_ProvidesViewModelFactory implements Factory<NextGuestViewModel> {
    private final Provider<FragmentActivity> activityProvider;

    private final Provider<ViewModelFactory<LiveNextGuestViewModel>> factoryProvider;

    public NextGuestNavigation_Module_ProvidesViewModelFactory(Provider<FragmentActivity> activityProvider,
        Provider<ViewModelFactory<LiveNextGuestViewModel>> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public NextGuestViewModel get() {
        // Activity first, then factory. Neither is cached, so a changed activity provider is
        // picked up on the next call.
        return providesViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static NextGuestNavigation_Module_ProvidesViewModelFactory create(
        Provider<FragmentActivity> activityProvider, Provider<ViewModelFactory<LiveNextGuestViewModel>> factoryProvider) {
        return new NextGuestNavigation_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
    }

    /**
     * Direct form for callers that hold both arguments; a null result from the module throws here.
     */
    public static NextGuestViewModel providesViewModel(FragmentActivity activity,
        ViewModelFactory<LiveNextGuestViewModel> factory) {
        return Preconditions.checkNotNullFromProvides(NextGuestNavigation.Module.INSTANCE.providesViewModel(activity, factory));
    }
}

/*
 * Supplies a NextGuestViewModel for the settings wiring by calling
 * NextGuestSettings.Module.INSTANCE.providesViewModel with an activity and a
 * LiveNextGuestViewModel factory. It takes the same argument types as the navigation counterpart
 * but goes through a different module object. The providers are resolved on every get(), and
 * Preconditions.checkNotNullFromProvides turns a null module result into an exception.
 */
package io.wondrous.sns.nextguest.settings;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.nextguest.LiveNextGuestViewModel;
import io.wondrous.sns.nextguest.NextGuestViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class NextGuestSettings_Module_ProvidesViewModelFactory implements Factory<NextGuestViewModel> {
    private final Provider<FragmentActivity> activityProvider;

    private final Provider<ViewModelFactory<LiveNextGuestViewModel>> factoryProvider;

    public NextGuestSettings_Module_ProvidesViewModelFactory(Provider<FragmentActivity> activityProvider,
        Provider<ViewModelFactory<LiveNextGuestViewModel>> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public NextGuestViewModel get() {
        // Resolves the activity and then the factory, with no checks before the module call.
        return providesViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static NextGuestSettings_Module_ProvidesViewModelFactory create(
        Provider<FragmentActivity> activityProvider, Provider<ViewModelFactory<LiveNextGuestViewModel>> factoryProvider) {
        return new NextGuestSettings_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
    }

    /**
     * The only null check covers the module's return value, not the arguments passed in.
     */
    public static NextGuestViewModel providesViewModel(FragmentActivity activity, ViewModelFactory<LiveNextGuestViewModel> factory) {
        return Preconditions.checkNotNullFromProvides(NextGuestSettings.Module.INSTANCE.providesViewModel(activity, factory));
    }
}

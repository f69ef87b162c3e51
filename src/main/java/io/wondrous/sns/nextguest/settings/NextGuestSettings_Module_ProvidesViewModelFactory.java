package io.wondrous.sns.nextguest.settings;

import androidx.fragment.app.d;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.nextguest.LiveNextGuestViewModel;
import io.wondrous.sns.nextguest.NextGuestViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies NextGuestViewModel through NextGuestSettings.Module rather than the navigation module.
 * The providers are read on each get(), so no instance is held here.
 */
public final class NextGuestSettings_Module_ProvidesViewModelFactory implements od3<NextGuestViewModel> {
    private final Provider<d> activityProvider;

    private final Provider<a<LiveNextGuestViewModel>> factoryProvider;

    public NextGuestSettings_Module_ProvidesViewModelFactory(Provider<d> activityProvider,
        Provider<a<LiveNextGuestViewModel>> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public NextGuestViewModel get() {
        return providesViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static NextGuestSettings_Module_ProvidesViewModelFactory create(
        Provider<d> activityProvider, Provider<a<LiveNextGuestViewModel>> factoryProvider) {
        return new NextGuestSettings_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
    }

    /**
     * Direct form for callers that already hold the activity and factory.
     */
    public static NextGuestViewModel providesViewModel(d activity, a<LiveNextGuestViewModel> factory) {
        return jc8.e(NextGuestSettings.Module.INSTANCE.providesViewModel(activity, factory));
    }
}

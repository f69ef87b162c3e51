package io.wondrous.sns.nextguest.navigation.di;

import androidx.fragment.app.d;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.nextguest.LiveNextGuestViewModel;
import io.wondrous.sns.nextguest.NextGuestViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies NextGuestViewModel through NextGuestNavigation.Module. The settings factory has the
 * same shape but delegates to NextGuestSettings.Module, so the two can diverge.
 */
public final class NextGuestNavigation_Module_ProvidesViewModelFactory implements od3<NextGuestViewModel> {
    private final Provider<d> activityProvider;

    private final Provider<a<LiveNextGuestViewModel>> factoryProvider;

    public NextGuestNavigation_Module_ProvidesViewModelFactory(Provider<d> activityProvider,
        Provider<a<LiveNextGuestViewModel>> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public NextGuestViewModel get() {
        return providesViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static NextGuestNavigation_Module_ProvidesViewModelFactory create(
        Provider<d> activityProvider, Provider<a<LiveNextGuestViewModel>> factoryProvider) {
        return new NextGuestNavigation_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
    }

    /**
     * Takes already-resolved arguments, activity first and then factory, matching the module
     * method's order.
     */
    public static NextGuestViewModel providesViewModel(d activity,
        a<LiveNextGuestViewModel> factory) {
        return jc8.e(NextGuestNavigation.Module.INSTANCE.providesViewModel(activity, factory));
    }
}

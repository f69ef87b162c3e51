package io.wondrous.sns.nextguest.navigation.di;

import androidx.fragment.app.d;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.nextguest.navigation.LiveNextGuestNavigationViewModel;
import io.wondrous.sns.nextguest.navigation.NextGuestNavigationViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies NextGuestNavigationViewModel by handing the activity and factory to
 * NextGuestNavigation.Module. Both providers are read again on every get(), so nothing is cached
 * here.
 */
public final class NextGuestNavigation_Module_ProvidesNavigationViewModelFactory implements od3<NextGuestNavigationViewModel> {
    private final Provider<d> activityProvider;

    private final Provider<a<LiveNextGuestNavigationViewModel>> factoryProvider;

    public NextGuestNavigation_Module_ProvidesNavigationViewModelFactory(
        Provider<d> activityProvider,
        Provider<a<LiveNextGuestNavigationViewModel>> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public NextGuestNavigationViewModel get() {
        return providesNavigationViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static NextGuestNavigation_Module_ProvidesNavigationViewModelFactory create(
        Provider<d> activityProvider,
        Provider<a<LiveNextGuestNavigationViewModel>> factoryProvider) {
        return new NextGuestNavigation_Module_ProvidesNavigationViewModelFactory(activityProvider, factoryProvider);
    }

    /**
     * Direct form for callers that already hold both arguments. The module's result goes through
     * jc8.e before it is returned.
     */
    public static NextGuestNavigationViewModel providesNavigationViewModel(d activity,
        a<LiveNextGuestNavigationViewModel> factory) {
        return jc8.e(NextGuestNavigation.Module.INSTANCE.providesNavigationViewModel(activity, factory));
    }
}

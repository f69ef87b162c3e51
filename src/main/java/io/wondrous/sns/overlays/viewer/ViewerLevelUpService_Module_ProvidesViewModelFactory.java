package io.wondrous.sns.overlays.viewer;

import androidx.fragment.app.d;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies ViewerLevelUpServiceViewModel from the activity and factory providers. Nothing is
 * cached; each get() reads both again.
 */
public final class ViewerLevelUpService_Module_ProvidesViewModelFactory implements od3<ViewerLevelUpServiceViewModel> {
    private final Provider<d> activityProvider;

    private final Provider<a<ViewerLevelUpServiceViewModel>> factoryProvider;

    public ViewerLevelUpService_Module_ProvidesViewModelFactory(Provider<d> activityProvider,
        Provider<a<ViewerLevelUpServiceViewModel>> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public ViewerLevelUpServiceViewModel get() {
        return providesViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static ViewerLevelUpService_Module_ProvidesViewModelFactory create(
        Provider<d> activityProvider,
        Provider<a<ViewerLevelUpServiceViewModel>> factoryProvider) {
        return new ViewerLevelUpService_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
    }

    /**
     * Calls the module method statically, unlike the next-guest factories, which go through a
     * module INSTANCE. Making that method an instance member would break this call.
     */
    public static ViewerLevelUpServiceViewModel providesViewModel(d activity,
        a<ViewerLevelUpServiceViewModel> factory) {
        return jc8.e(ViewerLevelUpService.Module.providesViewModel(activity, factory));
    }
}

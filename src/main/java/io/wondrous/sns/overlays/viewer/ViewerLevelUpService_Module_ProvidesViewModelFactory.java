/*
 * Supplies a ViewerLevelUpServiceViewModel by passing an activity and a factory for that same type
 * to ViewerLevelUpService.Module.providesViewModel. Here the module method is called statically
 * rather than through an INSTANCE field. The static providesViewModel wraps it in
 * Preconditions.checkNotNullFromProvides, and get() resolves both providers anew each time.
 */
package io.wondrous.sns.overlays.viewer;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ViewerLevelUpService_Module_ProvidesViewModelFactory implements Factory<ViewerLevelUpServiceViewModel> {
    private final Provider<FragmentActivity> activityProvider;

    private final Provider<ViewModelFactory<ViewerLevelUpServiceViewModel>> factoryProvider;

    public ViewerLevelUpService_Module_ProvidesViewModelFactory(Provider<FragmentActivity> activityProvider,
        Provider<ViewModelFactory<ViewerLevelUpServiceViewModel>> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public ViewerLevelUpServiceViewModel get() {
        // The activity is resolved before the factory. Each call reaches the module again, because
        // this class caches nothing.
        return providesViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static ViewerLevelUpService_Module_ProvidesViewModelFactory create(
        Provider<FragmentActivity> activityProvider,
        Provider<ViewModelFactory<ViewerLevelUpServiceViewModel>> factoryProvider) {
        return new ViewerLevelUpService_Module_ProvidesViewModelFactory(activityProvider, factoryProvider);
    }

    public static ViewerLevelUpServiceViewModel providesViewModel(FragmentActivity activity,
        ViewModelFactory<ViewerLevelUpServiceViewModel> factory) {
        // A null return from the module becomes an exception here instead of an injected null.
        return Preconditions.checkNotNullFromProvides(ViewerLevelUpService.Module.providesViewModel(activity, factory));
    }
}

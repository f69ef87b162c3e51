/*
 * Supplies a VideoAdsViewModel for dependency injection. It reads a Fragment and a
 * ViewModelFactory from two providers and hands them to
 * GiftMenu.Module.providesVideoAdsViewModel$belranix. Each get() call queries both providers again
 * and stores nothing, so instance lifetime depends on how those providers are scoped.
 */
package io.wondrous.sns.economy;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.ads.VideoAdsViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GiftMenu_Module_ProvidesVideoAdsViewModel$sns_core_releaseFactory implements Factory<VideoAdsViewModel> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<ViewModelFactory<VideoAdsViewModel>> factoryProvider;
    
    public GiftMenu_Module_ProvidesVideoAdsViewModel$sns_core_releaseFactory(final Provider<Fragment> fragmentProvider, final Provider<ViewModelFactory<VideoAdsViewModel>> provider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = provider;
    }
    
    /**
     * The fragment provider is read first, then the factory provider, matching the parameter order
     * of the static method.
     */
    @Override
    public VideoAdsViewModel get() {
        return providesVideoAdsViewModel$belranix(this.fragmentProvider.get(), this.factoryProvider.get());
    }
    
    /**
     * Returns a new factory on every call instead of a shared one.
     */
    public static GiftMenu_Module_ProvidesVideoAdsViewModel$sns_core_releaseFactory create(final Provider<Fragment> provider, final Provider<ViewModelFactory<VideoAdsViewModel>> provider2) {
        return new GiftMenu_Module_ProvidesVideoAdsViewModel$sns_core_releaseFactory(provider, provider2);
    }
    
    /**
     * The static form skips the providers; a null from the module method is turned into a
     * NullPointerException by Preconditions.checkNotNullFromProvides.
     */
    public static VideoAdsViewModel providesVideoAdsViewModel$belranix(final Fragment fragment, final ViewModelFactory<VideoAdsViewModel> factory) {
        return Preconditions.checkNotNullFromProvides(GiftMenu.Module.providesVideoAdsViewModel$belranix(fragment, factory));
    }
}

/*
 * Supplies an OverlayContentViewModel for dependency injection. It takes a Fragment and a
 * ViewModelFactory from two providers and passes them to
 * GiftMenu.Module.providesOverlayContentViewModel. Both providers are read again on every get()
 * call and nothing is cached here, so any scoping comes from the providers themselves.
 */
package io.wondrous.sns.economy;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.ui.OverlayContentViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GiftMenu_Module_ProvidesOverlayContentViewModelFactory implements Factory<OverlayContentViewModel> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<ViewModelFactory<OverlayContentViewModel>> factoryProvider;
    
    public GiftMenu_Module_ProvidesOverlayContentViewModelFactory(final Provider<Fragment> fragmentProvider, final Provider<ViewModelFactory<OverlayContentViewModel>> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }
    
    /**
     * Java evaluates arguments left to right, so the fragment provider is queried before the
     * factory provider on each call.
     */
    @Override
    public OverlayContentViewModel get() {
        return GiftMenu_Module_ProvidesOverlayContentViewModelFactory.providesOverlayContentViewModel(this.fragmentProvider.get(), this.factoryProvider.get());
    }
    
    /**
     * Each call builds a new factory around the given providers; no instance is shared between
     * calls.
     */
    public static GiftMenu_Module_ProvidesOverlayContentViewModelFactory create(final Provider<Fragment> provider, final Provider<ViewModelFactory<OverlayContentViewModel>> provider2) {
        return new GiftMenu_Module_ProvidesOverlayContentViewModelFactory(provider, provider2);
    }
    
    /**
     * Callers that already hold both objects can use this static form; a null from the module
     * method ends in a NullPointerException from Preconditions.checkNotNullFromProvides.
     */
    public static OverlayContentViewModel providesOverlayContentViewModel(final Fragment fragment, final ViewModelFactory<OverlayContentViewModel> factory) {
        return Preconditions.checkNotNullFromProvides(GiftMenu.Module.providesOverlayContentViewModel(fragment, factory));
    }
}

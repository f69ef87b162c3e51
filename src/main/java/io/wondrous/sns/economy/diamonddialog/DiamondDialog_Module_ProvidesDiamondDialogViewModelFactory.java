/*
 * Supplies a DiamondDialogViewModel for dependency injection. It draws a Fragment and a
 * ViewModelFactory from its providers and delegates to
 * DiamondDialog.Module.providesDiamondDialogViewModel. The providers are consulted on each get()
 * call with no caching in this class, so repeated calls return whatever the module method yields
 * for the current fragment and factory.
 */
package io.wondrous.sns.economy.diamonddialog;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DiamondDialog_Module_ProvidesDiamondDialogViewModelFactory implements Factory<DiamondDialogViewModel> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<ViewModelFactory<DiamondDialogViewModel>> factoryProvider;
    
    public DiamondDialog_Module_ProvidesDiamondDialogViewModelFactory(final Provider<Fragment> fragmentProvider, final Provider<ViewModelFactory<DiamondDialogViewModel>> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }
    
    /**
     * Both providers are read on every call, fragment first, and the pair goes straight to the
     * static method below.
     */
    @Override
    public DiamondDialogViewModel get() {
        return DiamondDialog_Module_ProvidesDiamondDialogViewModelFactory.providesDiamondDialogViewModel(this.fragmentProvider.get(), this.factoryProvider.get());
    }
    
    /**
     * Each call wraps the providers in a fresh factory; nothing is pooled or reused.
     */
    public static DiamondDialog_Module_ProvidesDiamondDialogViewModelFactory create(final Provider<Fragment> provider, final Provider<ViewModelFactory<DiamondDialogViewModel>> provider2) {
        return new DiamondDialog_Module_ProvidesDiamondDialogViewModelFactory(provider, provider2);
    }
    
    /**
     * Static form for callers holding the fragment and factory directly. The module result passes
     * through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static DiamondDialogViewModel providesDiamondDialogViewModel(final Fragment fragment, final ViewModelFactory<DiamondDialogViewModel> factory) {
        return Preconditions.checkNotNullFromProvides(DiamondDialog.Module.providesDiamondDialogViewModel(fragment, factory));
    }
}

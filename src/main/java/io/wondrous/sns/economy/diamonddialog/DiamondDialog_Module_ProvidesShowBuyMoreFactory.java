/*
 * Yields a Boolean for injection by passing the Fragment from its single provider to
 * DiamondDialog.Module.INSTANCE.providesShowBuyMore.
 */
package io.wondrous.sns.economy.diamonddialog;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiamondDialog_Module_ProvidesShowBuyMoreFactory implements Factory<Boolean>
{
    private final Provider<Fragment> fragmentProvider;
    
    public DiamondDialog_Module_ProvidesShowBuyMoreFactory(final Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }
    
    /**
     * Autoboxing the primitive result means get() never returns null; the fragment provider is
     * read anew on each call.
     */
    @Override
    public Boolean get() {
        return providesShowBuyMore(this.fragmentProvider.get());
    }
    
    public static DiamondDialog_Module_ProvidesShowBuyMoreFactory create(final Provider<Fragment> provider) {
        return new DiamondDialog_Module_ProvidesShowBuyMoreFactory(provider);
    }
    
    /**
     * This path has no null check because a primitive boolean cannot be null.
     */
    public static boolean providesShowBuyMore(final Fragment fragment) {
        return DiamondDialog.Module.INSTANCE.providesShowBuyMore(fragment);
    }
}

/*
 * Yields a Boolean for injection by passing the Fragment from its single provider to
 * DiamondDialog.Module.INSTANCE.providesIsBroadcaster.
 */
package io.wondrous.sns.economy.diamonddialog;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DiamondDialog_Module_ProvidesIsBroadcasterFactory implements Factory<Boolean>
{
    private final Provider<Fragment> fragmentProvider;
    
    public DiamondDialog_Module_ProvidesIsBroadcasterFactory(final Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }
    
    /**
     * The primitive result is autoboxed here, so get() never returns null.
     */
    @Override
    public Boolean get() {
        return providesIsBroadcaster(this.fragmentProvider.get());
    }
    
    public static DiamondDialog_Module_ProvidesIsBroadcasterFactory create(final Provider<Fragment> provider) {
        return new DiamondDialog_Module_ProvidesIsBroadcasterFactory(provider);
    }
    
    /**
     * This path has no null check because the module method returns a primitive boolean.
     */
    public static boolean providesIsBroadcaster(final Fragment fragment) {
        return DiamondDialog.Module.INSTANCE.providesIsBroadcaster(fragment);
    }
}

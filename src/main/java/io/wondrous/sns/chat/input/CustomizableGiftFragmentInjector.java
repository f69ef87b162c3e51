/*
 * Adapts a held CustomizableGiftFragment to SnsInjector: inject casts its argument to
 * CustomizableGiftFragment and passes it, with the held fragment, to
 * CustomizableGiftFragment$injector$2.injectFragment.
 */
package io.wondrous.sns.chat.input;

import io.wondrous.sns.di.SnsInjector;

import unnamed.InjectorChain;

public final class CustomizableGiftFragmentInjector implements SnsInjector {
    public final CustomizableGiftFragment fragment;

    public CustomizableGiftFragmentInjector(CustomizableGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector injector) {
        // Combining with another injector is handed to InjectorChain.chain, with this injector
        // passed first.
        return InjectorChain.chain(this, injector);
    }

    @Override
    public final void inject(Object obj) {
        CustomizableGiftFragment$injector$2.injectFragment(this.fragment, (CustomizableGiftFragment) obj);
    }
}

/*
 * Injects into a VerificationWebFragment by passing the held fragment and the target component to
 * VerificationWebFragment$injector$2.injectFragment, and chains with other injectors through
 * InjectorChain.combine.
 */
package com.selvetor.verification.web.ui;

import io.wondrous.sns.di.SnsInjector;

import unnamed.InjectorChain;

public final class WebFragmentInjector implements SnsInjector {

    public final VerificationWebFragment fragment;

    public WebFragmentInjector(VerificationWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void inject(Object component) {
        // A component that is not a VerificationWebFragment fails this cast with
        // ClassCastException before any injection call.
        VerificationWebFragment$injector$2.injectFragment(fragment, (VerificationWebFragment) component);
    }

    @Override
    public SnsInjector andThen(final SnsInjector snsInjector) {
        return InjectorChain.combine(this, snsInjector);
    }
}

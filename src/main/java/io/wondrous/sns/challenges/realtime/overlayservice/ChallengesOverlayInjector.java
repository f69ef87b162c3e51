/*
 * Binds one overlay service fragment to an SnsInjector. inject casts its target and passes it,
 * with the stored fragment, to ChallengesOverlayServiceFragment$injector$2.injectFragment, and
 * andThen links this injector with another through InjectorChain.
 */
package io.wondrous.sns.challenges.realtime.overlayservice;

import io.wondrous.sns.di.SnsInjector;

import unnamed.InjectorChain;

public final class ChallengesOverlayInjector implements SnsInjector {

    public final ChallengesOverlayServiceFragment fragment;

    public ChallengesOverlayInjector(ChallengesOverlayServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector injector) {
        return InjectorChain.chain(this, injector);
    }

    @Override
    public final void inject(Object target) {
        // A target that is not a ChallengesOverlayServiceFragment throws ClassCastException before
        // delegation happens.
        ChallengesOverlayServiceFragment$injector$2.injectFragment(fragment, (ChallengesOverlayServiceFragment) target);
    }
}

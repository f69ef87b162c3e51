/*
 * Binds one onboarding dialog fragment to an SnsInjector. inject casts its target and passes it,
 * with the stored fragment, to ChallengesOnboardingDialogFragment$injector$2.injectIntoFragment,
 * and andThen links this injector with another through InjectorChain.
 */
package io.wondrous.sns.challenges.onboarding;

import io.wondrous.sns.di.SnsInjector;

import unnamed.InjectorChain;

public final class ChallengesOnboardingInjector implements SnsInjector {

    public final ChallengesOnboardingDialogFragment fragment;

    public ChallengesOnboardingInjector(ChallengesOnboardingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector injector) {
        return InjectorChain.chain(this, injector);
    }

    @Override
    public final void inject(Object target) {
        // A target of any other type throws ClassCastException before delegation happens.
        ChallengesOnboardingDialogFragment$injector$2.injectIntoFragment(fragment, (ChallengesOnboardingDialogFragment) target);
    }
}

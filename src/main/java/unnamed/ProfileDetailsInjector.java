/*
 * Injector bound to one profile details fragment. inject casts the target to a profile details
 * fragment, which throws for any other type, and passes it with the bound fragment to the
 * fragment's static injectFragment. andThen links this injector with another through
 * InjectorChain.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.profile.modular.modules.details.SnsProfileDetailsFragment;

public final class ProfileDetailsInjector implements SnsInjector {
    public final SnsProfileDetailsFragment fragment;

    public ProfileDetailsInjector(SnsProfileDetailsFragment snsProfileDetailsFragment) {
        this.fragment = snsProfileDetailsFragment;
    }

    @Override // io.wondrous.sns.di.SnsInjector
    public SnsInjector andThen(SnsInjector snsInjector) {
        return InjectorChain.chain(this, snsInjector);
    }

    @Override // io.wondrous.sns.di.SnsInjector
    public final void inject(Object obj) {
        SnsProfileDetailsFragment.injectFragment(this.fragment, (SnsProfileDetailsFragment) obj);
    }
}

/*
 * Injects into a SnsProfileFixedFragment by passing the stored fragment and the target to
 * applyInjection. andThen links another injector after this one through InjectorChain.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.profile.modular.modules.fixed.SnsProfileFixedFragment;

public final class ProfileFixedFragmentInjector implements SnsInjector {

    public final SnsProfileFixedFragment fragment;

    public ProfileFixedFragmentInjector(SnsProfileFixedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector injector) {
        return InjectorChain.chain(this, injector);
    }

    @Override
    public final void inject(Object o) {
        // The target must be a SnsProfileFixedFragment, or the cast throws ClassCastException.
        SnsProfileFixedFragment.applyInjection(fragment, (SnsProfileFixedFragment) o);
    }
}

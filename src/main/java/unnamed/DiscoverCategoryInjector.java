/*
 * SnsInjector bound to one DiscoverCategoryFragment: inject() casts the target to that fragment
 * type and hands both fragments to the class's static injector, while andThen() chains injectors
 * through SnsInjectorChains.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.feed2.discover.DiscoverCategoryFragment;

public final class DiscoverCategoryInjector implements SnsInjector {

    public final DiscoverCategoryFragment fragment;

    public DiscoverCategoryInjector(DiscoverCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector injector) {
        return SnsInjectorChains.andThen(this, injector);
    }

    @Override
    public final void inject(Object target) {
        // A target of any other type throws ClassCastException.
        DiscoverCategoryFragment.injectCategoryFragment(fragment, (DiscoverCategoryFragment) target);
    }
}

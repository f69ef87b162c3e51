/*
 * Injector bound to one SocialMediaFragment; inject hands that fragment and the target, cast to
 * SocialMediaFragment, to the fragment's static injection method. andThen chains this injector
 * before the given one.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.socialmedia.SocialMediaFragment;

public final class SocialMediaInjector implements SnsInjector {
    public final SocialMediaFragment fragment;

    public SocialMediaInjector(SocialMediaFragment socialMediaFragment) {
        this.fragment = socialMediaFragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector after) {
        return SnsInjectors.chain(this, after);
    }

    @Override
    public final void inject(Object obj) {
        SocialMediaFragment.injectFragment(this.fragment, (SocialMediaFragment) obj);
    }
}

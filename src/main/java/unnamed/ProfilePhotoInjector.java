/*
 * Adapts a photo view-more fragment to SnsInjector. inject passes the held fragment and the
 * injectee to SnsProfilePhotoViewMoreFragment.p, and andThen chains this injector with another
 * through InjectorChain.combine.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.profile.modular.modules.photoall.SnsProfilePhotoViewMoreFragment;

public final class ProfilePhotoInjector implements SnsInjector {

    public final SnsProfilePhotoViewMoreFragment fragment;

    public ProfilePhotoInjector(SnsProfilePhotoViewMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector next) {
        return InjectorChain.combine(this, next);
    }

    @Override
    public final void inject(Object injectee) {
        // The injectee must be an SnsProfilePhotoViewMoreFragment, or the cast throws.
        SnsProfilePhotoViewMoreFragment.p(this.fragment, (SnsProfilePhotoViewMoreFragment) injectee);
    }
}

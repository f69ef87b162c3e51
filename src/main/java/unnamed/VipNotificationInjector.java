/*
 * SnsInjector bound to one VipNotificationDialogFragment: inject() casts the target to that type
 * and hands both fragments to the class's static injector, and andThen() chains through
 * SnsInjectorChains.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;

import sns.vip.notification.VipNotificationDialogFragment;

public final class VipNotificationInjector implements SnsInjector {

    public final VipNotificationDialogFragment fragment;

    public VipNotificationInjector(VipNotificationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector injector) {
        return SnsInjectorChains.andThen(this, injector);
    }

    @Override
    public final void inject(Object target) {
        // A target of any other type throws ClassCastException.
        VipNotificationDialogFragment.injectNotificationFragment(fragment, (VipNotificationDialogFragment) target);
    }
}

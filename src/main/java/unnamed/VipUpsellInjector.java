/*
 * An SnsInjector bound to one VipUpsellDialogFragment. inject passes that stored fragment together
 * with the target to the fragment class's injectMembers. andThen chains this injector with another
 * through the shared defaults helper.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;

import sns.vip.upsell.VipUpsellDialogFragment;

public final class VipUpsellInjector implements SnsInjector {
    public final VipUpsellDialogFragment fragment;

    public VipUpsellInjector(VipUpsellDialogFragment vipUpsellDialogFragment) {
        this.fragment = vipUpsellDialogFragment;
    }

    @Override // io.wondrous.sns.di.SnsInjector
    public SnsInjector andThen(SnsInjector snsInjector) {
        // The order in which the two injectors run is decided by SnsInjectorDefaults.andThen.
        return SnsInjectorDefaults.andThen(this, snsInjector);
    }

    @Override // io.wondrous.sns.di.SnsInjector
    public final void inject(Object obj) {
        // The target must be a VipUpsellDialogFragment, or the cast throws a ClassCastException.
        VipUpsellDialogFragment.injectMembers(this.fragment, (VipUpsellDialogFragment) obj);
    }
}

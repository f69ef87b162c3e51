/*
 * Injects dependencies into a SolicitVerificationFragment by passing the held fragment and the
 * target to SolicitVerificationFragment.injectFragment; andThen chains another injector through
 * SnsInjectors.combine.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.verification.SolicitVerificationFragment;

public final class FragmentInjector2 implements SnsInjector {
   public final SolicitVerificationFragment fragment;

   public FragmentInjector2(SolicitVerificationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public SnsInjector andThen(SnsInjector snsInjector) {
      return SnsInjectors.combine(this, snsInjector);
   }

   @Override
   public final void inject(Object object) {
      // The target must be a SolicitVerificationFragment, or the cast throws ClassCastException.
      SolicitVerificationFragment.injectFragment(this.fragment, (SolicitVerificationFragment) object);
   }
}

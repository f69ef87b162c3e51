/*
 * Holds one profile criminal-check fragment and, on inject, hands it to the fragment's static
 * injectFragment together with the target cast to that fragment type. andThen combines this
 * injector with another through InjectorChain.join.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.profile.modular.modules.criminalcheck.SnsProfileCriminalCheckFragment;

public final class CriminalCheckInjector implements SnsInjector {
  public final SnsProfileCriminalCheckFragment fragment;

  public CriminalCheckInjector(SnsProfileCriminalCheckFragment snsProfileCriminalCheckFragment) {
    this.fragment = snsProfileCriminalCheckFragment;
  }

  @Override
  public final void inject(Object model) {
    // The model must be an SnsProfileCriminalCheckFragment, or the cast throws ClassCastException.
    SnsProfileCriminalCheckFragment.injectFragment(fragment, ((SnsProfileCriminalCheckFragment) model));
  }

  @Override
  public SnsInjector andThen(SnsInjector snsInjector) {
    return InjectorChain.join(this, snsInjector);
  }
}

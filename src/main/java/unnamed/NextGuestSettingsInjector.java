/*
 * Injector that fills a target NextGuestSettingsFragment through the static
 * NextGuestSettingsFragment.injectFragment, using the fragment given at construction.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.nextguest.settings.NextGuestSettingsFragment;

public final class NextGuestSettingsInjector implements SnsInjector {
  public final NextGuestSettingsFragment fragment;

  public NextGuestSettingsInjector(NextGuestSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void inject(Object object) {
    // The target is cast first, so passing anything other than a NextGuestSettingsFragment throws
    // ClassCastException.
    NextGuestSettingsFragment.injectFragment(
        this.fragment,
        (NextGuestSettingsFragment) object
    );
  }

  @Override
  public SnsInjector andThen(SnsInjector next) {
    // Chaining is left to SnsInjectorChain, which receives this injector and the next one.
    return SnsInjectorChain.andThen(this, next);
  }
}

/*
 * Injects dependencies into a NearbyMarqueeFragment by copying them from the fragment held here,
 * and can be chained with a further injector.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.marquee.NearbyMarqueeFragment;

public final class NearbyMarqueeInjector implements SnsInjector {

  public final NearbyMarqueeFragment fragment;

  public NearbyMarqueeInjector(NearbyMarqueeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public SnsInjector andThen(SnsInjector injector) {
    return InjectorChains.andThen(this, injector);
  }

  @Override
  public final void inject(Object obj) {
    // The target must be a NearbyMarqueeFragment, or the cast throws.
    NearbyMarqueeFragment.applyInjection(fragment, (NearbyMarqueeFragment) obj);
  }

}

/*
 * Holds one end-of-broadcast fragment and, on inject, hands it to the fragment's static
 * injectFragment together with the target cast to that fragment type. andThen combines this
 * injector with another through InjectorChain.join.
 */
package unnamed;

import io.wondrous.sns.broadcast.end.streamer.BroadcastEndStreamerFragment;
import io.wondrous.sns.di.SnsInjector;

public final class BroadcastEndStreamerInjector implements SnsInjector {
  public final BroadcastEndStreamerFragment fragment;

  public BroadcastEndStreamerInjector(
      BroadcastEndStreamerFragment snsBroadcastEndStreamerFragment) {
    this.fragment = snsBroadcastEndStreamerFragment;
  }

  @Override
  public final void inject(Object model) {
    // The model must be a BroadcastEndStreamerFragment, or the cast throws ClassCastException.
    BroadcastEndStreamerFragment.injectFragment(fragment, ((BroadcastEndStreamerFragment) model));
  }

  @Override
  public SnsInjector andThen(SnsInjector snsInjector) {
    return InjectorChain.join(this, snsInjector);
  }
}

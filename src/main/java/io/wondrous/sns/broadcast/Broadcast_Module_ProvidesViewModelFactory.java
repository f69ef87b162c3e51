/*
 * Supplies a BroadcastFragmentViewModel by adapting the static module method
 * Broadcast.Module.providesViewModel to the Provider interface. A caller either builds an instance
 * with create and then calls get, or calls the static providesViewModel directly with values it
 * already has.
 */
package io.wondrous.sns.broadcast;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Broadcast_Module_ProvidesViewModelFactory implements Factory<BroadcastFragmentViewModel> {
  /**
   * Resolved only inside get, not in the constructor, so the fragment used is whichever one the
   * provider returns when get is called.
   */
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BroadcastFragmentViewModel>> factoryProvider;

  public Broadcast_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastFragmentViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastFragmentViewModel get() {
    // Nothing is cached here: every call pulls the fragment and factory from their providers again
    // and reruns the module method, so any reuse of one view model depends on the providers or the
    // module.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Broadcast_Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastFragmentViewModel>> factoryProvider) {
    return new Broadcast_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastFragmentViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<BroadcastFragmentViewModel> factory) {
    // If the module method returns null, this throws a NullPointerException, so get never hands
    // out null.
    return Preconditions.checkNotNullFromProvides(Broadcast.Module.providesViewModel(fragment, factory));
  }
}

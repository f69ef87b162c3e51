package io.wondrous.sns.broadcast;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the broadcast fragment's view model, built from a fragment and a factory that are both
 * looked up lazily through providers.
 */
public final class Broadcast_Module_ProvidesViewModelFactory implements od3<BroadcastFragmentViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<BroadcastFragmentViewModel>> factoryProvider;

  public Broadcast_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<BroadcastFragmentViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastFragmentViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Broadcast_Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<a<BroadcastFragmentViewModel>> factoryProvider) {
    return new Broadcast_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastFragmentViewModel providesViewModel(Fragment fragment,
      a<BroadcastFragmentViewModel> factory) {
    return jc8.e(Broadcast.Module.providesViewModel(fragment, factory));
  }
}

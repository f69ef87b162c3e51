/*
 * Supplies the IncomingVideoCallViewModel by pulling the host Fragment and a ViewModelFactory from
 * their providers and passing them to IncomingVideoCallModule.providesViewModel. The static
 * create() and providesViewModel() let code build the factory or obtain the view model directly
 * without holding an instance.
 */
package io.wondrous.sns.videocalling.incoming;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallModule;

public final class IncomingVideoCall_Module_ProvidesViewModelFactory implements Factory<IncomingVideoCallViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<IncomingVideoCallViewModel>> factoryProvider;

  public IncomingVideoCall_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<IncomingVideoCallViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public IncomingVideoCallViewModel get() {
    // Each get() resolves both providers again; this class keeps no view model of its own.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static IncomingVideoCall_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<IncomingVideoCallViewModel>> factoryProvider) {
    return new IncomingVideoCall_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static IncomingVideoCallViewModel providesViewModel(Fragment hostFragment,
      ViewModelFactory<IncomingVideoCallViewModel> factory) {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(IncomingVideoCallModule.providesViewModel(hostFragment, factory));
  }
}

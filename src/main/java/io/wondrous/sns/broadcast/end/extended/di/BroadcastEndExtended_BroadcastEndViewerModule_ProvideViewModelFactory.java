/*
 * Supplies the BroadcastEndExtendedViewModel by handing the injected Fragment and a
 * ViewModelFactory for that class to the module's static provideViewModel. The two providers are
 * stored at construction and read only when get() runs, so the Fragment must be available when the
 * view model is requested, not when this factory is built. The static method makes the call itself
 * and turns a null result into a NullPointerException.
 */
package io.wondrous.sns.broadcast.end.extended.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.end.extended.BroadcastEndExtendedViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndExtended_BroadcastEndViewerModule_ProvideViewModelFactory implements Factory<BroadcastEndExtendedViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BroadcastEndExtendedViewModel>> factoryProvider;

  public BroadcastEndExtended_BroadcastEndViewerModule_ProvideViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastEndExtendedViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastEndExtendedViewModel get() {
    // Each call re-reads both providers; nothing is cached.
    return provideViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastEndExtended_BroadcastEndViewerModule_ProvideViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastEndExtendedViewModel>> factoryProvider) {
    return new BroadcastEndExtended_BroadcastEndViewerModule_ProvideViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastEndExtendedViewModel provideViewModel(Fragment fragment,
      ViewModelFactory<BroadcastEndExtendedViewModel> factory) {
    return Preconditions.checkNotNull(BroadcastEndExtended.BroadcastEndViewerModule.provideViewModel(fragment, factory));
  }
}

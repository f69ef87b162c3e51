/*
 * Supplies the fixed-section profile view model for injection by pairing a fragment with a typed
 * view-model factory and delegating to the fixed module's providesViewModel. Both providers are
 * resolved anew on each get(), fragment first, and the result is null-checked.
 */
package io.wondrous.sns.profile.modular.modules.fixed;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileFixed_Module_ProvidesViewModelFactory implements Factory<SnsProfileFixedViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Resolved per call, so swapping the bound factory affects later get() calls.
   */
  private final Provider<ViewModelFactory<SnsProfileFixedViewModel>> factoryProvider;

  public SnsProfileFixed_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileFixedViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileFixedViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileFixed_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileFixedViewModel>> factoryProvider) {
    return new SnsProfileFixed_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileFixedViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileFixedViewModel> factory) {
    // A null view model from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsProfileFixed.Module.providesViewModel(fragment, factory));
  }
}

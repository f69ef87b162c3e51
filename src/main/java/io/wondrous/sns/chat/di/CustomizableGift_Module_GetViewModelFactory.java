/*
 * Builds a CustomizableGiftViewModel on request by taking a Fragment and a ViewModelFactory from
 * two providers and passing both to CustomizableGift.Module.getViewModel. The class keeps no state
 * beyond the two providers, so any reuse of the view model depends on the module method and on
 * what the providers return.
 */
package io.wondrous.sns.chat.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CustomizableGift_Module_GetViewModelFactory implements Factory<CustomizableGiftViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<CustomizableGiftViewModel>> factoryProvider;

  public CustomizableGift_Module_GetViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<CustomizableGiftViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CustomizableGiftViewModel get() {
    // Both providers are asked again on every call; the fragment is fetched first, then the
    // factory, in argument order.
    return getViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static CustomizableGift_Module_GetViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<CustomizableGiftViewModel>> factoryProvider) {
    return new CustomizableGift_Module_GetViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static CustomizableGiftViewModel getViewModel(Fragment fragment,
      ViewModelFactory<CustomizableGiftViewModel> factory) {
    // A null from the module method becomes a NullPointerException here, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(CustomizableGift.Module.getViewModel(fragment, factory));
  }
}

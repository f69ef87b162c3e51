package io.wondrous.sns.chat.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Provides a CustomizableGiftViewModel. Each get() asks both providers again, and which instance
 * comes back is decided by CustomizableGift.Module.getViewModel.
 */
public final class CustomizableGift_Module_GetViewModelFactory implements od3<CustomizableGiftViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<CustomizableGiftViewModel>> factoryProvider;

  public CustomizableGift_Module_GetViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<CustomizableGiftViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CustomizableGiftViewModel get() {
    return getViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static CustomizableGift_Module_GetViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<CustomizableGiftViewModel>> factoryProvider) {
    return new CustomizableGift_Module_GetViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers that already hold the fragment and factory and do not need providers.
   */
  public static CustomizableGiftViewModel getViewModel(Fragment fragment,
      a<CustomizableGiftViewModel> factory) {
    return jc8.e(CustomizableGift.Module.getViewModel(fragment, factory));
  }
}

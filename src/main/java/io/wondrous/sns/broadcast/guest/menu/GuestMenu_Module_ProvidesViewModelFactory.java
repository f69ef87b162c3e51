/*
 * Supplies a GuestMenuViewModel by combining a Fragment with a ViewModelFactory and handing both
 * to GuestMenu.Module.providesViewModel. The two providers are fixed at construction, either
 * directly or through create. The static providesViewModel lets the same null-checked module call
 * run without a factory instance.
 */
package io.wondrous.sns.broadcast.guest.menu;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuestMenu_Module_ProvidesViewModelFactory implements Factory<GuestMenuViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<GuestMenuViewModel>> factoryProvider;

  public GuestMenu_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<GuestMenuViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * The fragment provider is read first, then the factory provider, on every call. Nothing is
   * stored between calls.
   */
  @Override
  public GuestMenuViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static GuestMenu_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<GuestMenuViewModel>> factoryProvider) {
    return new GuestMenu_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static GuestMenuViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<GuestMenuViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(GuestMenu.Module.providesViewModel(fragment, factory));
  }
}

/*
 * Supplies a SocialMediaViewModel by resolving a Fragment and a
 * ViewModelFactory<SocialMediaViewModel> and delegating to
 * SocialMedia.Module.providesSocialMediaViewModel. The providers are stored at construction and
 * read only inside get(). Each get() therefore builds its arguments afresh, and no result is kept.
 */
package io.wondrous.sns.socialmedia.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.socialmedia.SocialMediaViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SocialMedia_Module_ProvidesSocialMediaViewModelFactory implements Factory<SocialMediaViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SocialMediaViewModel>> factoryProvider;

  public SocialMedia_Module_ProvidesSocialMediaViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SocialMediaViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SocialMediaViewModel get() {
    // The fragment is fetched first, then the factory, following Java's left-to-right argument
    // order.
    return providesSocialMediaViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SocialMedia_Module_ProvidesSocialMediaViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SocialMediaViewModel>> factoryProvider) {
    return new SocialMedia_Module_ProvidesSocialMediaViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Usable without providers; any null returned by the module is turned into a
   * NullPointerException here.
   */
  public static SocialMediaViewModel providesSocialMediaViewModel(Fragment fragment,
      ViewModelFactory<SocialMediaViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(SocialMedia.Module.providesSocialMediaViewModel(fragment, factory));
  }
}

/*
 * Supplies a SocialMediaInputViewModel for dependency injection. It pulls a Fragment and a
 * ViewModelFactory from two providers and hands both to
 * SocialMedia.Module.providesSocialMediaInputViewModel. Instances hold only the two providers and
 * resolve them again on every get(), so nothing is cached here.
 */
package io.wondrous.sns.socialmedia.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.socialmedia.SocialMediaInputViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SocialMedia_Module_ProvidesSocialMediaInputViewModelFactory implements Factory<SocialMediaInputViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SocialMediaInputViewModel>> factoryProvider;

  public SocialMedia_Module_ProvidesSocialMediaInputViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SocialMediaInputViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SocialMediaInputViewModel get() {
    // The fragment provider is resolved before the factory provider, because Java evaluates
    // arguments left to right.
    return providesSocialMediaInputViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SocialMedia_Module_ProvidesSocialMediaInputViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SocialMediaInputViewModel>> factoryProvider) {
    return new SocialMedia_Module_ProvidesSocialMediaInputViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static entry point for callers that already hold both objects; a null result from the module
   * throws NullPointerException instead of being returned.
   */
  public static SocialMediaInputViewModel providesSocialMediaInputViewModel(Fragment fragment,
      ViewModelFactory<SocialMediaInputViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(SocialMedia.Module.providesSocialMediaInputViewModel(fragment, factory));
  }
}

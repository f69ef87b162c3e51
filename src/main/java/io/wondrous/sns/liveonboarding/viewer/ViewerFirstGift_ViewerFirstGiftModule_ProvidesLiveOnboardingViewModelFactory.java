/*
 * Supplies a LiveOnboardingViewModel for the viewer-first-gift screen by combining a Fragment and
 * a ViewModelFactory from their providers through ViewerFirstGiftModule. The get() path and the
 * static providesLiveOnboardingViewModel path share the same module call, so both yield a view
 * model built by the same rule.
 */
package io.wondrous.sns.liveonboarding.viewer;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ViewerFirstGift_ViewerFirstGiftModule_ProvidesLiveOnboardingViewModelFactory implements Factory<LiveOnboardingViewModel> {
  /**
   * Read on every get(), and the fragment is passed straight to the module.
   */
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<LiveOnboardingViewModel>> factoryProvider;

  public ViewerFirstGift_ViewerFirstGiftModule_ProvidesLiveOnboardingViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LiveOnboardingViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveOnboardingViewModel get() {
    // The fragment is fetched before the factory because Java evaluates arguments left to right.
    // No result is cached here.
    return providesLiveOnboardingViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ViewerFirstGift_ViewerFirstGiftModule_ProvidesLiveOnboardingViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LiveOnboardingViewModel>> factoryProvider) {
    return new ViewerFirstGift_ViewerFirstGiftModule_ProvidesLiveOnboardingViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers that already hold the fragment and factory; the module's result goes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static LiveOnboardingViewModel providesLiveOnboardingViewModel(Fragment fragment,
      ViewModelFactory<LiveOnboardingViewModel> factory) {
    // A null return from the module surfaces as a NullPointerException from
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(ViewerFirstGift.ViewerFirstGiftModule.providesLiveOnboardingViewModel(fragment, factory));
  }
}

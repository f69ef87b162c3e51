/*
 * Yields the overlay-service ViewModel for the realtime challenges graph. get() resolves a
 * Fragment and a ViewModelFactory from the providers fixed at construction and hands both to the
 * module's static providesViewModel, which decides how the ViewModel is obtained. The providers
 * are read again on every get(), never cached.
 */
package io.wondrous.sns.challenges.realtime.overlayservice.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.challenges.realtime.overlayservice.ChallengesOverlayServiceViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengesRealtimeComponent_Module_ProvidesViewModelFactory implements Factory<ChallengesOverlayServiceViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ChallengesOverlayServiceViewModel>> factoryProvider;

  /**
   * Keeps only the providers; no Fragment or ViewModelFactory is resolved until get() runs.
   */
  public ChallengesRealtimeComponent_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesOverlayServiceViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChallengesOverlayServiceViewModel get() {
    // Both values are fetched fresh for this call before delegating, so a later get() may see
    // different instances if the providers return new ones.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ChallengesRealtimeComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesOverlayServiceViewModel>> factoryProvider) {
    // Returns a new factory each call because the result is tied to the given providers.
    return new ChallengesRealtimeComponent_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ChallengesOverlayServiceViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<ChallengesOverlayServiceViewModel> factory) {
    // Rejects a null ViewModel from the module with a NullPointerException instead of passing it
    // on.
    return Preconditions.checkNotNull(ChallengesRealtimeComponent.Module.providesViewModel(fragment, factory));
  }
}

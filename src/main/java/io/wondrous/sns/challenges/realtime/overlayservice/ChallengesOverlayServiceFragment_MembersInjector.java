/*
 * Sets the view model on a ChallengesOverlayServiceFragment. injectMembers takes one value from
 * the provider and writes it through injectViewModel.
 */
package io.wondrous.sns.challenges.realtime.overlayservice;

import com.selvetor.di.viewmodel.ViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ChallengesOverlayServiceFragment_MembersInjector implements MembersInjector<ChallengesOverlayServiceFragment> {
  private final Provider<ChallengesOverlayServiceViewModel> viewModelProvider;

  public ChallengesOverlayServiceFragment_MembersInjector(
      Provider<ChallengesOverlayServiceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChallengesOverlayServiceFragment> create(
      Provider<ChallengesOverlayServiceViewModel> viewModelProvider) {
    return new ChallengesOverlayServiceFragment_MembersInjector(viewModelProvider);
  }

  @ViewModel
  public static void injectViewModel(ChallengesOverlayServiceFragment instance,
      ChallengesOverlayServiceViewModel viewModel) {
    // Assigns the fragment's field directly, which needs that field reachable from this package;
    // no null check is made here.
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(ChallengesOverlayServiceFragment instance) {
    // Unlike the onboarding dialog injector, no theme is set, so the view model is the only member
    // this class fills.
    injectViewModel(instance, viewModelProvider.get());
  }
}

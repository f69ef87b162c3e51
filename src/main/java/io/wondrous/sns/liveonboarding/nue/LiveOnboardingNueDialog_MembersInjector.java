/*
 * Injects a LiveOnboardingNueViewModel into a LiveOnboardingNueDialog by assigning the field
 * directly. It takes a fresh value from the provider each time injectMembers runs.
 */
package io.wondrous.sns.liveonboarding.nue;

import com.selvetor.di.viewmodel.ViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveOnboardingNueDialog_MembersInjector
    implements MembersInjector {
  private final Provider<LiveOnboardingNueViewModel> viewModelProvider;

  public LiveOnboardingNueDialog_MembersInjector(
      Provider<LiveOnboardingNueViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public void injectMembers(Object instance) {
    // The untyped overload casts, so passing anything other than a LiveOnboardingNueDialog throws
    // ClassCastException.
    injectMembers((LiveOnboardingNueDialog) instance);
  }

  public void injectMembers(LiveOnboardingNueDialog instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector create(
      Provider<LiveOnboardingNueViewModel> viewModelProvider) {
    return new LiveOnboardingNueDialog_MembersInjector(viewModelProvider);
  }

  @ViewModel
  public static void injectViewModel(
      LiveOnboardingNueDialog instance, LiveOnboardingNueViewModel viewModel) {
    // Because the field is assigned directly, viewModel on the dialog must stay non-private and
    // visible from this package.
    instance.viewModel = viewModel;
  }
}

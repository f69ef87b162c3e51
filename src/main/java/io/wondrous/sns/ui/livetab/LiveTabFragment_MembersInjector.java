/*
 * Supplies a LiveTabFragment with its view model through Dagger: injectMembers asks the stored
 * provider for a LiveTabViewModel and passes it to injectViewModel, which writes it straight into
 * the fragment's viewModel field.
 */
package io.wondrous.sns.ui.livetab;

import com.selvetor.di.viewmodel.ViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveTabFragment_MembersInjector implements MembersInjector<LiveTabFragment> {
  private final Provider<LiveTabViewModel> viewModelProvider;

  public LiveTabFragment_MembersInjector(Provider<LiveTabViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LiveTabFragment> create(
      Provider<LiveTabViewModel> viewModelProvider) {
    return new LiveTabFragment_MembersInjector(viewModelProvider);
  }

  @ViewModel
  public static void injectViewModel(LiveTabFragment instance, LiveTabViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(LiveTabFragment instance) {
    // The provider is asked once per injection, so two injections share a view model only if the
    // provider hands back the same one.
    injectViewModel(instance, viewModelProvider.get());
  }
}

/*
 * Sets the viewModel field of an existing CreateScheduledShowFragment to a
 * CreateScheduledShowViewModel taken from the provider given to create. The provider is asked once
 * for each injectMembers call.
 */
package io.wondrous.sns.scheduledshows;

import com.selvetor.di.viewmodel.ViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CreateScheduledShowFragment_MembersInjector implements MembersInjector<CreateScheduledShowFragment> {
  private final Provider<CreateScheduledShowViewModel> viewModelProvider;

  public CreateScheduledShowFragment_MembersInjector(
      Provider<CreateScheduledShowViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CreateScheduledShowFragment> create(
      Provider<CreateScheduledShowViewModel> viewModelProvider) {
    return new CreateScheduledShowFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CreateScheduledShowFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  @ViewModel
  public static void injectViewModel(CreateScheduledShowFragment instance,
      CreateScheduledShowViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

/*
 * Puts a view model into the dialog's viewModel field. injectMembers asks the provider for one
 * view model on each call and passes it to the static injectViewModel, which assigns the field
 * directly. Callers can also use injectViewModel alone when they already hold a view model.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog;

import com.selvetor.di.viewmodel.ViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BroadcastEndViewerAllViewersDialog_MembersInjector implements MembersInjector<BroadcastEndViewerAllViewersDialog> {
  private final Provider<BroadcastEndViewerAllViewersViewModel> viewModelProvider;

  public BroadcastEndViewerAllViewersDialog_MembersInjector(
      Provider<BroadcastEndViewerAllViewersViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BroadcastEndViewerAllViewersDialog> create(
      Provider<BroadcastEndViewerAllViewersViewModel> viewModelProvider) {
    return new BroadcastEndViewerAllViewersDialog_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BroadcastEndViewerAllViewersDialog instance) {
    // A new get() runs on every injection; whether the same view model comes back each time
    // depends on the provider.
    injectViewModel(instance, viewModelProvider.get());
  }

  @ViewModel
  public static void injectViewModel(BroadcastEndViewerAllViewersDialog instance,
      BroadcastEndViewerAllViewersViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

/*
 * Injects a VipProgressPanelFragment by writing the VipProgressViewModel from its provider into
 * the fragment's viewModel field.
 */
package io.wondrous.sns.vipprogress.panel;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.vipprogress.VipProgressViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VipProgressPanelFragment_MembersInjector implements MembersInjector<VipProgressPanelFragment> {
  private final Provider<VipProgressViewModel> viewModelProvider;

  public VipProgressPanelFragment_MembersInjector(Provider<VipProgressViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<VipProgressPanelFragment> create(
      Provider<VipProgressViewModel> viewModelProvider) {
    return new VipProgressPanelFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(VipProgressPanelFragment instance) {
    // The provider is queried on every call, so injecting the same fragment twice overwrites the
    // field with whatever the second lookup returns.
    injectViewModel(instance, viewModelProvider.get());
  }

  @ViewModel
  public static void injectViewModel(VipProgressPanelFragment instance,
      VipProgressViewModel viewModel) {
    // A direct field write, so viewModel must stay visible to this package; making it private
    // would break this assignment.
    instance.viewModel = viewModel;
  }
}

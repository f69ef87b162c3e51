/*
 * Dagger members injector that assigns a CurrencyInfoViewModel to the viewModel field of an
 * already constructed CurrencyInfoDialogFragment. injectMembers resolves the provider once per
 * call and delegates to the static injectViewModel, which performs the plain field assignment.
 */
package io.wondrous.sns.currency;

import com.selvetor.di.viewmodel.ViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CurrencyInfoDialogFragment_MembersInjector implements MembersInjector {
  private final Provider<CurrencyInfoViewModel> viewModelProvider;

  public CurrencyInfoDialogFragment_MembersInjector(
      Provider<CurrencyInfoViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(
      Provider<CurrencyInfoViewModel> viewModelProvider) {
    return new CurrencyInfoDialogFragment_MembersInjector(viewModelProvider);
  }

  public void injectMembers(Object instance) {
    // Casts the untyped instance, so any other type throws ClassCastException.
    injectMembers((CurrencyInfoDialogFragment) instance);
  }

  public void injectMembers(CurrencyInfoDialogFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  @ViewModel
  public static void injectViewModel(CurrencyInfoDialogFragment instance,
      CurrencyInfoViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

/*
 * Dagger members injector that sets the ViewModelProvider.Factory field of a
 * DateNightPromotionDialog: injectMembers resolves the provider and passes the result to the
 * static injectViewModelFactory.
 */
package io.wondrous.sns.nextdate.datenight;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightPromotionDialog_MembersInjector
    implements MembersInjector<DateNightPromotionDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DateNightPromotionDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DateNightPromotionDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DateNightPromotionDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DateNightPromotionDialog instance) {
    // The provider is asked again on every injection rather than once when the injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      DateNightPromotionDialog instance, ViewModelProvider.Factory value) {
    // Direct field write, so viewModelFactory must be reachable from this package and must not be
    // private.
    instance.viewModelFactory = value;
  }
}

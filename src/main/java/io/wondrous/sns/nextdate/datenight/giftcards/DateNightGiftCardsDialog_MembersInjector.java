/*
 * Fills the two injectable fields of a DateNightGiftCardsDialog, its image loader and its view
 * model factory. It pulls one value from each stored provider and writes it straight into the
 * dialog. Callers can build an injector through create and call injectMembers, or call the static
 * setters with values they already hold.
 */
package io.wondrous.sns.nextdate.datenight.giftcards;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightGiftCardsDialog_MembersInjector implements MembersInjector<DateNightGiftCardsDialog> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DateNightGiftCardsDialog_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DateNightGiftCardsDialog> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DateNightGiftCardsDialog_MembersInjector(imageLoaderProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DateNightGiftCardsDialog instance) {
    // The loader is fetched and written first, so if the factory provider then throws, the dialog
    // keeps its loader but gets no factory.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectImageLoader(DateNightGiftCardsDialog instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(DateNightGiftCardsDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

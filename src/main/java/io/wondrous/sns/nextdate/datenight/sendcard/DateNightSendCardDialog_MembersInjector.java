/*
 * Fills a DateNightSendCardDialog's view model factory and image loader fields from two stored
 * providers, writing each value directly into the dialog. injectMembers runs both setters, and the
 * static setters can also be called one by one with values a caller already has.
 */
package io.wondrous.sns.nextdate.datenight.sendcard;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightSendCardDialog_MembersInjector implements MembersInjector<DateNightSendCardDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  public DateNightSendCardDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<DateNightSendCardDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new DateNightSendCardDialog_MembersInjector(viewModelFactoryProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(DateNightSendCardDialog instance) {
    // The factory is set before the loader, so a failure in the loader provider leaves the dialog
    // with a factory but no loader.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModelFactory(DateNightSendCardDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write with no null check, so the dialog field must be reachable from this
    // package, which means it cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageLoader(DateNightSendCardDialog instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

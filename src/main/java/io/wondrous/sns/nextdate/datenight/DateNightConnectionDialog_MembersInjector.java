/*
 * Dagger members injector that sets the image loader on a DateNightConnectionDialog: injectMembers
 * asks the provider for a loader and hands it to the static injectImageLoader.
 */
package io.wondrous.sns.nextdate.datenight;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DateNightConnectionDialog_MembersInjector
    implements MembersInjector<DateNightConnectionDialog> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  public DateNightConnectionDialog_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<DateNightConnectionDialog> create(
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new DateNightConnectionDialog_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(DateNightConnectionDialog instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(DateNightConnectionDialog instance, SnsImageLoader value) {
    // Writes the field directly, so imageLoader must stay visible to this package and must not be
    // private.
    instance.imageLoader = value;
  }
}

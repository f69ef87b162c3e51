/*
 * Sets the image loader field on a NextDateContestantView. The instance method pulls a loader from
 * the provider on every call. The static method lets other wiring code set a loader it already
 * holds. The field must be reachable from this package, because it is assigned directly.
 */
package io.wondrous.sns.nextdate.contestant;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NextDateContestantView_MembersInjector implements MembersInjector<NextDateContestantView> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  public NextDateContestantView_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<NextDateContestantView> create(Provider<SnsImageLoader> imageLoaderProvider) {
    return new NextDateContestantView_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(NextDateContestantView instance) {
    // Asks the provider again on each injection. Whether views share one loader depends on how the
    // provider is scoped.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(NextDateContestantView instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

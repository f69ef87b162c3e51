/*
 * Dagger factory that builds a FaceMaskDownloadManager from a file loader and a tracker. On each
 * get it pulls both from their providers, hands them to
 * SnsLiveModule.provideFaceMaskDownloadManager and throws if the result is null. Each create call
 * returns a new factory bound to the given providers.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.facemask.fileloader.FaceMaskDownloadManager;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideFaceMaskDownloadManagerFactory implements Factory<FaceMaskDownloadManager> {
  private final Provider<FileLoader> loaderProvider;

  private final Provider<SnsTracker> trackerProvider;

  public SnsLiveModule_ProvideFaceMaskDownloadManagerFactory(Provider<FileLoader> loaderProvider,
      Provider<SnsTracker> trackerProvider) {
    this.loaderProvider = loaderProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public FaceMaskDownloadManager get() {
    // Both providers are asked again on every call, so whether the loader and tracker are shared
    // depends on how those providers are scoped.
    return Preconditions.checkNotNull(
        SnsLiveModule.provideFaceMaskDownloadManager(loaderProvider.get(), trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaceMaskDownloadManager> create(Provider<FileLoader> loaderProvider,
      Provider<SnsTracker> trackerProvider) {
    return new SnsLiveModule_ProvideFaceMaskDownloadManagerFactory(loaderProvider, trackerProvider);
  }

  /**
   * Skips the providers and the null check; the caller passes the dependencies itself.
   */
  public static FaceMaskDownloadManager proxyProvideFaceMaskDownloadManager(FileLoader loader,
      SnsTracker tracker) {
    return SnsLiveModule.provideFaceMaskDownloadManager(loader, tracker);
  }
}

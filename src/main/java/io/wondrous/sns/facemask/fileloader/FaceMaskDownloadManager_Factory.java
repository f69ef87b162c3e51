/*
 * Supplies FaceMaskDownloadManager instances for dependency injection: each get() builds a new
 * manager from the FileLoader and SnsTracker providers. The static create method only wraps the
 * two providers, so nothing is resolved until get() runs.
 */
package io.wondrous.sns.facemask.fileloader;

import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FaceMaskDownloadManager_Factory implements Factory<FaceMaskDownloadManager> {
  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<SnsTracker> trackerProvider;

  public FaceMaskDownloadManager_Factory(Provider<FileLoader> fileLoaderProvider,
      Provider<SnsTracker> trackerProvider) {
    this.fileLoaderProvider = fileLoaderProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public FaceMaskDownloadManager get() {
    // Both providers are asked again on every call; this class caches nothing.
    return new FaceMaskDownloadManager(fileLoaderProvider.get(), trackerProvider.get());
  }

  public static Factory<FaceMaskDownloadManager> create(Provider<FileLoader> fileLoaderProvider,
      Provider<SnsTracker> trackerProvider) {
    return new FaceMaskDownloadManager_Factory(fileLoaderProvider, trackerProvider);
  }
}

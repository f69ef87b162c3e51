/*
 * Dagger factory that builds a DownloadProgressInterceptor from a provider of a callback taking
 * DownloadProgress.InProgress. create wraps the provider, and newInstance constructs directly from
 * an already-resolved callback.
 */
package io.wondrous.sns.util.loader;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dagger.internal.Factory;

public final class DownloadProgressInterceptor_Factory implements Factory<DownloadProgressInterceptor> {
  private final Provider<Function1<? super DownloadProgress.InProgress, Unit>> emittingProgressCallbackProvider;

  public DownloadProgressInterceptor_Factory(
      Provider<Function1<? super DownloadProgress.InProgress, Unit>> emittingProgressCallbackProvider) {
    this.emittingProgressCallbackProvider = emittingProgressCallbackProvider;
  }

  @Override
  public DownloadProgressInterceptor get() {
    // The provider is resolved on every call, and every call constructs a new interceptor.
    return newInstance(emittingProgressCallbackProvider.get());
  }

  public static DownloadProgressInterceptor_Factory create(
      Provider<Function1<? super DownloadProgress.InProgress, Unit>> emittingProgressCallbackProvider) {
    return new DownloadProgressInterceptor_Factory(emittingProgressCallbackProvider);
  }

  public static DownloadProgressInterceptor newInstance(
      Function1<? super DownloadProgress.InProgress, Unit> emittingProgressCallback) {
    return new DownloadProgressInterceptor(emittingProgressCallback);
  }
}

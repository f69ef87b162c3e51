/*
 * Supplies a media repository built from a media API client, an upload API client and an Android
 * Context, each obtained through a Dagger Provider. The factory keeps only the three providers and
 * fetches nothing until get() is called. At that point get() asks each provider for a value and
 * passes the values to newInstance, which calls the repository constructor, so each get() call
 * returns a new repository object.
 */
package io.wondrous.sns.data;

import android.content.Context;

import io.wondrous.sns.api.tmg.media.TmgMediaApi;
import io.wondrous.sns.api.tmg.media.TmgMediaUploadApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgMediaRepository_Factory implements Factory {
  private final Provider<TmgMediaApi> mediaApiProvider;

  private final Provider<TmgMediaUploadApi> mediaUploadApiProvider;

  private final Provider<Context> contextProvider;

  public TmgMediaRepository_Factory(Provider<TmgMediaApi> mediaApiProvider,
      Provider<TmgMediaUploadApi> mediaUploadApiProvider, Provider<Context> contextProvider) {
    this.mediaApiProvider = mediaApiProvider;
    this.mediaUploadApiProvider = mediaUploadApiProvider;
    this.contextProvider = contextProvider;
  }

  public static TmgMediaRepository_Factory create(Provider<TmgMediaApi> mediaApiProvider,
      Provider<TmgMediaUploadApi> mediaUploadApiProvider, Provider<Context> contextProvider) {
    return new TmgMediaRepository_Factory(mediaApiProvider, mediaUploadApiProvider, contextProvider);
  }

  public static TmgMediaRepository newInstance(TmgMediaApi mediaApi,
      TmgMediaUploadApi mediaUploadApi, Context context) {
    return new TmgMediaRepository(mediaApi, mediaUploadApi, context);
  }

  @Override
  public TmgMediaRepository get() {
    // Java evaluates these arguments left to right, so the providers are queried in the same order
    // the repository constructor declares its parameters.
    return newInstance(mediaApiProvider.get(), mediaUploadApiProvider.get(), contextProvider.get());
  }
}

/*
 * Provides a TmgMediaUploadApi via TmgApiModule.providesMediaUploadApi, which needs no inputs, so
 * a single shared factory object serves every caller. create returns that object, and both get and
 * the static method reach the module and null-check its result.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.media.TmgMediaUploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesMediaUploadApiFactory
    implements Factory<TmgMediaUploadApi> {
  @Override
  public TmgMediaUploadApi get() {
    return providesMediaUploadApi();
  }

  public static TmgApiModule_ProvidesMediaUploadApiFactory create() {
    // The first call loads InstanceHolder, which is when INSTANCE is built.
    return InstanceHolder.INSTANCE;
  }

  public static TmgMediaUploadApi providesMediaUploadApi() {
    return Preconditions.checkNotNull(TmgApiModule.providesMediaUploadApi());
  }

  /**
   * Holding the instance in a nested class defers its creation until create is first used.
   */
  private static final class InstanceHolder {
    private static final TmgApiModule_ProvidesMediaUploadApiFactory INSTANCE =
        new TmgApiModule_ProvidesMediaUploadApiFactory();
  }
}

/*
 * Dagger factory that reads the Context from its provider on every get, passes it to
 * SnsLiveModule.provideStickerPreference and throws if that method returns null. The static proxy
 * calls the module directly with a Context the caller supplies and does no null check.
 */
package io.wondrous.sns.di;

import android.content.Context;

import io.wondrous.sns.facemask.pref.LastSelectedFaceMaskPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideStickerPreferenceFactory implements Factory<LastSelectedFaceMaskPreference> {
  private final Provider<Context> contextProvider;

  public SnsLiveModule_ProvideStickerPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastSelectedFaceMaskPreference get() {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideStickerPreference(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory bound to the given provider on each call.
   */
  public static Factory<LastSelectedFaceMaskPreference> create(
      Provider<Context> contextProvider) {
    return new SnsLiveModule_ProvideStickerPreferenceFactory(contextProvider);
  }

  public static LastSelectedFaceMaskPreference proxyProvideStickerPreference(Context context) {
    return SnsLiveModule.provideStickerPreference(context);
  }
}

/*
 * Dagger factory for the module's face-mask asset URL binding. get() passes the provided string to
 * SnsParseApiModule.providesFaceMaskAssetsUri and rejects a null result.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesFaceMaskAssetsUriFactory
    implements Factory<ParseFaceMaskAssetsUrl> {
  private final Provider<String> faceMaskAssetsUrlProvider;

  public SnsParseApiModule_ProvidesFaceMaskAssetsUriFactory(
      Provider<String> faceMaskAssetsUrlProvider) {
    this.faceMaskAssetsUrlProvider = faceMaskAssetsUrlProvider;
  }

  @Override
  public ParseFaceMaskAssetsUrl get() {
    // A null return from the module method throws a NullPointerException with this message,
    // instead of handing null to consumers.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesFaceMaskAssetsUri(faceMaskAssetsUrlProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ParseFaceMaskAssetsUrl> create(Provider<String> faceMaskAssetsUrlProvider) {
    return new SnsParseApiModule_ProvidesFaceMaskAssetsUriFactory(faceMaskAssetsUrlProvider);
  }

  /**
   * Calls the module method directly, without the null check that get() performs.
   */
  public static ParseFaceMaskAssetsUrl proxyProvidesFaceMaskAssetsUri(String faceMaskAssetsUrl) {
    return SnsParseApiModule.providesFaceMaskAssetsUri(faceMaskAssetsUrl);
  }
}

/*
 * Dagger factory that turns the Fragment from its provider into SnsEventCorrelationInfo by
 * delegating to RequestPermissionsModule.provideCorrelationInfo.
 */
package io.wondrous.sns.util.permissions;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RequestPermissionsModule_ProvideCorrelationInfoFactory implements Factory {
  private final Provider<Fragment> fragmentProvider;

  public RequestPermissionsModule_ProvideCorrelationInfoFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static RequestPermissionsModule_ProvideCorrelationInfoFactory create(
      Provider<Fragment> fragmentProvider) {
    return new RequestPermissionsModule_ProvideCorrelationInfoFactory(fragmentProvider);
  }

  /**
   * Static form of the module call, usable without creating a factory.
   */
  public static SnsEventCorrelationInfo provideCorrelationInfo(Fragment fragment) {
    return RequestPermissionsModule.provideCorrelationInfo(fragment);
  }

  @Override
  public SnsEventCorrelationInfo get() {
    // Fetches the fragment on every get, so each call runs the module method again.
    return provideCorrelationInfo(fragmentProvider.get());
  }
}

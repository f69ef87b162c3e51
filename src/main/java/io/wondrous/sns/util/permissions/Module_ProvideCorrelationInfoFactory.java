/*
 * Dagger factory that yields an SnsEventCorrelationInfo by taking a Fragment from its provider on
 * each get() and passing it to Module.provideCorrelationInfo. The static helper returns the
 * module's result without a null check, so a null result reaches the injection site unchanged.
 */
package io.wondrous.sns.util.permissions;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Module_ProvideCorrelationInfoFactory implements Factory<SnsEventCorrelationInfo> {
  private final Provider<Fragment> fragmentProvider;

  public Module_ProvideCorrelationInfoFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsEventCorrelationInfo get() {
    return provideCorrelationInfo(fragmentProvider.get());
  }

  public static Module_ProvideCorrelationInfoFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Module_ProvideCorrelationInfoFactory(fragmentProvider);
  }

  public static SnsEventCorrelationInfo provideCorrelationInfo(Fragment fragment) {
    return Module.provideCorrelationInfo(fragment);
  }
}

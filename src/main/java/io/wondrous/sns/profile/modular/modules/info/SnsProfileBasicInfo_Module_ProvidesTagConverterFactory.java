/*
 * Supplies a SnsProfileToTagConverter by passing a fragment and a SnsProfileFormattersComponent to
 * SnsProfileBasicInfo.Module.providesTagConverter. Each dependency comes from its own Provider.
 * The instance path reads both providers on every get(). The static path serves callers that
 * already hold the two values.
 */
package io.wondrous.sns.profile.modular.modules.info;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.profile.view.tag.SnsProfileToTagConverter;

import javax.inject.Provider;

import sns.profile.view.formatter.SnsProfileFormattersComponent;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileBasicInfo_Module_ProvidesTagConverterFactory implements Factory<SnsProfileToTagConverter> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<SnsProfileFormattersComponent> componentProvider;

  public SnsProfileBasicInfo_Module_ProvidesTagConverterFactory(Provider<Fragment> fragmentProvider,
      Provider<SnsProfileFormattersComponent> componentProvider) {
    this.fragmentProvider = fragmentProvider;
    this.componentProvider = componentProvider;
  }

  @Override
  public SnsProfileToTagConverter get() {
    // This class keeps no result, so each get() asks both providers again and calls the module
    // again, fragment first.
    return providesTagConverter(fragmentProvider.get(), componentProvider.get());
  }

  public static SnsProfileBasicInfo_Module_ProvidesTagConverterFactory create(
      Provider<Fragment> fragmentProvider, Provider<SnsProfileFormattersComponent> componentProvider) {
    return new SnsProfileBasicInfo_Module_ProvidesTagConverterFactory(fragmentProvider, componentProvider);
  }

  public static SnsProfileToTagConverter providesTagConverter(Fragment fragment,
      SnsProfileFormattersComponent component) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(SnsProfileBasicInfo.Module.providesTagConverter(fragment, component));
  }
}

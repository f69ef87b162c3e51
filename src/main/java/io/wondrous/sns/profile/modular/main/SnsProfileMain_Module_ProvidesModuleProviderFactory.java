/*
 * Exposes an SnsProfileViewModel as a ModuleProvider: get() takes the view model from implProvider
 * and hands it to the static SnsProfileMain.Module.providesModuleProvider, returning its non-null
 * result. Each get() repeats the lookup, so whether one view model is shared depends on how
 * implProvider is bound.
 */
package io.wondrous.sns.profile.modular.main;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileMain_Module_ProvidesModuleProviderFactory implements Factory<ModuleProvider> {
  private final Provider<SnsProfileViewModel> implProvider;

  public SnsProfileMain_Module_ProvidesModuleProviderFactory(
      Provider<SnsProfileViewModel> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ModuleProvider get() {
    return providesModuleProvider(implProvider.get());
  }

  public static SnsProfileMain_Module_ProvidesModuleProviderFactory create(
      Provider<SnsProfileViewModel> implProvider) {
    return new SnsProfileMain_Module_ProvidesModuleProviderFactory(implProvider);
  }

  public static ModuleProvider providesModuleProvider(SnsProfileViewModel impl) {
    return Preconditions.checkNotNullFromProvides(SnsProfileMain.Module.providesModuleProvider(impl));
  }
}

/*
 * Turns SnsProfileArgs into ModuleParams through the static
 * SnsProfileMain.Module.providesModuleParams, throwing a NullPointerException if that returns
 * null. argsProvider is resolved on each get(), so the args are fetched only when ModuleParams are
 * requested and never held here.
 */
package io.wondrous.sns.profile.modular.main;

import io.wondrous.sns.profile.modular.ModuleParams;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileMain_Module_ProvidesModuleParamsFactory implements Factory<ModuleParams> {
  private final Provider<SnsProfileArgs> argsProvider;

  public SnsProfileMain_Module_ProvidesModuleParamsFactory(Provider<SnsProfileArgs> argsProvider) {
    this.argsProvider = argsProvider;
  }

  @Override
  public ModuleParams get() {
    return providesModuleParams(argsProvider.get());
  }

  public static SnsProfileMain_Module_ProvidesModuleParamsFactory create(
      Provider<SnsProfileArgs> argsProvider) {
    return new SnsProfileMain_Module_ProvidesModuleParamsFactory(argsProvider);
  }

  public static ModuleParams providesModuleParams(SnsProfileArgs args) {
    return Preconditions.checkNotNullFromProvides(SnsProfileMain.Module.providesModuleParams(args));
  }
}

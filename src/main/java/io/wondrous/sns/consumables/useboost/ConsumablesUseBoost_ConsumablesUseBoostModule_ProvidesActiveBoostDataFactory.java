/*
 * Adapts ConsumablesUseBoost.ConsumablesUseBoostModule.providesActiveBoostData to Dagger's Factory
 * interface. get() takes a Fragment from the stored provider and passes it through the static
 * providesActiveBoostData to the module. Nothing is cached, so each get() repeats both steps.
 */
package io.wondrous.sns.consumables.useboost;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.consumables.useboost.data.UseBoostData;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesActiveBoostDataFactory
    implements Factory<UseBoostData> {
  private final Provider<Fragment> fragmentProvider;

  public ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesActiveBoostDataFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public UseBoostData get() {
    return providesActiveBoostData(fragmentProvider.get());
  }

  public static ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesActiveBoostDataFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesActiveBoostDataFactory(fragmentProvider);
  }

  /**
   * The module's result is returned without Preconditions.checkNotNull, so a null UseBoostData
   * reaches the caller unchanged.
   */
  public static UseBoostData providesActiveBoostData(Fragment fragment) {
    return ConsumablesUseBoost.ConsumablesUseBoostModule.providesActiveBoostData(fragment);
  }
}

/*
 * Turns a Fragment into UseBoostData for Dagger. get() fetches the fragment from its provider and
 * routes it through providesNewBoostData to ConsumablesUseBoost.ConsumablesUseBoostModule.
 */
package io.wondrous.sns.consumables.useboost;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.consumables.useboost.data.UseBoostData;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesNewBoostDataFactory
    implements Factory<UseBoostData> {
  private final Provider<Fragment> fragmentProvider;

  public ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesNewBoostDataFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public UseBoostData get() {
    return providesNewBoostData(fragmentProvider.get());
  }

  public static ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesNewBoostDataFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesNewBoostDataFactory(fragmentProvider);
  }

  /**
   * Differs from the active-boost factory only in wrapping the result in
   * Preconditions.checkNotNull. A null module result therefore throws NullPointerException instead
   * of being returned.
   */
  public static UseBoostData providesNewBoostData(Fragment fragment) {
    return Preconditions.checkNotNull(ConsumablesUseBoost.ConsumablesUseBoostModule.providesNewBoostData(fragment));
  }
}

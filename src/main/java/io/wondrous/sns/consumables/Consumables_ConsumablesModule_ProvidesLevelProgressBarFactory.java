/*
 * Supplies the ConsumablesLevelProgressBarType for consumables screens by passing the provided
 * Fragment to Consumables.ConsumablesModule.providesLevelProgressBar. A null type is rejected by
 * Preconditions.checkNotNull with a NullPointerException.
 */
package io.wondrous.sns.consumables;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Consumables_ConsumablesModule_ProvidesLevelProgressBarFactory implements Factory<ConsumablesLevelProgressBarType> {
  private final Provider<Fragment> fragmentProvider;

  public Consumables_ConsumablesModule_ProvidesLevelProgressBarFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ConsumablesLevelProgressBarType get() {
    // The Fragment is fetched on every call, so the type reflects whichever Fragment the provider
    // returns at that moment.
    return providesLevelProgressBar(fragmentProvider.get());
  }

  public static Consumables_ConsumablesModule_ProvidesLevelProgressBarFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Consumables_ConsumablesModule_ProvidesLevelProgressBarFactory(fragmentProvider);
  }

  public static ConsumablesLevelProgressBarType providesLevelProgressBar(Fragment fragment) {
    return Preconditions.checkNotNull(Consumables.ConsumablesModule.providesLevelProgressBar(fragment));
  }
}

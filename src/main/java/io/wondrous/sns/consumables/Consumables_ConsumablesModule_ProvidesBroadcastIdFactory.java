/*
 * Supplies the broadcast id string for consumables by passing the provided Fragment to
 * Consumables.ConsumablesModule.providesBroadcastId.
 */
package io.wondrous.sns.consumables;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class Consumables_ConsumablesModule_ProvidesBroadcastIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Consumables_ConsumablesModule_ProvidesBroadcastIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesBroadcastId(fragmentProvider.get());
  }

  public static Consumables_ConsumablesModule_ProvidesBroadcastIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Consumables_ConsumablesModule_ProvidesBroadcastIdFactory(fragmentProvider);
  }

  public static String providesBroadcastId(Fragment fragment) {
    // There is no Preconditions.checkNotNull here, so whatever the module returns, null included,
    // is handed to the injection site unchanged.
    return Consumables.ConsumablesModule.providesBroadcastId(fragment);
  }
}

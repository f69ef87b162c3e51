/*
 * Supplies the broadcaster id string for consumables by passing the provided Fragment to
 * Consumables.ConsumablesModule.providesBroadcasterId.
 */
package io.wondrous.sns.consumables;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class Consumables_ConsumablesModule_ProvidesBroadcasterIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Consumables_ConsumablesModule_ProvidesBroadcasterIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesBroadcasterId(fragmentProvider.get());
  }

  public static Consumables_ConsumablesModule_ProvidesBroadcasterIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Consumables_ConsumablesModule_ProvidesBroadcasterIdFactory(fragmentProvider);
  }

  public static String providesBroadcasterId(Fragment fragment) {
    // The module result is returned without a null check, so a null broadcaster id reaches the
    // consumer as null.
    return Consumables.ConsumablesModule.providesBroadcasterId(fragment);
  }
}

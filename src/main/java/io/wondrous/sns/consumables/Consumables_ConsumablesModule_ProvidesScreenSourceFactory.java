/*
 * Supplies the screen source string for consumables by passing the provided Fragment to
 * Consumables.ConsumablesModule.providesScreenSource. Only null is rejected, with a
 * NullPointerException, so an empty string is still injected.
 */
package io.wondrous.sns.consumables;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Consumables_ConsumablesModule_ProvidesScreenSourceFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Consumables_ConsumablesModule_ProvidesScreenSourceFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // No value is cached between calls. Each get() reads the Fragment provider again.
    return providesScreenSource(fragmentProvider.get());
  }

  public static Consumables_ConsumablesModule_ProvidesScreenSourceFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Consumables_ConsumablesModule_ProvidesScreenSourceFactory(fragmentProvider);
  }

  public static String providesScreenSource(Fragment fragment) {
    return Preconditions.checkNotNull(Consumables.ConsumablesModule.providesScreenSource(fragment));
  }
}

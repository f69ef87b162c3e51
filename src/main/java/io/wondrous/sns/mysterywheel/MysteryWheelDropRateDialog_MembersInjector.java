/*
 * Fills the factory field of a MysteryWheelDropRateDialog with a ViewModelProvider.Factory taken
 * from its provider. Until injectMembers or injectFactory runs on a dialog, that field keeps
 * whatever value it already had.
 */
package io.wondrous.sns.mysterywheel;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MysteryWheelDropRateDialog_MembersInjector implements MembersInjector<MysteryWheelDropRateDialog> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public MysteryWheelDropRateDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<MysteryWheelDropRateDialog> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new MysteryWheelDropRateDialog_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(MysteryWheelDropRateDialog instance) {
    // A fresh provider lookup happens for each instance injected.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(MysteryWheelDropRateDialog instance,
      ViewModelProvider.Factory factory) {
    // Writes the field directly, so factory must stay visible to this package. No null check is
    // made on the value.
    instance.factory = factory;
  }
}

/*
 * Injects three dependencies into a BattlesStartDialog through Dagger: app specifics, an image
 * loader and a BattlesStartViewModel. injectMembers reads each provider once per call and writes
 * the values in that order through static setters that assign the dialog's fields directly.
 */
package io.wondrous.sns.battles.start;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesStartDialog_MembersInjector implements MembersInjector<BattlesStartDialog> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<BattlesStartViewModel> modelProvider;

  public BattlesStartDialog_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<BattlesStartViewModel> modelProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * All three fields are set before this returns, so any dialog code that reads them must run
   * after injection.
   */
  @Override
  public void injectMembers(BattlesStartDialog instance) {
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static MembersInjector<BattlesStartDialog> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider, Provider<BattlesStartViewModel> modelProvider) {
    return new BattlesStartDialog_MembersInjector(appSpecificsProvider, imageLoaderProvider, modelProvider);
  }

  public static void injectAppSpecifics(BattlesStartDialog instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectImageLoader(BattlesStartDialog instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Like the other two setters, this lets other code set one field without a provider, and none of
   * them checks for null.
   */
  public static void injectModel(BattlesStartDialog instance,
      BattlesStartViewModel model) {
    instance.model = model;
  }
}

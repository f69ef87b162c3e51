package io.wondrous.sns.profile.mini.di;

import io.wondrous.sns.profile.data.SnsProfileBackfill;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Passes the injected SnsProfileBackfill through the static
 * SnsProfileMiniComponent.Module.providesBackfill, so no module instance is held.
 */
public final class SnsProfileMiniComponent_Module_ProvidesBackfillFactory implements od3<SnsProfileBackfill> {
  private final Provider<SnsProfileBackfill> backfillProvider;

  public SnsProfileMiniComponent_Module_ProvidesBackfillFactory(
      Provider<SnsProfileBackfill> backfillProvider) {
    this.backfillProvider = backfillProvider;
  }

  @Override
  public SnsProfileBackfill get() {
    // The backfill is looked up again on each call, and nothing is cached here.
    return providesBackfill(backfillProvider.get());
  }

  public static SnsProfileMiniComponent_Module_ProvidesBackfillFactory create(
      Provider<SnsProfileBackfill> backfillProvider) {
    return new SnsProfileMiniComponent_Module_ProvidesBackfillFactory(backfillProvider);
  }

  public static SnsProfileBackfill providesBackfill(SnsProfileBackfill backfill) {
    return jc8.e(SnsProfileMiniComponent.Module.providesBackfill(backfill));
  }
}

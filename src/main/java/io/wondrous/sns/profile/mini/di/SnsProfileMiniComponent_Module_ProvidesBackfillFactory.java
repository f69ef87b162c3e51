/*
 * Supplies an SnsProfileBackfill by passing the backfill from backfillProvider through the static
 * SnsProfileMiniComponent.Module.providesBackfill, so the input and output share one type. The
 * returned value is null-checked, and each get() repeats the lookup and the call.
 */
package io.wondrous.sns.profile.mini.di;

import io.wondrous.sns.profile.data.SnsProfileBackfill;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileMiniComponent_Module_ProvidesBackfillFactory implements Factory<SnsProfileBackfill> {
  private final Provider<SnsProfileBackfill> backfillProvider;

  public SnsProfileMiniComponent_Module_ProvidesBackfillFactory(
      Provider<SnsProfileBackfill> backfillProvider) {
    this.backfillProvider = backfillProvider;
  }

  @Override
  public SnsProfileBackfill get() {
    return providesBackfill(backfillProvider.get());
  }

  public static SnsProfileMiniComponent_Module_ProvidesBackfillFactory create(
      Provider<SnsProfileBackfill> backfillProvider) {
    return new SnsProfileMiniComponent_Module_ProvidesBackfillFactory(backfillProvider);
  }

  public static SnsProfileBackfill providesBackfill(SnsProfileBackfill backfill) {
    // A static call: no module instance is held or needed, unlike factories that keep a module
    // field.
    return Preconditions.checkNotNullFromProvides(SnsProfileMiniComponent.Module.providesBackfill(backfill));
  }
}

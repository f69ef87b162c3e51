/*
 * Supplies a Cache of Announcement lists that TmgDataModule builds from a SnsClock taken from the
 * injected provider.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.model.announcement.Announcement;
import io.wondrous.sns.repo.Cache;

import java.util.List;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() resolves a SnsClock and builds the cache through TmgDataModule. This factory holds no
 * cache instance of its own.
 */
public final class TmgDataModule_ProvidesAnnouncementsCacheFactory implements Factory {
  /**
   * The clock is fetched from this provider at each get(), not when the factory is constructed.
   */
  private final Provider<SnsClock> clockProvider;

  public TmgDataModule_ProvidesAnnouncementsCacheFactory(Provider<SnsClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public Cache<List<Announcement>> get() {
    return providesAnnouncementsCache(clockProvider.get());
  }

  public static TmgDataModule_ProvidesAnnouncementsCacheFactory create(
      Provider<SnsClock> clockProvider) {
    return new TmgDataModule_ProvidesAnnouncementsCacheFactory(clockProvider);
  }

  public static Cache<List<Announcement>> providesAnnouncementsCache(SnsClock clock) {
    // The module's raw Cache result is cast to the List-of-Announcement form, and a null result
    // throws a NullPointerException here.
    return (Cache) Preconditions.checkNotNull(TmgDataModule.providesAnnouncementsCache(clock));
  }
}

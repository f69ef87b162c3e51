/*
 * Each get() asks the SnsClock provider for a clock and passes it to the module's
 * providesAnnouncementsCache. The static method checks the module's result for null before
 * returning it.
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
 * Supplies the cache for the announcement list, built by the module around the injected SnsClock.
 */
public final class TmgDataModule_Companion_ProvidesAnnouncementsCacheFactory implements Factory<Cache<List<Announcement>>> {
  /**
   * Resolved on every get(), so this factory holds no clock between calls.
   */
  private final Provider<SnsClock> clockProvider;

  public TmgDataModule_Companion_ProvidesAnnouncementsCacheFactory(Provider<SnsClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public Cache<List<Announcement>> get() {
    return providesAnnouncementsCache(clockProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesAnnouncementsCacheFactory create(Provider<SnsClock> clockProvider) {
    return new TmgDataModule_Companion_ProvidesAnnouncementsCacheFactory(clockProvider);
  }

  public static Cache<List<Announcement>> providesAnnouncementsCache(SnsClock clock) {
    // If the module returns a null cache, NullPointerException is thrown here instead of the null
    // reaching callers.
    return Preconditions.checkNotNull(TmgDataModule.Companion.providesAnnouncementsCache(clock));
  }
}

package io.wondrous.sns.data.di;

import io.wondrous.sns.data.model.announcement.Announcement;
import io.wondrous.sns.repo.Cache;

import java.util.List;

import javax.inject.Provider;

import unnamed.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the cache for the announcement list, built by the module around the injected Clock.
 */
public final class TmgDataModule_Companion_ProvidesAnnouncementsCacheFactory implements Factory<Cache<List<Announcement>>> {
  private final Provider<Clock> clockProvider;

  public TmgDataModule_Companion_ProvidesAnnouncementsCacheFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  /**
   * Each call fetches the clock again and asks the module for a cache. This class keeps nothing
   * between calls.
   */
  @Override
  public Cache<List<Announcement>> get() {
    return providesAnnouncementsCache(clockProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesAnnouncementsCacheFactory create(Provider<Clock> clockProvider) {
    return new TmgDataModule_Companion_ProvidesAnnouncementsCacheFactory(clockProvider);
  }

  public static Cache<List<Announcement>> providesAnnouncementsCache(Clock clock) {
    return Preconditions.checkNotNull(TmgDataModule.Companion.providesAnnouncementsCache(clock));
  }
}

/*
 * Builds a new GetAnnouncementUseCase each time get is called, taking the repository from the
 * provider at that moment. create wraps a provider, and newInstance builds straight from a
 * repository already in hand.
 */
package io.wondrous.sns.announcements;

import io.wondrous.sns.data.AnnouncementRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetAnnouncementUseCase_Factory implements Factory {
  private final Provider<AnnouncementRepository> repoProvider;

  public GetAnnouncementUseCase_Factory(Provider<AnnouncementRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetAnnouncementUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetAnnouncementUseCase_Factory create(Provider<AnnouncementRepository> repoProvider) {
    return new GetAnnouncementUseCase_Factory(repoProvider);
  }

  public static GetAnnouncementUseCase newInstance(AnnouncementRepository repo) {
    return new GetAnnouncementUseCase(repo);
  }
}

/*
 * Dagger factory for the announcement API. get() resolves the Retrofit provider on each call and
 * passes the result to a static entry point that forwards to TmgApiModule.providesAnnouncement.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesAnnouncementFactory implements Factory<TmgAnnouncementApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesAnnouncementFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgAnnouncementApi get() {
    // The Retrofit is fetched only here, not in the constructor, so building this factory does not
    // build Retrofit.
    return providesAnnouncement(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesAnnouncementFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesAnnouncementFactory(retrofitProvider);
  }

  /**
   * Static entry point that calls the module method and checks the result with Preconditions
   * before returning it.
   */
  public static TmgAnnouncementApi providesAnnouncement(Retrofit retrofit) {
    // If the module method returns null, this throws a NullPointerException instead of returning
    // null to the caller.
    return (TmgAnnouncementApi) Preconditions.checkNotNull(TmgApiModule.providesAnnouncement(retrofit));
  }
}

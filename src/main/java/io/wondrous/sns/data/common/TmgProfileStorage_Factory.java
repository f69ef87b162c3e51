/*
 * Builds TmgProfileStorage objects from a ProfileDao and a TmgConverter. create() wraps the two
 * providers, and get() takes a fresh value from each one and passes both to newInstance(), so
 * every call returns a new storage object.
 */
package io.wondrous.sns.data.common;

import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import sns.data.db.profile.ProfileDao;

import dagger.internal.Factory;

public final class TmgProfileStorage_Factory implements Factory {
  private final Provider<ProfileDao> profileDaoProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgProfileStorage_Factory(Provider<ProfileDao> profileDaoProvider,
      Provider<TmgConverter> converterProvider) {
    this.profileDaoProvider = profileDaoProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgProfileStorage get() {
    // The DAO provider is called before the converter provider, matching the order of
    // newInstance()'s parameters.
    return newInstance(profileDaoProvider.get(), converterProvider.get());
  }

  public static TmgProfileStorage_Factory create(Provider<ProfileDao> profileDaoProvider,
      Provider<TmgConverter> converterProvider) {
    return new TmgProfileStorage_Factory(profileDaoProvider, converterProvider);
  }

  public static TmgProfileStorage newInstance(ProfileDao profileDao, TmgConverter converter) {
    return new TmgProfileStorage(profileDao, converter);
  }
}

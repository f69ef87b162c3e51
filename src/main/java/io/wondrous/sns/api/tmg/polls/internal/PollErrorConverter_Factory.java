/*
 * Supplies PollErrorConverter objects through Dagger's Factory interface: get takes a Gson from
 * its provider on every call and hands it to newInstance, which only runs the constructor.
 */
package io.wondrous.sns.api.tmg.polls.internal;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PollErrorConverter_Factory implements Factory {
  private final Provider<Gson> gsonProvider;

  public PollErrorConverter_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static PollErrorConverter_Factory create(Provider<Gson> gsonProvider) {
    return new PollErrorConverter_Factory(gsonProvider);
  }

  public static PollErrorConverter newInstance(Gson gson) {
    return new PollErrorConverter(gson);
  }

  @Override
  public PollErrorConverter get() {
    return newInstance(gsonProvider.get());
  }
}

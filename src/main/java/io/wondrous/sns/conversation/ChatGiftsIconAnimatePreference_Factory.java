/*
 * Dagger factory that builds a ChatGiftsIconAnimatePreference from SharedPreferences. Each get
 * call pulls the preferences from the held provider and hands them to newInstance, which runs the
 * constructor. create is the static way to wrap a provider, and newInstance can be called directly
 * when the preferences are already at hand.
 */
package io.wondrous.sns.conversation;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChatGiftsIconAnimatePreference_Factory implements Factory {
  private final Provider<SharedPreferences> preferencesProvider;

  public ChatGiftsIconAnimatePreference_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ChatGiftsIconAnimatePreference get() {
    return newInstance(preferencesProvider.get());
  }

  public static ChatGiftsIconAnimatePreference_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new ChatGiftsIconAnimatePreference_Factory(preferencesProvider);
  }

  public static ChatGiftsIconAnimatePreference newInstance(SharedPreferences preferences) {
    return new ChatGiftsIconAnimatePreference(preferences);
  }
}

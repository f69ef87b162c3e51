/*
 * Dagger factory for ChatGiftsVersionPreference. create wraps a SharedPreferences provider. Each
 * get call asks that provider for the preferences and passes them through newInstance into the
 * constructor, so construction happens in one static method.
 */
package io.wondrous.sns.conversation;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChatGiftsVersionPreference_Factory implements Factory {
  private final Provider<SharedPreferences> prefProvider;

  public ChatGiftsVersionPreference_Factory(Provider<SharedPreferences> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public ChatGiftsVersionPreference get() {
    return newInstance(prefProvider.get());
  }

  public static ChatGiftsVersionPreference_Factory create(
      Provider<SharedPreferences> prefProvider) {
    return new ChatGiftsVersionPreference_Factory(prefProvider);
  }

  public static ChatGiftsVersionPreference newInstance(SharedPreferences pref) {
    return new ChatGiftsVersionPreference(pref);
  }
}

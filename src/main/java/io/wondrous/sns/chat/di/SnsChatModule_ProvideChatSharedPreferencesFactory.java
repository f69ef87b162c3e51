/*
 * Hands out the chat SharedPreferences by fetching a Context from its provider and passing it to
 * SnsChatModule.provideChatSharedPreferences. A null result is rejected rather than returned.
 */
package io.wondrous.sns.chat.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsChatModule_ProvideChatSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SnsChatModule_ProvideChatSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context is fetched again on every call, and the module looks up the store each time
    // instead of this class caching it.
    return provideChatSharedPreferences(contextProvider.get());
  }

  public static SnsChatModule_ProvideChatSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new SnsChatModule_ProvideChatSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideChatSharedPreferences(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SnsChatModule.provideChatSharedPreferences(context));
  }
}

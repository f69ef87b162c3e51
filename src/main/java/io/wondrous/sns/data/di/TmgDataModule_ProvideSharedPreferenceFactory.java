/*
 * Supplies SharedPreferences by passing a Context from its provider to
 * TmgDataModule.provideSharedPreference, and rejects a null result.
 */
package io.wondrous.sns.data.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() resolves a Context and reads the module's shared preferences from it; nothing is held
 * between calls.
 */
public final class TmgDataModule_ProvideSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public TmgDataModule_ProvideSharedPreferenceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreference(contextProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static TmgDataModule_ProvideSharedPreferenceFactory create(Provider<Context> contextProvider) {
    return new TmgDataModule_ProvideSharedPreferenceFactory(contextProvider);
  }

  /**
   * Callable without a factory instance. Preconditions.checkNotNull throws a NullPointerException
   * with the given message if the module returns null.
   */
  public static SharedPreferences provideSharedPreference(Context context) {
    return Preconditions.checkNotNull(TmgDataModule.provideSharedPreference(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

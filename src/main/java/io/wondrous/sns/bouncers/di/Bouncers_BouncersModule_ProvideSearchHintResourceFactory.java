/*
 * Supplies a String by passing a Fragment from its provider to provideSearchHintResource on
 * Bouncers.BouncersModule's INSTANCE; create() wires in that single provider.
 */
package io.wondrous.sns.bouncers.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Bouncers_BouncersModule_ProvideSearchHintResourceFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public Bouncers_BouncersModule_ProvideSearchHintResourceFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The Fragment is taken from the provider on every call, so the String reflects the Fragment
    // current at that time.
    return provideSearchHintResource(fragmentProvider.get());
  }

  public static Bouncers_BouncersModule_ProvideSearchHintResourceFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Bouncers_BouncersModule_ProvideSearchHintResourceFactory(fragmentProvider);
  }

  public static String provideSearchHintResource(Fragment fragment) {
    // A null String from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(Bouncers.BouncersModule.INSTANCE.provideSearchHintResource(fragment));
  }
}

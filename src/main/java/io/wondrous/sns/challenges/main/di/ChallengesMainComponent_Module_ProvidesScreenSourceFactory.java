/*
 * Supplies a screen-source String for the challenges main screen by reading it from the current
 * Fragment. get() fetches the Fragment and delegates to
 * ChallengesMainComponent.Module.providesScreenSource, throwing if the module yields null.
 */
package io.wondrous.sns.challenges.main.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesMainComponent_Module_ProvidesScreenSourceFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ChallengesMainComponent_Module_ProvidesScreenSourceFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // Each call queries the Fragment provider anew; the factory stores no previous source value.
    return providesScreenSource(fragmentProvider.get());
  }

  public static ChallengesMainComponent_Module_ProvidesScreenSourceFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ChallengesMainComponent_Module_ProvidesScreenSourceFactory(fragmentProvider);
  }

  public static String providesScreenSource(Fragment fragment) {
    // Unlike an unchecked pass-through, this wraps the module call so a null source raises
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ChallengesMainComponent.Module.providesScreenSource(fragment));
  }
}

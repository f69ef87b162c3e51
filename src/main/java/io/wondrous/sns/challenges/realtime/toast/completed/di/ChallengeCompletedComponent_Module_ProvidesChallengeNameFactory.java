/*
 * Derives the challenge name String for the completed-toast graph from the current Fragment
 * through the module's static providesChallengeName. The Fragment is resolved on each get(), so
 * the name follows whatever Fragment the graph supplies, and a null name is rejected.
 */
package io.wondrous.sns.challenges.realtime.toast.completed.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengeCompletedComponent_Module_ProvidesChallengeNameFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ChallengeCompletedComponent_Module_ProvidesChallengeNameFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // Reads the Fragment anew on every call; the name is recomputed, not cached.
    return providesChallengeName(fragmentProvider.get());
  }

  public static ChallengeCompletedComponent_Module_ProvidesChallengeNameFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ChallengeCompletedComponent_Module_ProvidesChallengeNameFactory(fragmentProvider);
  }

  public static String providesChallengeName(Fragment fragment) {
    // A null name from the module fails here with a NullPointerException rather than reaching the
    // toast.
    return Preconditions.checkNotNull(ChallengeCompletedComponent.Module.providesChallengeName(fragment));
  }
}

/*
 * Produces the ProgressChangedData for the progress-changed toast by handing the current Fragment
 * to the module's static providesProgressChangedData. The Fragment is resolved on every get(), so
 * the data is derived again for each request instead of being cached by this factory, and a null
 * result is rejected.
 */
package io.wondrous.sns.challenges.realtime.toast.progress.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.challenges.realtime.toast.progress.data.ProgressChangedData;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengesProgressChangedComponent_Module_ProvidesProgressChangedDataFactory implements Factory<ProgressChangedData> {
  private final Provider<Fragment> fragmentProvider;

  public ChallengesProgressChangedComponent_Module_ProvidesProgressChangedDataFactory(
      Provider<Fragment> fragmentProvider) {
    // Stores the provider only; the Fragment is not resolved until get() runs.
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ProgressChangedData get() {
    // Fetches the Fragment anew for each call, so repeated requests rebuild the data from the
    // Fragment supplied at that moment.
    return providesProgressChangedData(fragmentProvider.get());
  }

  public static ChallengesProgressChangedComponent_Module_ProvidesProgressChangedDataFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ChallengesProgressChangedComponent_Module_ProvidesProgressChangedDataFactory(fragmentProvider);
  }

  public static ProgressChangedData providesProgressChangedData(Fragment fragment) {
    // A null from the module fails here with a NullPointerException rather than reaching the
    // toast.
    return Preconditions.checkNotNull(ChallengesProgressChangedComponent.Module.providesProgressChangedData(fragment));
  }
}

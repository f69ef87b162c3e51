/*
 * Supplies a ScheduledShowState that ScheduledShows.Module.providesScheduledShowsDetails derives
 * from a Fragment. get() pulls the fragment from its provider and passes it to the static
 * providesScheduledShowsDetails, which delegates and rejects null.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.scheduledshows.list.ScheduledShowState;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledShows_Module_ProvidesScheduledShowsDetailsFactory implements Factory<ScheduledShowState> {
  private final Provider<Fragment> fragmentProvider;

  public ScheduledShows_Module_ProvidesScheduledShowsDetailsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ScheduledShowState get() {
    // The state is recomputed from the provider's current fragment on every call, not stored.
    return providesScheduledShowsDetails(fragmentProvider.get());
  }

  public static ScheduledShows_Module_ProvidesScheduledShowsDetailsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ScheduledShows_Module_ProvidesScheduledShowsDetailsFactory(fragmentProvider);
  }

  public static ScheduledShowState providesScheduledShowsDetails(Fragment fragment) {
    // checkNotNull turns a null state from the module into a NullPointerException, so injected
    // consumers never receive null.
    return Preconditions.checkNotNull(ScheduledShows.Module.providesScheduledShowsDetails(fragment));
  }
}

/*
 * Supplies the ScheduledShow that ScheduledShows.Module.providesScheduledShow derives from a
 * Fragment taken from the provider. Unlike the other factories in this package, it applies no null
 * check to the result.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.scheduledshows.ScheduledShow;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScheduledShows_Module_ProvidesScheduledShowFactory implements Factory<ScheduledShow> {
  private final Provider<Fragment> fragmentProvider;

  public ScheduledShows_Module_ProvidesScheduledShowFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ScheduledShow get() {
    // The fragment is fetched on each call, so the show reflects the provider's current fragment.
    return providesScheduledShow(fragmentProvider.get());
  }

  public static ScheduledShows_Module_ProvidesScheduledShowFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ScheduledShows_Module_ProvidesScheduledShowFactory(fragmentProvider);
  }

  public static ScheduledShow providesScheduledShow(Fragment fragment) {
    // Whatever the module returns, including null, is passed through unchanged.
    return ScheduledShows.Module.providesScheduledShow(fragment);
  }
}

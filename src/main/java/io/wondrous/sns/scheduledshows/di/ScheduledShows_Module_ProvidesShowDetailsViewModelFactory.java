/*
 * Supplies a ScheduledShowDetailsViewModel by resolving a Fragment and a ViewModelFactory from
 * providers. get() passes both to the static providesShowDetailsViewModel, which delegates to
 * ScheduledShows.Module.providesShowDetailsViewModel. A null result is rejected, so callers either
 * get a view model or an exception.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.scheduledshows.details.ScheduledShowDetailsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledShows_Module_ProvidesShowDetailsViewModelFactory implements Factory<ScheduledShowDetailsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Supplies the ViewModelFactory for the details view model, fetched anew on each get().
   */
  private final Provider<ViewModelFactory<ScheduledShowDetailsViewModel>> factoryProvider;

  public ScheduledShows_Module_ProvidesShowDetailsViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ScheduledShowDetailsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ScheduledShowDetailsViewModel get() {
    // Every call re-queries both providers, fragment before factory, and this class does not
    // remember earlier results.
    return providesShowDetailsViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ScheduledShows_Module_ProvidesShowDetailsViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ScheduledShowDetailsViewModel>> factoryProvider) {
    return new ScheduledShows_Module_ProvidesShowDetailsViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ScheduledShowDetailsViewModel providesShowDetailsViewModel(Fragment fragment,
      ViewModelFactory<ScheduledShowDetailsViewModel> factory) {
    // A null view model from the module leads to a NullPointerException here.
    return Preconditions.checkNotNull(ScheduledShows.Module.providesShowDetailsViewModel(fragment, factory));
  }
}

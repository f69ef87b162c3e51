/*
 * Supplies a ScheduledShowsViewModel from a Fragment provider and a ViewModelFactory provider.
 * get() resolves both and passes them to the static providesScheduledShowsViewModel. That method
 * calls ScheduledShows.Module.providesScheduledShowsViewModel and refuses a null result. The
 * static method can be used directly by code that already holds the fragment and factory.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.scheduledshows.list.ScheduledShowsViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledShows_Module_ProvidesScheduledShowsViewModelFactory implements Factory<ScheduledShowsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Source of the factory the module uses to create the view model, resolved on each get().
   */
  private final Provider<ViewModelFactory<ScheduledShowsViewModel>> factoryProvider;

  public ScheduledShows_Module_ProvidesScheduledShowsViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ScheduledShowsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ScheduledShowsViewModel get() {
    // Both providers are resolved again on every call, fragment first, and no view model is kept
    // here.
    return providesScheduledShowsViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ScheduledShows_Module_ProvidesScheduledShowsViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ScheduledShowsViewModel>> factoryProvider) {
    return new ScheduledShows_Module_ProvidesScheduledShowsViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ScheduledShowsViewModel providesScheduledShowsViewModel(Fragment fragment,
      ViewModelFactory<ScheduledShowsViewModel> factory) {
    // If the module returns null, checkNotNull throws a NullPointerException rather than handing
    // null to the injection site.
    return Preconditions.checkNotNull(ScheduledShows.Module.providesScheduledShowsViewModel(fragment, factory));
  }
}

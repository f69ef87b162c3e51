/*
 * Builds a CreateScheduledShowViewModel for injection from a Fragment provider and a
 * ViewModelFactory provider. get() resolves both providers and forwards them to the static
 * providesCreateScheduledShowViewModel. That method calls
 * ScheduledShows.Module.providesCreateScheduledShowViewModel and rejects a null result. The static
 * method can also be called on its own when the fragment and factory are already available.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.scheduledshows.create.CreateScheduledShowViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduledShows_Module_ProvidesCreateScheduledShowViewModelFactory implements Factory<CreateScheduledShowViewModel> {
  /**
   * Source of the fragment whose scope the view model is obtained in, read anew on each get().
   */
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<CreateScheduledShowViewModel>> factoryProvider;

  public ScheduledShows_Module_ProvidesCreateScheduledShowViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<CreateScheduledShowViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CreateScheduledShowViewModel get() {
    // The providers are resolved fresh on every call, fragment first, and this class does not
    // cache the resulting view model.
    return providesCreateScheduledShowViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ScheduledShows_Module_ProvidesCreateScheduledShowViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<CreateScheduledShowViewModel>> factoryProvider) {
    return new ScheduledShows_Module_ProvidesCreateScheduledShowViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static CreateScheduledShowViewModel providesCreateScheduledShowViewModel(Fragment fragment,
      ViewModelFactory<CreateScheduledShowViewModel> factory) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNull(ScheduledShows.Module.providesCreateScheduledShowViewModel(fragment, factory));
  }
}

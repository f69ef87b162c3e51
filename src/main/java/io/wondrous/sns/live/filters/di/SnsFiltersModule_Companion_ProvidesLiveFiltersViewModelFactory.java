/*
 * Produces LiveFiltersViewModel for injection by reading a Fragment and a ViewModelFactory from
 * their providers on each get() and forwarding both to
 * SnsFiltersModule.providesLiveFiltersViewModel. create() only stores the two providers, and the
 * static provides method can be called without a factory instance. Results pass through
 * checkNotNullFromProvides, so a null from the module method raises an exception rather than
 * reaching the injection site.
 */
package io.wondrous.sns.live.filters.di;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.live.filters.LiveFiltersViewModel;

import javax.inject.Provider;

import unnamed.ViewModelFactory;

/**
 * Supplies LiveFiltersViewModel by delegating to
 * SnsFiltersModule.providesLiveFiltersViewModel with the current fragment.
 */
public final class SnsFiltersModule_Companion_ProvidesLiveFiltersViewModelFactory implements Factory<LiveFiltersViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * This factory type carries no type argument, unlike the typed ViewModelFactory used for the
   * level-up and live bonus view models.
   */
  private final Provider<ViewModelFactory> factoryProvider;

  public SnsFiltersModule_Companion_ProvidesLiveFiltersViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveFiltersViewModel get() {
    // Both providers are read again on every call, in fragment-then-factory order, and nothing is
    // cached here.
    return providesLiveFiltersViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsFiltersModule_Companion_ProvidesLiveFiltersViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory> factoryProvider) {
    return new SnsFiltersModule_Companion_ProvidesLiveFiltersViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LiveFiltersViewModel providesLiveFiltersViewModel(Fragment fragment,
      ViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(SnsFiltersModule.providesLiveFiltersViewModel(fragment, factory));
  }
}

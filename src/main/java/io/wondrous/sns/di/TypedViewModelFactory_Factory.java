/*
 * Dagger factory that wraps its view model provider in a new TypedViewModelFactory on every get.
 * Callers therefore get a fresh wrapper around the same provider each time.
 */
package io.wondrous.sns.di;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TypedViewModelFactory_Factory<VM extends ViewModel> implements Factory<TypedViewModelFactory<VM>> {
  private final Provider<VM> providerProvider;

  public TypedViewModelFactory_Factory(Provider<VM> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public TypedViewModelFactory<VM> get() {
    return new TypedViewModelFactory<VM>(providerProvider);
  }

  public static <VM extends ViewModel> Factory<TypedViewModelFactory<VM>> create(
      Provider<VM> providerProvider) {
    return new TypedViewModelFactory_Factory<VM>(providerProvider);
  }

  /**
   * Builds the wrapper straight from a provider, without going through a factory object.
   */
  public static <VM extends ViewModel> TypedViewModelFactory<VM> newTypedViewModelFactory(
      Provider<VM> provider) {
    return new TypedViewModelFactory<VM>(provider);
  }
}

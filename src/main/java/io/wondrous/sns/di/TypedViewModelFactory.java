/*
 * ViewModelProvider factory that ignores the requested class and returns whatever its injected
 * provider supplies, so each instance serves a single view model type.
 */
package io.wondrous.sns.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public class TypedViewModelFactory<VM extends ViewModel> implements ViewModelProvider.Factory {
  private final Provider<VM> mProvider;

  @Inject
  TypedViewModelFactory(Provider<VM> provider) {
    mProvider = provider;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    return (T) mProvider.get();
  }
}

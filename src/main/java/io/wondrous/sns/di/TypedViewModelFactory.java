package io.wondrous.sns.di;

import androidx.lifecycle.w;
import androidx.lifecycle.x;

import javax.inject.Inject;
import javax.inject.Provider;

public class TypedViewModelFactory<VM extends w> implements x.b {
  private final Provider<VM> mProvider;

  @Inject
  TypedViewModelFactory(Provider<VM> provider) {
    mProvider = provider;
  }

  @Override
  public <T extends w> T create(Class<T> modelClass) {
    // modelClass is ignored. The unchecked cast relies on callers asking for the VM type itself.
    return (T) mProvider.get();
  }
}

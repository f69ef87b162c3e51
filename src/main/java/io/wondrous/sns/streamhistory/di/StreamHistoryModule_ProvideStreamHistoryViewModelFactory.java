package io.wondrous.sns.streamhistory.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides a StreamHistoryViewModel by passing a fragment and a ViewModelFactory to
 * StreamHistoryModule.provideStreamHistoryViewModel. The get method reads both providers in turn
 * and forwards them to the static method, which rejects null. The factory holds only the two
 * providers and keeps no result between calls.
 */
public final class StreamHistoryModule_ProvideStreamHistoryViewModelFactory implements Factory<StreamHistoryViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<StreamHistoryViewModel>> factoryProvider;

  public StreamHistoryModule_ProvideStreamHistoryViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StreamHistoryViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StreamHistoryViewModel get() {
    // The fragment is fetched before the view-model factory, and both are fetched on each call.
    return provideStreamHistoryViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static StreamHistoryModule_ProvideStreamHistoryViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StreamHistoryViewModel>> factoryProvider) {
    return new StreamHistoryModule_ProvideStreamHistoryViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * checkNotNull throws a NullPointerException if the module returns null, so injection never
   * receives a missing view model.
   */
  public static StreamHistoryViewModel provideStreamHistoryViewModel(Fragment fragment,
      ViewModelFactory<StreamHistoryViewModel> factory) {
    return Preconditions.checkNotNull(StreamHistoryModule.provideStreamHistoryViewModel(fragment, factory));
  }
}

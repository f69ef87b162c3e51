/*
 * Produces the ChatInputViewModel by taking a Fragment and a view-model factory from providers and
 * delegating to SnsChatModule.providesViewModel. The module keys the instance on the fragment
 * itself, so repeated calls for one fragment return the same view model while a different fragment
 * gets its own.
 */
package io.wondrous.sns.chat.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.chat.input.ChatInputViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsChatModule_ProvidesViewModelFactory implements Factory<ChatInputViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ChatInputViewModel>> factoryProvider;

  public SnsChatModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChatInputViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChatInputViewModel get() {
    // The providers are queried on each call; the factory supplied is used only when the fragment
    // holds no ChatInputViewModel yet.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsChatModule_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChatInputViewModel>> factoryProvider) {
    return new SnsChatModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ChatInputViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<ChatInputViewModel> factory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SnsChatModule.providesViewModel(fragment, factory));
  }
}

package io.wondrous.sns.chat.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.chat.input.ChatInputViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Caches nothing: each get() asks both providers again. The fragment's ViewModelStore still
 * returns one ChatInputViewModel per fragment.
 */
public final class SnsChatModule_ProvidesViewModelFactory implements od3<ChatInputViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<ChatInputViewModel>> factoryProvider;

  public SnsChatModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<ChatInputViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChatInputViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsChatModule_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<a<ChatInputViewModel>> factoryProvider) {
    return new SnsChatModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers that already hold the fragment and factory.
   */
  public static ChatInputViewModel providesViewModel(Fragment fragment,
      a<ChatInputViewModel> factory) {
    return jc8.e(SnsChatModule.providesViewModel(fragment, factory));
  }
}

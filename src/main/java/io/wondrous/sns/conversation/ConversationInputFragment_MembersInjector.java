/*
 * Dagger members injector that fills three fields of an already constructed
 * ConversationInputFragment: the view-model factory, the app specifics and the image loader.
 * injectMembers reads one value from each held provider and assigns it through a static per-field
 * method. Code that already holds the values can call those static setters directly. The fields
 * are set by plain assignment, so the fragment must keep them visible to this package.
 */
package io.wondrous.sns.conversation;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ConversationInputFragment_MembersInjector implements MembersInjector {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  public ConversationInputFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new ConversationInputFragment_MembersInjector(viewModelFactoryProvider, appSpecificsProvider, imageLoaderProvider);
  }

  public void injectMembers(Object instance) {
    // The untyped entry point casts its argument, so anything other than a
    // ConversationInputFragment throws ClassCastException.
    injectMembers((ConversationInputFragment) instance);
  }

  public void injectMembers(ConversationInputFragment instance) {
    // Each provider is queried once per injection, in this order. The fragment must already exist,
    // so these fields are still unset while its constructor runs.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModelFactory(ConversationInputFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSpecifics(ConversationInputFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectImageLoader(ConversationInputFragment instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

/*
 * Assigns GenericLivePreviewFragment's five injected fields: the streaming service provider
 * factory, the preview converter, the image loader, the broadcast navigator and the preview view
 * model. An instance holds one Provider per field. In injectMembers it pulls one value from each
 * Provider and hands it to the matching static writer. The static writers assign the field
 * directly, and the live preview component calls them with values it builds itself.
 */
package io.wondrous.sns.livepreview.generic;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.livepreview.common.LivePreviewConverter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Writes the five dependencies straight into GenericLivePreviewFragment's fields.
 */
public final class GenericLivePreviewFragment_MembersInjector implements MembersInjector<GenericLivePreviewFragment> {
  private final Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider;

  private final Provider<LivePreviewConverter> previewConverterProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsLiveBroadcastNavigator> liveBroadcastNavigatorProvider;

  private final Provider<GenericLivePreviewViewModel> previewViewModelProvider;

  /**
   * The five providers are stored as given. None is checked for null here, so a null provider only
   * fails when injectMembers calls get() on it.
   */
  public GenericLivePreviewFragment_MembersInjector(
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider,
      Provider<LivePreviewConverter> previewConverterProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsLiveBroadcastNavigator> liveBroadcastNavigatorProvider,
      Provider<GenericLivePreviewViewModel> previewViewModelProvider) {
    this.serviceProviderFactoryProvider = serviceProviderFactoryProvider;
    this.previewConverterProvider = previewConverterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.liveBroadcastNavigatorProvider = liveBroadcastNavigatorProvider;
    this.previewViewModelProvider = previewViewModelProvider;
  }

  public static MembersInjector<GenericLivePreviewFragment> create(
      Provider<StreamingServiceProviderFactory> serviceProviderFactoryProvider,
      Provider<LivePreviewConverter> previewConverterProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsLiveBroadcastNavigator> liveBroadcastNavigatorProvider,
      Provider<GenericLivePreviewViewModel> previewViewModelProvider) {
    return new GenericLivePreviewFragment_MembersInjector(serviceProviderFactoryProvider,
        previewConverterProvider, imageLoaderProvider, liveBroadcastNavigatorProvider,
        previewViewModelProvider);
  }

  /**
   * Every call asks each provider again. Injecting the same fragment twice can therefore write new
   * objects, depending on what the providers return.
   */
  @Override
  public void injectMembers(GenericLivePreviewFragment instance) {
    // Fields are written in this order, each with the value its provider returns at that moment.
    injectServiceProviderFactory(instance, serviceProviderFactoryProvider.get());
    injectPreviewConverter(instance, previewConverterProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectLiveBroadcastNavigator(instance, liveBroadcastNavigatorProvider.get());
    injectPreviewViewModel(instance, previewViewModelProvider.get());
  }

  /**
   * Assigns the field directly with no check, so whatever the caller passes, including null, is
   * stored.
   */
  public static void injectServiceProviderFactory(GenericLivePreviewFragment instance,
      StreamingServiceProviderFactory serviceProviderFactory) {
    instance.serviceProviderFactory = serviceProviderFactory;
  }

  public static void injectPreviewConverter(GenericLivePreviewFragment instance,
      LivePreviewConverter previewConverter) {
    instance.previewConverter = previewConverter;
  }

  public static void injectImageLoader(GenericLivePreviewFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectLiveBroadcastNavigator(GenericLivePreviewFragment instance,
      SnsLiveBroadcastNavigator liveBroadcastNavigator) {
    instance.liveBroadcastNavigator = liveBroadcastNavigator;
  }

  /**
   * Stores the view model as given. In the live preview component that value is the result of
   * providesViewModel for the fragment.
   */
  public static void injectPreviewViewModel(GenericLivePreviewFragment instance,
      GenericLivePreviewViewModel previewViewModel) {
    instance.previewViewModel = previewViewModel;
  }
}

/*
 * Injects five dependencies into an SnsProfileMiniFragment that already exists: a theme, its view
 * model, two navigators and an image loader. The constructor keeps one Provider for each
 * dependency. injectMembers asks each provider once and hands the value to a static setter, which
 * writes straight to a field of the fragment. The theme is set through the static setter of
 * SnsThemedFragment_MembersInjector, not through a setter in this class.
 */
package io.wondrous.sns.profile.modular.modules.mini;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.photo.SnsPhotoNavigator;
import io.wondrous.sns.profile.SnsProfileNavigator;
import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SnsProfileMiniFragment_MembersInjector implements MembersInjector<SnsProfileMiniFragment> {
  private final Provider<SnsTheme> snsThemeProvider;

  private final Provider<SnsProfileMiniViewModel> viewModelProvider;

  private final Provider<SnsProfileNavigator> profileNavigatorProvider;

  private final Provider<SnsPhotoNavigator> photosNavigatorProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  public SnsProfileMiniFragment_MembersInjector(Provider<SnsTheme> snsThemeProvider,
      Provider<SnsProfileMiniViewModel> viewModelProvider,
      Provider<SnsProfileNavigator> profileNavigatorProvider,
      Provider<SnsPhotoNavigator> photosNavigatorProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    this.snsThemeProvider = snsThemeProvider;
    this.viewModelProvider = viewModelProvider;
    this.profileNavigatorProvider = profileNavigatorProvider;
    this.photosNavigatorProvider = photosNavigatorProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<SnsProfileMiniFragment> create(Provider<SnsTheme> snsThemeProvider,
      Provider<SnsProfileMiniViewModel> viewModelProvider,
      Provider<SnsProfileNavigator> profileNavigatorProvider,
      Provider<SnsPhotoNavigator> photosNavigatorProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    return new SnsProfileMiniFragment_MembersInjector(snsThemeProvider, viewModelProvider, profileNavigatorProvider, photosNavigatorProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(SnsProfileMiniFragment instance) {
    // The theme is set first, then the view model, the navigators and the image loader. Each
    // provider is asked only when injection runs, not when the injector is built.
    SnsThemedFragment_MembersInjector.injectSnsTheme(instance, snsThemeProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectProfileNavigator(instance, profileNavigatorProvider.get());
    injectPhotosNavigator(instance, photosNavigatorProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectViewModel(SnsProfileMiniFragment instance,
      SnsProfileMiniViewModel viewModel) {
    // Each static setter can be called on its own to set one field with a value the caller already
    // holds, leaving the other fields untouched.
    instance.viewModel = viewModel;
  }

  public static void injectProfileNavigator(SnsProfileMiniFragment instance,
      SnsProfileNavigator profileNavigator) {
    instance.profileNavigator = profileNavigator;
  }

  public static void injectPhotosNavigator(SnsProfileMiniFragment instance,
      SnsPhotoNavigator photosNavigator) {
    instance.photosNavigator = photosNavigator;
  }

  public static void injectImageLoader(SnsProfileMiniFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

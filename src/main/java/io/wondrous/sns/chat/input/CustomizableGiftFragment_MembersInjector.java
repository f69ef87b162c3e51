/*
 * Fills the injected fields of a CustomizableGiftFragment from four providers kept since
 * construction. injectMembers(Object) casts and forwards to the typed overload. That overload asks
 * each provider for a value and writes it through a static setter: the theme through the
 * SnsThemedDialogFragment injector, then the image loader, gifts repository and view model
 * straight into the fragment's fields. The static setters can also be called on their own with
 * ready values.
 */
package io.wondrous.sns.chat.input;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedDialogFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CustomizableGiftFragment_MembersInjector implements MembersInjector {
    private final Provider<SnsTheme> snsThemeProvider;

    private final Provider<SnsImageLoader> imageLoaderProvider;

    private final Provider<GiftsRepository> giftsRepositoryProvider;

    private final Provider<CustomizableGiftViewModel> viewModelProvider;

    public CustomizableGiftFragment_MembersInjector(Provider<SnsTheme> snsThemeProvider, Provider<SnsImageLoader> imageLoaderProvider, Provider<GiftsRepository> giftsRepositoryProvider, Provider<CustomizableGiftViewModel> viewModelProvider) {
        this.snsThemeProvider = snsThemeProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.giftsRepositoryProvider = giftsRepositoryProvider;
        this.viewModelProvider = viewModelProvider;

    }

    /**
     * Static shortcut for the constructor that keeps the four providers in the same order.
     */
    public static MembersInjector create(Provider<SnsTheme> snsThemeProvider, Provider<SnsImageLoader> imageLoaderProvider, Provider<GiftsRepository> giftsRepositoryProvider, Provider<CustomizableGiftViewModel> viewModelProvider) {
        return new CustomizableGiftFragment_MembersInjector(snsThemeProvider, imageLoaderProvider, giftsRepositoryProvider, viewModelProvider);
    }

    public void injectMembers(Object instance) {
        // An argument that is not a CustomizableGiftFragment fails here with ClassCastException
        // before any field is set.
        injectMembers((CustomizableGiftFragment) instance);
    }

    public static  void injectImageLoader(CustomizableGiftFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static  void injectGiftsRepository(CustomizableGiftFragment instance, GiftsRepository giftsRepository) {
        instance.giftsRepository = giftsRepository;
    }

    public static  void injectViewModel(CustomizableGiftFragment instance, CustomizableGiftViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    /**
     * Each provider is asked once per call, so a provider that builds new objects gives each
     * injected fragment its own instance; the theme is written before the other three fields.
     */
    public void injectMembers(CustomizableGiftFragment instance) {
        SnsThemedDialogFragment_MembersInjector.injectSnsTheme(instance, snsThemeProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectGiftsRepository(instance, giftsRepositoryProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }
}

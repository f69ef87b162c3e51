/*
 * Injects a ScheduledShowsViewModel and an SnsImageLoader into an existing ScheduledShowsFragment.
 * injectMembers takes one value from each provider it holds and passes it to a static setter. Each
 * setter writes the matching fragment field directly and can also be called on its own.
 */
package io.wondrous.sns.scheduledshows;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ScheduledShowsFragment_MembersInjector implements MembersInjector<ScheduledShowsFragment> {
  private final Provider<ScheduledShowsViewModel> viewModelProvider;

  private final Provider<SnsImageLoader> snsImageLoaderProvider;

  public ScheduledShowsFragment_MembersInjector(
      Provider<ScheduledShowsViewModel> viewModelProvider,
      Provider<SnsImageLoader> snsImageLoaderProvider) {
    this.viewModelProvider = viewModelProvider;
    this.snsImageLoaderProvider = snsImageLoaderProvider;
  }

  public static MembersInjector<ScheduledShowsFragment> create(
      Provider<ScheduledShowsViewModel> viewModelProvider,
      Provider<SnsImageLoader> snsImageLoaderProvider) {
    return new ScheduledShowsFragment_MembersInjector(viewModelProvider, snsImageLoaderProvider);
  }

  @Override
  public void injectMembers(ScheduledShowsFragment instance) {
    // The view model is set before the image loader. Each provider is asked only at this point,
    // not when the injector is built.
    injectViewModel(instance, viewModelProvider.get());
    injectSnsImageLoader(instance, snsImageLoaderProvider.get());
  }

  @ViewModel
  public static void injectViewModel(ScheduledShowsFragment instance,
      ScheduledShowsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectSnsImageLoader(ScheduledShowsFragment instance,
      SnsImageLoader snsImageLoader) {
    instance.snsImageLoader = snsImageLoader;
  }
}

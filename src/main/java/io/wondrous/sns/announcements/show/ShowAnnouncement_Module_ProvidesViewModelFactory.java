/*
 * Produces the ShowAnnouncementViewModel from the current Fragment and a ViewModelFactory for that
 * view model type, both re-read from their providers on each get().
 * ShowAnnouncement.Module.providesViewModel turns the pair into the instance, and a null result is
 * rejected with a NullPointerException.
 */
package io.wondrous.sns.announcements.show;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowAnnouncement_Module_ProvidesViewModelFactory implements Factory<ShowAnnouncementViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ShowAnnouncementViewModel>> factoryProvider;

  public ShowAnnouncement_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ShowAnnouncementViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ShowAnnouncementViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ShowAnnouncement_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ShowAnnouncementViewModel>> factoryProvider) {
    return new ShowAnnouncement_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * The static form takes the Fragment and factory directly, so the same null check applies when
   * the providers are bypassed.
   */
  public static ShowAnnouncementViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<ShowAnnouncementViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(ShowAnnouncement.Module.providesViewModel(fragment, factory));
  }
}

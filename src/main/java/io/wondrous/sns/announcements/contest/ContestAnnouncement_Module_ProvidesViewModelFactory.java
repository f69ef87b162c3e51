/*
 * Provides the ContestAnnouncementViewModel by combining the current Fragment with a
 * ViewModelFactory typed to that view model, both drawn from stored providers on each get(). The
 * pair goes to ContestAnnouncement.Module.providesViewModel, and a null return is turned into a
 * NullPointerException rather than being injected.
 */
package io.wondrous.sns.announcements.contest;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContestAnnouncement_Module_ProvidesViewModelFactory implements Factory<ContestAnnouncementViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * The generic type ties this provider to ContestAnnouncementViewModel, so a factory for a
   * different view model cannot be wired in here.
   */
  private final Provider<ViewModelFactory<ContestAnnouncementViewModel>> factoryProvider;

  public ContestAnnouncement_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ContestAnnouncementViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ContestAnnouncementViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ContestAnnouncement_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ContestAnnouncementViewModel>> factoryProvider) {
    return new ContestAnnouncement_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ContestAnnouncementViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<ContestAnnouncementViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(ContestAnnouncement.Module.providesViewModel(fragment, factory));
  }
}

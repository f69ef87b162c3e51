/*
 * Supplies the about-me profile view model for injection by handing a fragment and a view-model
 * factory to the about-me module's providesViewModel. Each get() call resolves both providers
 * again and routes through the static providesViewModel, so this class caches nothing. Reuse of
 * one view model across calls can only come from the module method or from a scope the caller sets
 * up.
 */
package io.wondrous.sns.profile.modular.modules.aboutme;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileAboutMe_Module_ProvidesViewModelFactory implements Factory<SnsProfileAboutMeViewModel> {
  /**
   * Resolved on every get() before factoryProvider, because Java evaluates call arguments left to
   * right.
   */
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SnsProfileAboutMeViewModel>> factoryProvider;

  public SnsProfileAboutMe_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileAboutMeViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileAboutMeViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileAboutMe_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileAboutMeViewModel>> factoryProvider) {
    return new SnsProfileAboutMe_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileAboutMeViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileAboutMeViewModel> factory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // cannot hand a null view model to its caller.
    return Preconditions.checkNotNullFromProvides(SnsProfileAboutMe.Module.providesViewModel(fragment, factory));
  }
}

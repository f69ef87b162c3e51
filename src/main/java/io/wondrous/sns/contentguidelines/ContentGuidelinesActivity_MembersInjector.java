/*
 * Fills the injected fields of a ContentGuidelinesActivity from two providers. Each injectMembers
 * call pulls a fresh value from both providers. It hands the view-model factory to the base
 * activity's injector and sets the navigator factory field itself. The static create method only
 * wraps the two providers in a new injector; nothing is resolved until injectMembers runs.
 */
package io.wondrous.sns.contentguidelines;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.fragment.SnsActivity_MembersInjector;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ContentGuidelinesActivity_MembersInjector implements MembersInjector<ContentGuidelinesActivity> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<NavigationController.Factory> navigatorFactoryProvider;

  public ContentGuidelinesActivity_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<NavigationController.Factory> navigatorFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.navigatorFactoryProvider = navigatorFactoryProvider;
  }

  public static MembersInjector<ContentGuidelinesActivity> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<NavigationController.Factory> navigatorFactoryProvider) {
    return new ContentGuidelinesActivity_MembersInjector(mViewModelFactoryProvider, navigatorFactoryProvider);
  }

  @Override
  public void injectMembers(ContentGuidelinesActivity instance) {
    // The inherited field is set through the superclass injector's static helper, which keeps the
    // base activity's field handling in one place.
    SnsActivity_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectNavigatorFactory(instance, navigatorFactoryProvider.get());
  }

  /**
   * Static and value-based, so a caller that already holds a navigator factory can set the field
   * without going through providers.
   */
  public static void injectNavigatorFactory(ContentGuidelinesActivity instance, NavigationController.Factory navigatorFactory) {
    instance.navigatorFactory = navigatorFactory;
  }
}

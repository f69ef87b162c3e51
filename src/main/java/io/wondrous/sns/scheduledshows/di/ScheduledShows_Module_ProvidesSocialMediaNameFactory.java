/*
 * Factory that supplies a ScheduledShow by taking a Fragment from its provider on each get() call
 * and passing it to ScheduledShows.Module.providesSocialMediaName. Nothing is cached, so every
 * get() repeats both the provider lookup and the module call.
 */
package io.wondrous.sns.scheduledshows.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.scheduledshows.ScheduledShow;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScheduledShows_Module_ProvidesSocialMediaNameFactory implements Factory<ScheduledShow> {
  private final Provider<Fragment> fragmentProvider;

  public ScheduledShows_Module_ProvidesSocialMediaNameFactory(Provider<Fragment> fragmentProvider) {  
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ScheduledShow get() {  
    return providesSocialMediaName(fragmentProvider.get());
  }

  public static ScheduledShows_Module_ProvidesSocialMediaNameFactory create(Provider<Fragment> fragmentProvider) {  
    return new ScheduledShows_Module_ProvidesSocialMediaNameFactory(fragmentProvider);
  }

  /**
   * Static entry point that skips the provider, so callers that already hold a Fragment can invoke
   * the module method directly.
   */
  public static ScheduledShow providesSocialMediaName(Fragment fragment) {  
    return ScheduledShows.Module.providesSocialMediaName(fragment);
  }
}

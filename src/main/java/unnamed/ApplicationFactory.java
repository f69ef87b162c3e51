/*
 * Provider that, on each get(), fetches the Application from the wrapped provider and wraps it in
 * a new ApplicationWrapper; no wrapper is cached.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

/**
 * Provides an {@link ApplicationWrapper} built from the application.
 */
public final class ApplicationFactory implements Provider<ApplicationWrapper> {
  private final Provider<Application> applicationProvider;

  public ApplicationFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationWrapper get() {
    return provideInstance(applicationProvider.get());
  }

  public static ApplicationFactory create(Provider<Application> applicationProvider) {
    return new ApplicationFactory(applicationProvider);
  }

  /**
   * Builds the wrapper without needing a factory instance; every call returns a new wrapper for
   * the given application.
   */
  public static ApplicationWrapper provideInstance(Application mApplication) {
    return new ApplicationWrapper(mApplication);
  }
}

/*
 * Provides DisplayMetrics by passing the Application from an injected provider to
 * DisplayModule.provideDisplayMetrics. The result goes through ProviderChecks.requireNonNull
 * first. Each get() calls the module again, and the static helper does the same work without a
 * provider instance.
 */
package unnamed;

import android.app.Application;
import android.util.DisplayMetrics;

import javax.inject.Provider;

public final class DisplayMetricsProvider implements Provider {
  private final DisplayModule module;
  private final Provider applicationProvider;

  public DisplayMetricsProvider(
      DisplayModule module,
      Provider applicationProvider
  ) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DisplayMetrics get() {
    // The wrapped provider has to yield an Application; anything else fails this cast with a
    // ClassCastException.
    return provideDisplayMetrics(this.module, (Application) this.applicationProvider.get());
  }

  public static DisplayMetricsProvider create(DisplayModule module, Provider applicationProvider) {
    return new DisplayMetricsProvider(module, applicationProvider);
  }

  public static DisplayMetrics provideDisplayMetrics(DisplayModule module, Application application) {
    return (DisplayMetrics) ProviderChecks.requireNonNull(
        module.provideDisplayMetrics(application)
    );
  }
}

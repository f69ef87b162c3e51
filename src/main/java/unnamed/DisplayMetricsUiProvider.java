/*
 * Dependency provider that builds UiSettings by passing DisplayMetrics from an injected provider
 * to DisplayModule.createUi. Each get call fetches the metrics again and builds a new result. The
 * static create and provideUi let callers build the provider or the value directly.
 */
package unnamed;

import android.util.DisplayMetrics;

import javax.inject.Provider;

public final class DisplayMetricsUiProvider implements Provider {
  private final DisplayModule module;

  private final Provider metricsProvider;

  public DisplayMetricsUiProvider(DisplayModule displayModule,
      Provider provider) {
    this.module = displayModule;
    this.metricsProvider = provider;
  }

  public static DisplayMetricsUiProvider create(DisplayModule displayModule,
      Provider provider) {
    return new DisplayMetricsUiProvider(displayModule, provider);
  }

  public static UiSettings provideUi(DisplayModule instance, DisplayMetrics displayMetrics) {
    return (UiSettings) ProvidesChecks.checkNotNull(instance.createUi(displayMetrics));
  }

  @Override
  public UiSettings get() {
    return provideUi(module, (DisplayMetrics) metricsProvider.get());
  }
}

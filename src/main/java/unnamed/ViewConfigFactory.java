/*
 * Provider of UI settings. Each get call pulls fresh display metrics from the injected provider,
 * passes them to the display module, and null-checks the module's result. The static
 * provideDisplayConfig does the same work for callers that already hold the metrics.
 */
package unnamed;

import android.util.DisplayMetrics;

import javax.inject.Provider;

public final class ViewConfigFactory implements Provider {
    private final DisplayModule module;
    private final Provider metricsProvider;

    public ViewConfigFactory(DisplayModule displayModule, Provider provider) {
        this.module = displayModule;
        this.metricsProvider = provider;
    }

    public static ViewConfigFactory create(DisplayModule displayModule, Provider provider) {
        return new ViewConfigFactory(displayModule, provider);
    }

    @Override
    public UiSettings get() {
        return provideDisplayConfig(this.module, (DisplayMetrics) this.metricsProvider.get());
    }

    public static UiSettings provideDisplayConfig(DisplayModule displayModule, DisplayMetrics displayMetrics) {
        return (UiSettings) ProviderChecks.checkNotNullFromProvides(displayModule.provideUiSettings(displayMetrics));
    }
}

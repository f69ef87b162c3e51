/*
 * Dagger-style provider of UiSettings: each get() reads DisplayMetrics from the injected provider
 * and has DisplayModule.provideUiSettings build the settings. provideUi passes the result through
 * ProviderChecks.checkNotNull before returning it, and create is a static shorthand for the
 * constructor.
 */
package unnamed;

import android.util.DisplayMetrics;

import javax.inject.Provider;

public final class DisplayMetricsUiFactory implements Provider {
    private final DisplayModule module;
    private final Provider metricsProvider;

    public DisplayMetricsUiFactory(DisplayModule displayModule, Provider<DisplayMetrics> provider) {
        this.module = displayModule;
        this.metricsProvider = provider;
    }

    public static DisplayMetricsUiFactory create(DisplayModule displayModule, Provider<DisplayMetrics> provider) {
        return new DisplayMetricsUiFactory(displayModule, provider);
    }

    public static UiSettings provideUi(DisplayModule displayModule, DisplayMetrics displayMetrics) {
        return (UiSettings) ProviderChecks.checkNotNull(displayModule.provideUiSettings(displayMetrics));
    }

    @Override // javax.inject.Provider
    public UiSettings get() {
        return provideUi(this.module, (DisplayMetrics) this.metricsProvider.get());
    }
}

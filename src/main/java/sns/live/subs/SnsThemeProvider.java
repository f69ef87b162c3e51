package sns.live.subs;

import io.wondrous.sns.theme.SnsTheme;

import unnamed.NonNullChecker;
import unnamed.Factory;

/**
 * Needs no dependencies; every get() calls the module's static providesTheme.
 */
public final class SnsThemeProvider implements Factory {
    public static SnsTheme provideTheme() {
        return (SnsTheme) NonNullChecker.checkNotNull(StreamerSubscriptionModule.providesTheme());
    }

    @Override
    public SnsTheme get() {
        return provideTheme();
    }
}

/*
 * Supplies the SnsTheme from the subscription module without any inputs; both get() and
 * provideTheme() throw NullPointerException if the module returns null.
 */
package sns.live.subs;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsThemeProvider implements Factory {
    public static SnsTheme provideTheme() {
        return (SnsTheme) Preconditions.checkNotNull(StreamerSubscriptionModule.providesTheme());
    }

    @Override
    public SnsTheme get() {
        return provideTheme();
    }
}

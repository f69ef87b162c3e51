/*
 * Passes a theme through SnsProfileEditModule.provides and rejects a null result. The theme comes
 * either from the wrapped provider on each get() or directly through the static method.
 */
package sns.profile.edit;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeFactory implements Factory {

    private final Provider themeProvider;

    public ThemeFactory(Provider themeProvider) {
        this.themeProvider = themeProvider;
    }

    @Override
    public SnsTheme get() {
        // The component's wrapped provider may return null, so a missing theme fails here only if
        // the module also returns null.
        return provideTheme((SnsTheme) this.themeProvider.get());
    }

    public static ThemeFactory create(Provider themeProvider) {
        return new ThemeFactory(themeProvider);
    }

    public static SnsTheme provideTheme(SnsTheme theme) {
        return Preconditions.checkNotNullFromProvides(SnsProfileEditModule.INSTANCE.provides(theme));
    }
}

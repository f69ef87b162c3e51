/*
 * Dagger factory that supplies the SnsTheme from TagsSelectionModule.providesTheme and throws
 * NullPointerException if that returns null.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import java.util.Objects;

import sns.tags.di.TagsSelectionModule;
import dagger.internal.Factory;

public final class SnsThemeProvider implements Factory {

    public static SnsTheme provideTheme() {
        return (SnsTheme) Objects.requireNonNull(TagsSelectionModule.providesTheme());
    }

    @Override
    public SnsTheme get() {
        return provideTheme();
    }
}

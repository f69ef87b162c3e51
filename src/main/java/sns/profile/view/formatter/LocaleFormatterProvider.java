/*
 * Passes the given locale formatter, a type from the utils package, to the shared formatters
 * module and returns its result, throwing NullPointerException on null.
 */
package sns.profile.view.formatter;

import io.wondrous.sns.profile.view.utils.SnsLocaleFormatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class LocaleFormatterProvider implements Factory {
    public static SnsLocaleFormatter provideLocaleFormatter(SnsLocaleFormatter newFormatter) {
        return (SnsLocaleFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.localeFormatter(newFormatter));
    }
}

/*
 * Passes the given religion formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ReligionFormatterProvider implements Factory {
    public static SnsReligionFormatter provideReligionFormatter(SnsReligionFormatter newFormatter) {
        return (SnsReligionFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.religionFormatter(newFormatter));
    }
}

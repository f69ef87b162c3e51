/*
 * Passes the given education formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class EducationFormatterProvider implements Factory {
    public static SnsEducationFormatter provideEducationFormatter(
            SnsEducationFormatter newFormatter) {
        return (SnsEducationFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.educationFormatter(newFormatter));
    }
}

/*
 * Hands the given vaccination status formatter to the module's vaxStatusFormatter method and
 * returns its result, throwing NullPointerException when that result is null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class CovidVaxStatusFormatterProvider implements Factory {
    public static SnsCovidVaxStatusFormatter provideCovidVaxStatusFormatter(
            SnsCovidVaxStatusFormatter newFormatter) {
        return (SnsCovidVaxStatusFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.vaxStatusFormatter(newFormatter));
    }
}

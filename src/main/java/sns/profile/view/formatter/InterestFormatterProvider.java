/*
 * Passes the given interest formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class InterestFormatterProvider implements Factory {
    public static SnsInterestFormatter provideInterestFormatter(SnsInterestFormatter newFormatter) {
        return (SnsInterestFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.interestFormatter(newFormatter));
    }
}

/*
 * Passes the given interest category formatter to the shared formatters module and returns its
 * result, throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class InterestCategoryFormatterProvider implements Factory {
    public static SnsInterestCategoryFormatter provideInterestCategoryFormatter(
            SnsInterestCategoryFormatter newFormatter) {
        return (SnsInterestCategoryFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.interestCategoryFormatter(newFormatter));
    }
}

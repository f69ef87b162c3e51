/*
 * Passes the given interested-in formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if the module's result is null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class InterestedInFormatterProvider implements Factory {
    public static SnsInterestedInFormatter provideInterestedInFormatter(
            SnsInterestedInFormatter newFormatter) {
        return (SnsInterestedInFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.interestedInFormatter(newFormatter));
    }
}

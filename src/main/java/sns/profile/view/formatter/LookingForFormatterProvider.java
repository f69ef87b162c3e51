/*
 * Passes the given looking-for formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class LookingForFormatterProvider implements Factory {
    public static SnsLookingForFormatter provideLookingForFormatter(
            SnsLookingForFormatter newFormatter) {
        return (SnsLookingForFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.lookingForFormatter(newFormatter));
    }
}

/*
 * Passes the given body type formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if that result is null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class BodyTypeFormatterProvider implements Factory {
    public static SnsBodyTypeFormatter provideBodyTypeFormatter(SnsBodyTypeFormatter newFormatter) {
        return (SnsBodyTypeFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.bodyTypeFormatter(newFormatter));
    }
}

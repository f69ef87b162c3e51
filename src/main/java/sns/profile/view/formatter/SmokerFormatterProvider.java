/*
 * Passes the given smoker formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if that is null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class SmokerFormatterProvider implements Factory {
    public static SnsSmokerFormatter provideSmokerFormatter(SnsSmokerFormatter newFormatter) {
        return (SnsSmokerFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.smokerFormatter(newFormatter));
    }
}

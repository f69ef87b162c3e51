/*
 * Passes the given height formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if that is null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class HeightFormatterProvider implements Factory {
    public static SnsHeightFormatter provideHeightFormatter(SnsHeightFormatter newFormatter) {
        return (SnsHeightFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.heightFormatter(newFormatter));
    }
}

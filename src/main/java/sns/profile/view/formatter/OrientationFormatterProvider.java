/*
 * Passes the given orientation formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class OrientationFormatterProvider implements Factory {
    public static SnsOrientationFormatter provideOrientationFormatter(
            SnsOrientationFormatter newFormatter) {
        return (SnsOrientationFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.orientationFormatter(newFormatter));
    }
}

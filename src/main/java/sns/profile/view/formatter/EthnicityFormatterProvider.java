/*
 * Passes the given ethnicity formatter to the shared formatters module and returns its result,
 * throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class EthnicityFormatterProvider implements Factory {
    public static SnsEthnicityFormatter provideEthnicityFormatter(
            SnsEthnicityFormatter newFormatter) {
        return (SnsEthnicityFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.ethnicityFormatter(newFormatter));
    }
}

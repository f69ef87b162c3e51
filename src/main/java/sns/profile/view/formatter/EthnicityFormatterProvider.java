package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class EthnicityFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's ethnicityFormatter, then through checkNotNull.
     */
    public static SnsEthnicityFormatter provideEthnicityFormatter(
            SnsEthnicityFormatter newFormatter) {
        return (SnsEthnicityFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.ethnicityFormatter(newFormatter));
    }
}

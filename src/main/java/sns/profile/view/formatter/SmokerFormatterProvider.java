package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class SmokerFormatterProvider implements Factory {
    /**
     * Passes the given formatter to the module's smokerFormatter and returns the checked result.
     */
    public static SnsSmokerFormatter provideSmokerFormatter(SnsSmokerFormatter newFormatter) {
        return (SnsSmokerFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.smokerFormatter(newFormatter));
    }
}

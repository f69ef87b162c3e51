package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class HeightFormatterProvider implements Factory {
    /**
     * Passes the given formatter to the module's heightFormatter and returns the checked result.
     */
    public static SnsHeightFormatter provideHeightFormatter(SnsHeightFormatter newFormatter) {
        return (SnsHeightFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.heightFormatter(newFormatter));
    }
}

package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class InterestFormatterProvider implements Factory {
    /**
     * Passes the given formatter to the module's interestFormatter and returns the checked result.
     */
    public static SnsInterestFormatter provideInterestFormatter(SnsInterestFormatter newFormatter) {
        return (SnsInterestFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.interestFormatter(newFormatter));
    }
}

package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class InterestCategoryFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's interestCategoryFormatter, then checks the
     * result with checkNotNull.
     */
    public static SnsInterestCategoryFormatter provideInterestCategoryFormatter(
            SnsInterestCategoryFormatter newFormatter) {
        return (SnsInterestCategoryFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.interestCategoryFormatter(newFormatter));
    }
}

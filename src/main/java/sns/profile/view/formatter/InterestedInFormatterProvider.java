package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class InterestedInFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's interestedInFormatter, then through
     * checkNotNull.
     */
    public static SnsInterestedInFormatter provideInterestedInFormatter(
            SnsInterestedInFormatter newFormatter) {
        return (SnsInterestedInFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.interestedInFormatter(newFormatter));
    }
}

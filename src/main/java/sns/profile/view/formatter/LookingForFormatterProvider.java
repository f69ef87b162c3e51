package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class LookingForFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's lookingForFormatter, then through
     * checkNotNull.
     */
    public static SnsLookingForFormatter provideLookingForFormatter(
            SnsLookingForFormatter newFormatter) {
        return (SnsLookingForFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.lookingForFormatter(newFormatter));
    }
}

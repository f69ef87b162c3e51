package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class BodyTypeFormatterProvider implements Factory {
    /**
     * Passes the given formatter to the module and returns the result through checkNotNull.
     */
    public static SnsBodyTypeFormatter provideBodyTypeFormatter(SnsBodyTypeFormatter newFormatter) {
        return (SnsBodyTypeFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.bodyTypeFormatter(newFormatter));
    }
}

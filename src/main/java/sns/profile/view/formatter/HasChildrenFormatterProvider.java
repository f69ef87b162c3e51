package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class HasChildrenFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's hasChildrenFormatter, then through
     * checkNotNull.
     */
    public static SnsHasChildrenFormatter provideHasChildrenFormatter(
            SnsHasChildrenFormatter newFormatter) {
        return (SnsHasChildrenFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.hasChildrenFormatter(newFormatter));
    }
}

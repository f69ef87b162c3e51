package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class OrientationFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's orientationFormatter, then through
     * checkNotNull.
     */
    public static SnsOrientationFormatter provideOrientationFormatter(
            SnsOrientationFormatter newFormatter) {
        return (SnsOrientationFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.orientationFormatter(newFormatter));
    }
}

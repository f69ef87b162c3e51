package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class EducationFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's educationFormatter, then through checkNotNull.
     */
    public static SnsEducationFormatter provideEducationFormatter(
            SnsEducationFormatter newFormatter) {
        return (SnsEducationFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.educationFormatter(newFormatter));
    }
}

package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class ReligionFormatterProvider implements Factory {
    /**
     * Passes the given formatter to the module's religionFormatter and returns the checked result.
     */
    public static SnsReligionFormatter provideReligionFormatter(SnsReligionFormatter newFormatter) {
        return (SnsReligionFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.religionFormatter(newFormatter));
    }
}

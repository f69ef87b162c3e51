package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class CovidVaxStatusFormatterProvider implements Factory {
    public static SnsCovidVaxStatusFormatter provideCovidVaxStatusFormatter(
            SnsCovidVaxStatusFormatter newFormatter) {
        // The module method called here is named vaxStatusFormatter, not covidVaxStatusFormatter
        // like this provider.
        return (SnsCovidVaxStatusFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.vaxStatusFormatter(newFormatter));
    }
}

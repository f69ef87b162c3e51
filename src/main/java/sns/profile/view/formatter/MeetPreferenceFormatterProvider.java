package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class MeetPreferenceFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's meetPreferenceFormatter, then through
     * checkNotNull.
     */
    public static SnsMeetPreferenceFormatter provideMeetPreferenceFormatter(
            SnsMeetPreferenceFormatter newFormatter) {
        return (SnsMeetPreferenceFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.meetPreferenceFormatter(newFormatter));
    }
}

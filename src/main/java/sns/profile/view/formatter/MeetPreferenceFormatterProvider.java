/*
 * Passes the given meet preference formatter to the shared formatters module and returns its
 * result, throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class MeetPreferenceFormatterProvider implements Factory {
    public static SnsMeetPreferenceFormatter provideMeetPreferenceFormatter(
            SnsMeetPreferenceFormatter newFormatter) {
        return (SnsMeetPreferenceFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.meetPreferenceFormatter(newFormatter));
    }
}

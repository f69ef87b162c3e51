package unnamed;

import io.wondrous.sns.logger.SnsLoggedEvent;
import io.wondrous.sns.logger.SnsLoggedEventSymbols;

/**
 * The symbol of a logged event: its name in upper case with underscores.
 */
public final class EventSymbols {

    private EventSymbols() {
    }

    public static String symbolOf(SnsLoggedEvent event) {
        return SnsLoggedEventSymbols.symbolOf(event);
    }

    public static String symbolFor(SnsLoggedEvent event) {
        return SnsLoggedEventSymbols.symbolOf(event);
    }
}

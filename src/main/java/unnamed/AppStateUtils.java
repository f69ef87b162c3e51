/*
 * Maps five app-state codes, numbered 1 to 5, to zero-based indexes, to a foreground check and to
 * their names. Codes 4 and 5 are the foreground states. Values outside 1 to 5 are handled
 * differently by each method: see the per-method notes.
 */
package unnamed;

public abstract class AppStateUtils {

    /**
     * Constant value for IGNORE.
     */
    private static final int IGNORE = 1;
    /**
     * Constant value for APP_TO_BACKGROUND_ANY.
     */
    private static final int APP_TO_BACKGROUND_ANY = 2;
    /**
     * Constant value for APP_TO_BACKGROUND_MATCH_PACKAGE.
     */
    private static final int APP_TO_BACKGROUND_MATCH_PACKAGE = 3;
    /**
     * Constant value for APP_TO_FOREGROUND.
     */
    private static final int APP_TO_FOREGROUND = 4;
    /**
     * Constant value for APP_TO_FOREGROUND_NO_CLOSE.
     */
    private static final int APP_TO_FOREGROUND_NO_CLOSE = 5;

    /**
     * Shifts a state down by one, so APP_TO_FOREGROUND (4) becomes 3. Zero is rejected, because
     * throw null raises a NullPointerException. Other values, including negatives, are shifted
     * without a check.
     */
    public static int toZeroBased(int _appState) {
        if (_appState == 0) {
            throw null;
        }
        return _appState - 1;
    }

    /**
     * Only APP_TO_FOREGROUND (4) and APP_TO_FOREGROUND_NO_CLOSE (5) count as foreground. Every
     * other int, including unknown codes, gives false.
     */
    public static final boolean isForegroundState(int _appState) {
        switch (_appState) {
            case APP_TO_FOREGROUND:
            case APP_TO_FOREGROUND_NO_CLOSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Strict lookup: any code outside 1 to 5 reaches throw null and fails with a
     * NullPointerException.
     */
    public static String stateToName(int _appState) {
        switch (_appState) {
            case IGNORE:
                return "IGNORE";
            case APP_TO_BACKGROUND_ANY:
                return "APP_TO_BACKGROUND_ANY";
            case APP_TO_BACKGROUND_MATCH_PACKAGE:
                return "APP_TO_BACKGROUND_MATCH_PACKAGE";
            case APP_TO_FOREGROUND:
                return "APP_TO_FOREGROUND";
            case APP_TO_FOREGROUND_NO_CLOSE:
                return "APP_TO_FOREGROUND_NO_CLOSE";
            default:
                throw null;
        }
    }

    /**
     * Lenient lookup: an unknown code returns the four-letter string "null", not a null reference,
     * so callers cannot test the result against null.
     */
    public static String stateToNameOrNull(int _appState) {
        switch (_appState) {
            case IGNORE:
                return "IGNORE";
            case APP_TO_BACKGROUND_ANY:
                return "APP_TO_BACKGROUND_ANY";
            case APP_TO_BACKGROUND_MATCH_PACKAGE:
                return "APP_TO_BACKGROUND_MATCH_PACKAGE";
            case APP_TO_FOREGROUND:
                return "APP_TO_FOREGROUND";
            case APP_TO_FOREGROUND_NO_CLOSE:
                return "APP_TO_FOREGROUND_NO_CLOSE";
            default:
                return "null";
        }
    }
}

package unnamed;

import com.belranix.android.connector.User;

import io.reactivex.schedulers.Schedulers;

/**
 * How a user is shown: the name to show, the cache keys of their picture, whether their profile
 * is restricted (a minor's), and whether they must accept changed terms of service first.
 */
public final class UserDisplayText {

    static final String PREFS = "tos_state";

    private UserDisplayText() {
    }

    /** The user's first name, or "someone" when the user has none. */
    public static String getDisplayName(User user) {
        String name = user != null ? user.getFirstName() : null;
        return StringUtils2.isNullOrEmpty(name) ? AppUtils.getString(belranix.res.R.string.someone) : name;
    }

    /** A minor's profile hides some details (and shows them to no minor). */
    public static boolean isRestricted(User user) {
        return user != null && user.isTeen();
    }

    /** The cache key of the user's picture (its full URL). */
    public static String getPictureKey(User user) {
        return user.getPictureUrl();
    }

    /** The cache key of the user's picture in the smallest size kept. */
    public static String getFallbackPictureKey(User user) {
        return user.getPictureUrl() + "_tn65.jpg";
    }

    /**
     * True when the server says the user has not accepted the current terms (answered by the last
     * check; each call checks again in the background, for the next time).
     */
    public static boolean isTosUpdateRequired(User user) {
        if (user == null) {
            return false;
        }
        final long userId = user.getId();
        ConsentManager.checkTosDeclined()
                .subscribeOn(Schedulers.io())
                .subscribe(declined -> setTosUpdateRequired(userId, Boolean.TRUE.equals(declined)), error -> { });
        return Prefs.getBoolean(PREFS, String.valueOf(userId), false);
    }

    static void setTosUpdateRequired(long userId, boolean required) {
        Prefs.putBoolean(PREFS, String.valueOf(userId), required);
    }
}

/*
 * Keeps login state in one private SharedPreferences file: session id, email, per-provider sign-in
 * flags, access type and privacy consent flags. The authenticated flag is also mirrored in a
 * static cache. The cache is loaded from the file on the first isAuthenticated call and
 * overwritten by setAuthenticated, so a write of that key made any other way would not reach the
 * cache. Most save methods write with commit, which blocks until the file is written;
 * saveLoginAccessType uses apply instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.android.BaseConstants;

public class LoginPrefs {

    /**
     * Mirrors the isAuthenticated key, and holds a real value only once authenticatedCacheLoaded
     * is true.
     */
    private static boolean cachedAuthenticated = false;
    private static boolean authenticatedCacheLoaded = false;

    private synchronized static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Get Login access type
     *
     * @param context app context
     * @return the saved login access type, or -1 if none was saved
     */
    public static int getLoginAccessType (Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Returns -1 when saveLoginAccessType has never run.
        return prefs.getInt("loginAccessType", -1);
    }

    public static boolean isAuthenticated () {
        if (!authenticatedCacheLoaded) {
            // After the first load, only setAuthenticated changes the cached value. saveSignIn and
            // saveGooglePlusLogin update it through setAuthenticated.
            cachedAuthenticated = loadAuthenticated();
            authenticatedCacheLoaded = true;
        }
        return cachedAuthenticated;
    }

    public static boolean isFacebookSignedIn (Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
        return prefs.getBoolean("isFB", false);
    }

    public static boolean isGooglePlusSignedIn (Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
        return prefs.getBoolean("SIGNED_IN_GOOGLE_PLUS", false);
    }

    public static boolean isAppleSignedIn (Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
        return prefs.getBoolean("SIGNED_IN_APPLE", false);
    }

    public static boolean isSmsVerificationSignedIn (Context context) {
        SharedPreferences prefs = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
        return prefs.getBoolean("SIGNED_IN_SMS_VERIFICATION", false);
    }

    public static boolean loadAuthenticated () {
        // Reads through the application context from AppContext, not a passed-in context, which
        // lets isAuthenticated take no argument.
        boolean isAuthenticated =  AppContext.get().getApplicationContext().getSharedPreferences(
                "LOGIN_PREFS", Context.MODE_PRIVATE)
                .getBoolean("isAuthenticated", false);

        if (BaseConstants.isDebugEnabled()) {
            BelranixLog2.logVerbose("belranix", "has been authenticated: " + isAuthenticated);
        }
        return isAuthenticated;
    }

    public static void saveGooglePlusLogin (Context context, String newSessionId, String email) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit();

        // Ensures never saving null value to SharedPrefs
        if (newSessionId == null) {
            newSessionId = "";
        }

        editor.putString("sessionId", newSessionId);
        editor.putBoolean("SIGNED_IN_GOOGLE_PLUS", true);
        editor.putString("email", email);
        // The cache takes the new value at once, before commit below writes the file.
        setAuthenticated(true, editor);
        editor.commit();
    }

    /**
     * Only stages the key on the given editor, so the caller must commit or apply it; the
     * in-memory cache changes immediately.
     */
    public static void setAuthenticated(boolean isAuthenticated, SharedPreferences.Editor editor) {
        editor.putBoolean("isAuthenticated", isAuthenticated);
        cachedAuthenticated = isAuthenticated;
        authenticatedCacheLoaded = true;
    }

    public static void saveCcpaConsent(Context context, boolean allowOptOut, boolean optedOut) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ccpa_consent_allow_opt_out", allowOptOut);
        editor.putBoolean("ccpa_consent_is_opted_out", optedOut);
        editor.commit();
    }

    public static void saveNyPrivacyRule(Context context, boolean rule) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit();
        editor.putBoolean("privacy_protection_subs_ny_is_rule_applied", rule);
        editor.commit();
    }
    public static void saveSignIn(Context context, String newSessionId, String email, String signInKey) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit();

        // Ensures never saving null value to SharedPrefs
        if (newSessionId == null) {
            newSessionId = "";
        }

        editor.putString("sessionId", newSessionId);
        // signInKey names the flag to set to true; SIGNED_IN_APPLE or SIGNED_IN_SMS_VERIFICATION
        // makes the matching getter here return true.
        editor.putBoolean(signInKey, true);
        editor.putString("email", email);
        setAuthenticated(true, editor);
        editor.commit();
    }

    public static void saveFacebookSignIn(Context context, boolean isFB) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).edit();

        // Unlike the other sign-in saves, this touches neither the session id, the email nor the
        // authenticated flag.
        editor.putBoolean("isFB", isFB);
        editor.commit();
    }

    /**
     * Save access type to shared preferences
     *
     * @param context app context
     * @param loginAccessType the login access type to save
     */
    public static void saveLoginAccessType(Context context, int loginAccessType) {
        final SharedPreferences prefs = getPrefs(context);
        // apply writes the file in the background, but a read right after this already sees the
        // new value.
        prefs.edit().putInt("loginAccessType", loginAccessType).apply();
    }
}

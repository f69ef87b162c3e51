package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The device's open id: a random 64-bit hex id made on first use and kept in the "openudid_prefs"
 * preferences, from which the OpenUDID service also serves it.
 */
public final class OpenIdProvider {

    private static final String PREFS = "openudid_prefs";
    private static final String KEY = "openudid";

    private OpenIdProvider() {
    }

    public static synchronized String getOpenId() {
        SharedPreferences prefs = AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = Long.toHexString(new SecureRandom().nextLong());
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}

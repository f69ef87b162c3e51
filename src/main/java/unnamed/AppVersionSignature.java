/*
 * Builds a Key that identifies the installed app version and caches one per package name for the
 * life of the process. getVersionSignature checks the shared concurrent map first. On a miss it
 * reads the PackageInfo, turns its versionCode into a string and wraps that string in a
 * VersionSignatureKey.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignature {
    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap();

    private AppVersionSignature() {
    }

    /**
     * Returns null instead of throwing when the package manager cannot resolve the app's own
     * package, and logs the error.
     */
    private static PackageInfo fetchPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    private static String buildVersionString(PackageInfo packageInfo) {
        // With no PackageInfo a fresh random UUID is used, so that key differs in every process. A
        // versionCode of 42 gives "42".
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getVersionSignature(Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap<String, Key> cache = signatureCache;
        Key result = cache.get(packageName);
        if (result == null) {
            result = createVersionSignature(context);
            // Two threads may both miss and build keys. putIfAbsent keeps whichever was stored
            // first, and the later caller returns that one, so every caller shares a single key.
            Key old = cache.putIfAbsent(packageName, result);
            if (old != null) {
                return old;
            }
        }
        return result;
    }

    private static Key createVersionSignature(Context context) {
        PackageInfo packageInfo = fetchPackageInfo(context);
        String versionCode = buildVersionString(packageInfo);
        return new VersionSignatureKey(versionCode);
    }
}

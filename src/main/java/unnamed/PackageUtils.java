/*
 * Reads signing and version details of an installed package from PackageManager, returning null or
 * 0 when the package is not found.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class PackageUtils {
    /**
     * Hashes only the first signature: its bytes go through SHA-1 and the digest is returned
     * Base64-encoded. Returns null when the package is missing or reports no signatures. A missing
     * SHA-1 algorithm is rethrown as a RuntimeException.
     */
    public static String getSignatureHash(PackageManager pm, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 64);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length <= 0) {
            return null;
        }
        Signature signature = packageInfo.signatures[0];
        byte[] signatureBytes = signature.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] thumbprint = md.digest(signatureBytes);
            String signatureHash = Base64.encodeToString(thumbprint, 2);
            return signatureHash;
        } catch (NoSuchAlgorithmException e1) {
            throw new RuntimeException(e1);
        }
    }

    public static String getVersionName(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A package that is not found yields 0.
     */
    public static int getVersionCode(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

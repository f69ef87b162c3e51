/*
 * Answers whether an app op is permitted when one app acts on behalf of another, picking the
 * platform call by SDK level. On Android Q and later, checkOrNoteProxyOp checks the op twice
 * through Api29Impl and returns MODE_ALLOWED only if both checks pass. On older levels it falls
 * back to noteProxyOpCompat, which uses Api23Impl from Marshmallow on and reports MODE_IGNORED
 * before that. The nested Impl classes hold the level-specific platform calls so that they are
 * only reached behind the SDK checks.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppOpsCompat {
    private AppOpsCompat() {
    }

    /**
     * Returns an AppOpsManager mode. proxyUid is only read on Q and later; below Q the op is noted
     * through noteProxyOpCompat instead of checked.
     */
    public static int checkOrNoteProxyOp(Context context, int proxyUid, String op, String proxiedPackageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager appOpsManager = Api29Impl.appOpsManager(context);
            // Check the calling uid first, then the proxy uid with this package.
            int result = Api29Impl.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), proxiedPackageName);
            // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_ERRORED, is returned
            // at once, so the second check runs only when the first one passes.
            if (result != AppOpsManager.MODE_ALLOWED) {
                return result;
            }
            // The second check pairs proxyUid with the calling context's op package name, not with
            // proxiedPackageName.
            return Api29Impl.checkOpNoThrow(appOpsManager, op, proxyUid, Api29Impl.getOpPackageName(context));
        }
        return noteProxyOpCompat(context, op, proxiedPackageName);
    }

    static class Api29Impl {
        private Api29Impl() {
        }

        @Nullable
        @DoNotInline
        static AppOpsManager appOpsManager(@NonNull Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        @DoNotInline
        static int checkOpNoThrow(@Nullable AppOpsManager appOpsManager, @NonNull String op, int uid, @NonNull String packageName) {
            // With no AppOpsManager, this reports the ignored mode, so the op is not treated as
            // allowed.
            if (appOpsManager == null) {
                return AppOpsManager.MODE_IGNORED;
            }
            return appOpsManager.checkOpNoThrow(op, uid, packageName);
        }

        @DoNotInline
        @NonNull
        static String getOpPackageName(@NonNull Context context) {
            return context.getOpPackageName();
        }
    }

    /**
     * Returns MODE_IGNORED below M, so callers on those levels never receive MODE_ALLOWED from
     * this method.
     */
    public static int noteProxyOpCompat(Context context, String op, String proxiedPackageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The NoThrow variant reports a denied op as a mode value instead of throwing.
            return Api23Impl.noteProxyOpNoThrow(Api23Impl.getSystemService(context, AppOpsManager.class), op, proxiedPackageName);
        }
        return AppOpsManager.MODE_IGNORED;
    }

    /**
     * Returns null below M; on M and later the platform result is returned unchanged.
     */
    public static String permissionToOp(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Api23Impl.permissionToOp(permission);
        }
        return null;
    }

    static class Api23Impl {
        private Api23Impl() {
        }

        @DoNotInline
        static <T> T getSystemService(Context context, Class<T> serviceClass) {
            return context.getSystemService(serviceClass);
        }

        @DoNotInline
        static int noteProxyOp(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
            return appOpsManager.noteProxyOp(op, proxiedPackageName);
        }

        @DoNotInline
        static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
            return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName);
        }

        @DoNotInline
        static String permissionToOp(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }
    }
}

/*
 * Service that refuses binding and offers a helper to read its own manifest ServiceInfo with
 * meta-data, even when the component is disabled.
 */
package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.DoNotInline;

public final class StubService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    private static class FlagsHolder {
        /**
         * Kept in a nested holder class with DoNotInline, so the API 24 constant is referenced
         * only from that branch.
         */
        @DoNotInline
        static int getComponentFlags() {
            return PackageManager.MATCH_DISABLED_COMPONENTS;
        }
    }

    public static ServiceInfo queryServiceInfo(Context context) throws PackageManager.NameNotFoundException {
        int flags = PackageManager.GET_META_DATA;
        // API 24 and up use MATCH_DISABLED_COMPONENTS; older releases use the earlier
        // GET_DISABLED_COMPONENTS flag. The lookup throws NameNotFoundException if the service is
        // not declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            flags |= FlagsHolder.getComponentFlags();
        } else {
            flags |= PackageManager.GET_DISABLED_COMPONENTS;
        }
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, StubService.class);
        return pm.getServiceInfo(component, flags);
    }
}

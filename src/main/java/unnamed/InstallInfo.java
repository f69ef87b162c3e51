/*
 * Reads facts about the running app from the Android package manager: its first install time as a
 * Date, its version name, and a user-agent style string built from that name. The platform SDK
 * level is looked up once and kept in a static field.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belranix.android.BaseConstants;

import java.util.Calendar;
import java.util.Date;

public class InstallInfo {


        /**
         * -1 means "not read yet"; any other value is returned as is.
         */
        static private int cachedSdkVersion = -1;

        public static Date getInstallDate(Context context)
        {
            // Falls back to the current time, so the result is never null.
            long dateMillis = getFirstInstallTime(context);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateMillis);
            Date d = cal.getTime();

            return d;
        }

        private static long getFirstInstallTime(Context context) {
            long dateMillis;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                dateMillis = packageInfo.firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                // If the app's own package is not found, the install date becomes "now".
                dateMillis = Calendar.getInstance().getTimeInMillis();
            }
            return dateMillis;
        }


        public static String getVersionName(Context c)
        {
            PackageInfo pi = null;
            try {
                pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            // An empty string is returned when the lookup failed, never null.
            if (pi != null)
                return pi.versionName;
            else
                return "";

        }

        @SuppressWarnings("deprecation")
        public static int getSdkVersion()
        {
            // the SDK version is cached after the first lookup
            if (cachedSdkVersion == -1) {
                // Preset before the lookup, so 4 stays cached if reading SDK_INT throws.
                cachedSdkVersion = 4;


                try {
                    cachedSdkVersion = Build.VERSION.SDK_INT;
                } catch (Exception e) {
                    AppLog.logError("apperror", e.getMessage(), e);
                }

            }

            return cachedSdkVersion;
        }

        public static String getBaseVersionString(Context context)
        {
            // With no version name, the result is just the prefix.
            return BaseConstants.userAgentPrefix + InstallInfo.getVersionName(context);
        }
    }

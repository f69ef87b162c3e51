/*
 * Process-wide counter of app launches kept in private shared preferences. recordAppStart
 * increments a total count and a count since the last version change, and resets the latter to 1
 * whenever the stored version code differs from the running one. The getters return the values
 * from the latest recordAppStart, or 1 before any call in this process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class RateDialogCounter {

    private static RateDialogCounter instance = null;

    private int startCount = 1;
    private int totalCount = 1;

    public static RateDialogCounter  getInstance() {
        if (instance == null) {
            instance = new RateDialogCounter();
        }
        return instance;
    }

    public void init(Context context) {
        AppLog.logVerbose("appdialog", "app counter init()");
    }

    public void  recordAppStart(Context context) {
        // increases appstart and totalappstart. checks if there has been a new update
        // in order to restart the startcount at appstart

        SharedPreferences prefs = context.getSharedPreferences("RATE_DIALOG_COUNTER_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // A fresh install reads 0 here, so its first launch takes the reset branch unless the
        // version code is itself 0.
        int currentStoredVersionCode = prefs.getInt("VERSION_CODE", 0);
        int currentVersionCode = AppUtils.getVersionCode();

        // Example: stored version 41 while running 42 stores 42 and resets the since-update count
        // to 1; the next launch on 42 reads 1 and stores 2.
        if(currentStoredVersionCode != currentVersionCode) { //update!
            // reset the startcount
            editor.putInt("VERSION_CODE", currentVersionCode);
            editor.putInt("counter_new_update", 1);
            startCount = 1;

        } else {
            // increasing start count
            int currentAppStarts = prefs.getInt("counter_new_update", 0);

            currentAppStarts++;
            startCount = currentAppStarts;

            editor.putInt("counter_new_update", startCount );
        }

        // increasing total app starts
        int totalAppStarts = prefs.getInt("counter_total", 0);
        totalAppStarts++;
        totalCount = totalAppStarts;
        editor.putInt("counter_total", totalCount );

        if (AppLog.debugEnabled) AppLog.logVerbose("appdialog", "APP START COUNTER starts: " + startCount + " " + totalCount );

        // apply writes the preferences asynchronously, but the fields are already updated, so the
        // getters see the new values at once.
        editor.apply();
    }

    public int getStartCount(){
        return this.startCount;
    }

    public int getTotalCount(){
        return this.totalCount;
    }
}

/*
 * Decides whether something may be shown, based on a minimum interval, a maximum number of tries
 * and an optional delay before the first try. The last-shown timestamp and the try count live in a
 * SharedPreferences file per timer name. The constructor loads them, and tryShow updates both
 * whenever it returns true.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.android.connector.Constants;

public class FrequencyTimer {
    private final long intervalMillis;
    private final int maxTries;
    private final String name;
    private final long delayMillis;
    private long lastTimestamp = 0L;
    private int tries = 0;

    public FrequencyTimer(String timerName) {
        // With all limits at 0, maxTries is 0, so tryShow always returns false.
        this(timerName, 0L, 0, 0L);
    }

    /**
     * Elapsed time is measured with System.currentTimeMillis; the currentTime argument is not
     * used.
     */
    private boolean canShow(long currentTime, long intervalMillis) {
        AppLog.logVerbose("freqtimer", "should show " + name + " min time: " + (intervalMillis / 1000L) + " seconds; passed: " + ((System.currentTimeMillis() - lastTimestamp) / 1000L) + " tries so far: " + tries + "; max: " + maxTries);
        return System.currentTimeMillis() - lastTimestamp >= intervalMillis;
    }

    private void loadState() {
        // Each timer reads the file name_prefs, with the keys name_timer and name_tries, so timers
        // with distinct names never share state.
        SharedPreferences prefs = BelranixApp.getInstance().getSharedPreferences(name + "_prefs", Context.MODE_PRIVATE);
        lastTimestamp = prefs.getLong(name + "_timer", 0L);
        tries = prefs.getInt(name + "_tries", 0);
        if (Constants.DEBUG_LOG) {
            AppLog.logVerbose("freqtimer", "loading timer for " + name + " last time before: " + ((System.currentTimeMillis() - lastTimestamp) / 1000.0));
        }
    }

    public void recordTry() {
        // The count only grows; nothing here ever resets it.
        tries++;
        SharedPreferences prefs = BelranixApp.getInstance().getSharedPreferences(name + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(name + "_tries", tries);
        // apply writes to disk in the background; the in-memory count is already updated.
        editor.apply();
    }

    public void saveTimestamp(long at) {
        lastTimestamp = at;
        SharedPreferences prefs = BelranixApp.getInstance().getSharedPreferences(name + "_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong(name + "_timer", lastTimestamp);
        editor.apply();
    }

    public boolean tryShow(long now) {
        // show as long as the 'minTime' has passed since the last show,
        // unless we need to store it or the max tries has already been reached
        if (tries < maxTries) {
            // The delay path applies only before the first successful try, and only when a delay
            // is set.
            if (delayMillis > 0 && 0 == tries) {
                // With no stored timestamp, the first call just starts the delay clock. For
                // example, with a 60000 ms delay, the call at time t stores t and returns false. A
                // call at t+30000 is false, and one at t+60000 returns true. From then on the
                // interval rule applies.
                if (0 == lastTimestamp) {
                    saveTimestamp(now);
                    return false;
                }

                AppLog.logVerbose("freqtimer", name + ": delay before first time!");

                if (canShow(now, delayMillis)) {
                    recordTry();
                    saveTimestamp(now);
                    return true;
                }
            } else if (canShow(now, intervalMillis)) {
                recordTry();
                saveTimestamp(now);
                return true;
            }
        }
        return false;
    }

    /**
     * loadState runs last because it needs name to find the stored values.
     */
    public FrequencyTimer(String timerName, long intervalMillis, int maxTries, long delayMillis) {
        this.name = timerName;
        this.intervalMillis = intervalMillis;
        this.maxTries = maxTries;
        this.delayMillis = delayMillis;

        loadState();
    }
}

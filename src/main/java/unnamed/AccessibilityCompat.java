/*
 * Static helper that passes a minimum duration between content changes to an
 * AccessibilityNodeInfo.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

public abstract class AccessibilityCompat {
    public static void setMinContentChangeDuration(AccessibilityNodeInfo nodeInfo, Duration contentChangeDuration) {
        nodeInfo.setMinDurationBetweenContentChanges(contentChangeDuration);
    }

}

/*
 * Uses reflection to reach into an MraidActivity and replace its controller's screen metrics
 * waiter with a DetachableScreenMetricsWaiter. The static block looks up the declared fields "e"
 * on MraidActivity and "h" on MraidController once and makes them accessible. If a lookup fails,
 * it logs a warning and that field stays null.
 */
package com.mopub.mraid;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MraidActivity;

import java.lang.reflect.Field;

public class MraidActivityUtils {
	static Field controllerField;
	static Field screenMetricsWaiterField;


	static {
        try {
        	controllerField = MraidActivity.class.getDeclaredField("e");
        	controllerField.setAccessible(true);
        	screenMetricsWaiterField = MraidController.class.getDeclaredField("h");
        	screenMetricsWaiterField.setAccessible(true);
				
        } catch (NoSuchFieldException e) {
            MoPubLog.w("MraidActivityUtils: failed access MraidActivity fields", e);
        }
    }

	/**
	 * Holds only static members and is never instantiated.
	 */
	private MraidActivityUtils() { };
	
	
	/**
	 * Replaces the screen metrics waiter of the {@link MraidController} within a {@link MraidActivity}
	 * with a {@link DetachableScreenMetricsWaiter}.
	 */
    public static void onMraidActivityCreated(MraidActivity mraidActivity) {
        // Checks both fields, because a failure on the second lookup leaves controllerField set
        // but screenMetricsWaiterField null.
        if (controllerField != null && screenMetricsWaiterField != null) {
            try {
            	MraidController mraidController = (MraidController) controllerField.get(mraidActivity);
	            // An activity with no controller yet is left as it is.
	            if (mraidController == null) return;
				screenMetricsWaiterField.set(mraidController, new DetachableScreenMetricsWaiter());
				MoPubLog.v("MraidActivityUtils: replaced ScreenMetricsWaiter with DetachableScreenMetricsWaiter");
			} catch (IllegalAccessException e) {
				MoPubLog.w("MraidActivityUtils: error canceling ScreenMetricsWaiter request", e);
			}
        }
    }

}

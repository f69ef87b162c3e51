/*
 * Holds the string ids of the video call bottom bar buttons and their default display order.
 */
package io.wondrous.sns.data.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class VideoCallingButtons {
    public static final String BOTTOM_BAR_REPORT_BTN = "report";
    public static final String BOTTOM_BAR_MUTE_BTN = "mute";
    public static final String BOTTOM_BAR_GIFTS_BTN = "gifts";
    public static final String BOTTOM_BAR_AIRBRUSH_BTN = "airbrush";
    public static final String BOTTOM_BAR_SWITCH_CAMERA_BTN = "switchCamera";

    /**
     * The default order is report, airbrush, mute, switchCamera, gifts. The list is wrapped as
     * unmodifiable, so add or remove calls on it throw UnsupportedOperationException.
     */
    public static List<String> DEFAULT_SORT = Collections.unmodifiableList(Arrays.asList(
            BOTTOM_BAR_REPORT_BTN,
            BOTTOM_BAR_AIRBRUSH_BTN,
            BOTTOM_BAR_MUTE_BTN,
            BOTTOM_BAR_SWITCH_CAMERA_BTN,
            BOTTOM_BAR_GIFTS_BTN));
}

/*
 * Source-retained string constants that name the categories of unlockable items; the annotation is
 * dropped at compile time, so only these values reach run time.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UnlockablesSource {
    String GESTURES    = "gestures";
    String TOUCH_UP    = "touch-ups";
    String FACE_MASKS  = "masks";
    String BACKGROUNDS = "backgrounds";
}

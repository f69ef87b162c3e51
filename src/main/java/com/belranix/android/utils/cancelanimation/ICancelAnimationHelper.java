/*
 * Contract for an object that cancels a given view Animation.
 */
package com.belranix.android.utils.cancelanimation;

import android.view.animation.Animation;

public interface ICancelAnimationHelper {
    void cancel(Animation animation);
}

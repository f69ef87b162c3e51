/*
 * Switches the session screen to low-light styling. run prepares the activity, swaps in the
 * low-light branding image when one is set, and starts two one-second color animations. One fades
 * the background, with this object as its update listener. The other moves the frame border from
 * its configured color to the low-light border color. It then asks the ready-screen and retry
 * fragments, if present, to recolor, and refreshes the result screen while a result callback is
 * pending.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

final class ZoomSessionActivityImpl$32 implements ValueAnimator.AnimatorUpdateListener, Runnable {
    final ZoomSessionActivityImpl activity;

    ZoomSessionActivityImpl$32(ZoomSessionActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.activity.backgroundView.setBackgroundColor(((Integer) animator.getAnimatedValue()).intValue());
        this.activity.backgroundView.invalidate();
    }

    @Override
    public final void run() {
        this.activity.prepareLowLightMode();
        if (ZoomSDK.hasLowLightCustomization()) {
            int image = ZoomSDK.lowLightCustomization.overlayCustomization.brandingImage;
            // A branding image id of 0 is skipped, leaving the current image in place.
            if (image != 0) {
                this.activity.brandingImageView.setImageDrawable(ContextCompat.getDrawable(this.activity, image));
            }
        }
        // Fade the background to white
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), ThemeUtil.resolveColor(this.activity, ZoomSDK.currentCustomization.overlayCustomization.backgroundColor), Integer.valueOf(-1));
        ofObject.setDuration(1000);
        ofObject.addUpdateListener(this);
        ofObject.start();
        // The cast requires the frame background to be a GradientDrawable.
        // ZoomSessionActivityImpl$32$1 then changes this same instance on each frame.
        GradientDrawable gradientDrawable = (GradientDrawable) this.activity.frameView.getBackground();
        ValueAnimator ofObject2 = ValueAnimator.ofObject(new ArgbEvaluator(), ThemeUtil.resolveColor(this.activity, ZoomSDK.currentCustomization.frameCustomization.borderColor), ThemeUtil.getLowLightBorderColor(this.activity));
        ofObject2.setDuration(1000);
        ofObject2.addUpdateListener(new ZoomSessionActivityImpl$32$1(this, gradientDrawable));
        ofObject2.start();
        // Each fragment is recolored only if it exists at this moment.
        if (this.activity.readyScreenFragment != null) {
            this.activity.readyScreenFragment.switchToLowLight();
        }
        if (this.activity.retryFragment != null) {
            this.activity.retryFragment.applyLowLightColors();
        }
        if (ZoomSessionActivity.pendingResultCallback != null) {
            this.activity.refreshResultScreen();
        }
    }
}

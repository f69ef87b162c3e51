/*
 * Animator update listener that writes each animated border color into one shared GradientDrawable
 * and sets that drawable on the three frame views.
 */
package com.jalvolia.zoom.sdk;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

final class ZoomSessionActivityImpl$32$1 implements ValueAnimator.AnimatorUpdateListener {
    private GradientDrawable drawable;
    private ZoomSessionActivityImpl$32 owner;

    ZoomSessionActivityImpl$32$1(ZoomSessionActivityImpl$32 owner, GradientDrawable gradientDrawable) {
        this.owner = owner;
        this.drawable = gradientDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Stroke width is the theme border width converted from dp to px, scaled by the frame size
        // ratio, then truncated; for example, 5 px at ratio 0.5 gives 2.
        this.drawable.setStroke((int) (DisplayUtil.dpToPx(ThemeUtil.getBorderWidth()) * ZoomSDK.currentCustomization.frameCustomization.sizeRatio), ((Integer) animator.getAnimatedValue()).intValue());
        this.owner.activity.frameView.setBackground(this.drawable);
        this.owner.activity.frameViewStart.setBackground(this.drawable);
        this.owner.activity.frameViewEnd.setBackground(this.drawable);
        // Each frame view is redrawn after the shared drawable's stroke changes.
        this.owner.activity.frameView.invalidate();
        this.owner.activity.frameViewStart.invalidate();
        this.owner.activity.frameViewEnd.invalidate();
    }
}

/*
 * Shows a "+N" diamond gain on a text view and plays a fixed animation on it. First a 250 ms
 * scale-in from nothing, then a 750 ms double pulse between full and 90% size, then a 400 ms phase
 * that shrinks to 60%, rises 200 px and fades out, for 1400 ms in all. The animator set is built
 * on the first start call and reused by every later one. A call that arrives while the set is
 * still running cancels it and replays it from the beginning with the new amount.
 */
package io.wondrous.sns.videocalling.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.Locale;

public class DiamondIncreaseAnimationHelper {

    private final NumberFormat mFormat;
    private TextView mDiamondIncrementView;
    private AnimatorSet mAnimatorSet;

    public DiamondIncreaseAnimationHelper(@NonNull TextView diamondIncrementView) {
        // The default locale is captured once, here, so 1234 becomes " +1,234 " under an English
        // locale; the surrounding spaces are part of the text.
        mFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        mDiamondIncrementView = diamondIncrementView;
    }

    public void start(int diamonds) {
        final String text = " +" + mFormat.format(diamonds) + " ";
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            final ObjectAnimator xScaleAnimationIn = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleX", 0f, 1f)
                    .setDuration(250);
            final ObjectAnimator yScaleAnimationIn = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleY", 0f, 1f)
                    .setDuration(250);
            final ObjectAnimator xScaleAnimationPulse = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleX", 1f, 0.9f, 1f, 0.9f, 1f)
                    .setDuration(750);
            final ObjectAnimator yScaleAnimationPulse = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleY", 1f, 0.9f, 1f, 0.9f, 1f)
                    .setDuration(750);
            final ObjectAnimator xScaleAnimationOut = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleX", 1f, 0.6f)
                    .setDuration(400);
            final ObjectAnimator yScaleAnimationOut = ObjectAnimator.ofFloat(mDiamondIncrementView, "scaleY", 1f, 0.6f)
                    .setDuration(400);
            // Only an end value is given, so the start is read from the view when this phase
            // begins; the reset to 0 below makes each run rise from rest to -200.
            final ObjectAnimator yTranslationAnimationOut = ObjectAnimator.ofFloat(mDiamondIncrementView, "translationY", -200f)
                    .setDuration(400);
            final ObjectAnimator alphaAnimationOut = ObjectAnimator.ofFloat(mDiamondIncrementView, "alpha", 1f, 0f)
                    .setDuration(400);
            mAnimatorSet.play(xScaleAnimationIn).with(yScaleAnimationIn);
            // after(...) is keyed on the x animators, with their y partners tied in by with(...),
            // so each phase starts when the previous one ends.
            mAnimatorSet.play(xScaleAnimationPulse).with(yScaleAnimationPulse).after(xScaleAnimationIn);
            mAnimatorSet.play(xScaleAnimationOut).with(yScaleAnimationOut).with(yTranslationAnimationOut).with(alphaAnimationOut).after(xScaleAnimationPulse);
        } else {
            mAnimatorSet.cancel();
        }

        mDiamondIncrementView.setText(text);
        // The fade runs only in the last phase, and a finished run leaves the view at alpha 0 and
        // raised. Both are restored here before replaying; the view is left visible, not hidden,
        // when the set ends.
        mDiamondIncrementView.setAlpha(1f);
        mDiamondIncrementView.setTranslationY(0f);
        mDiamondIncrementView.setVisibility(View.VISIBLE);
        mAnimatorSet.start();
    }
}

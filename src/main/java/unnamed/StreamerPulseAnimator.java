/*
 * Drives a pulsing ripple effect: a host view fades in or out over 750 ms, while each registered
 * ImageView shows a circle drawable that repeatedly grows to five times its size and fades away.
 * Pulses are started 500 ms apart so they ripple one after another, and their animators are kept
 * in a weak map keyed by view so stopAnimations can cancel them. fadeOutAndStop posts that stop on
 * the host view to run once the fade-out ends, and startAnimations withdraws any such pending
 * stop.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import belranix.res.R;

public class StreamerPulseAnimator {
    /**
     * ImageViews registered through addImages, in the order their pulses start; adding the same
     * view twice keeps both entries.
     */
    final List views;
    /**
     * Maps each pulsing view to its three animators; the weak keys let a view that is no longer
     * referenced elsewhere be collected without being removed here.
     */
    final WeakHashMap animatorsByView;
    ObjectAnimator pulseAnimator;
    private final float endScale = 5.0f;
    private final long pulseDuration = 2500L;
    private final float startScale = 1.0f;
    private final long staggerDelay = 500L;
    private View view;
    /**
     * Runnable last posted by fadeOutAndStop; it is removed before a new one is posted or pulses
     * restart, so an old stop cannot cancel new pulses.
     */
    private Runnable pendingStop;

    public StreamerPulseAnimator(final View view) {
        this.views = new ArrayList();
        this.animatorsByView = new WeakHashMap();
        this.view = view;
        this.initAnimator();
    }

    private void fadeIn() {
        // Cancelling first and starting from the current alpha lets a fade reverse midway without
        // a visible jump.
        this.pulseAnimator.cancel();
        this.pulseAnimator.setFloatValues(this.view.getAlpha(), 1.0f);
        this.pulseAnimator.start();
    }

    private void fadeOut() {
        this.pulseAnimator.cancel();
        this.pulseAnimator.setFloatValues(this.view.getAlpha(), 0.0f);
        this.pulseAnimator.start();
    }

    private void initAnimator() {
        this.pulseAnimator = ObjectAnimator.ofFloat(this.view, "alpha", 0.0f, 1.0f);
        this.pulseAnimator.setDuration(750L);
        this.pulseAnimator.setStartDelay(0L);
        this.pulseAnimator.setInterpolator(new DecelerateInterpolator());
    }

    // Scales the view up on both axes while fading it out, repeating indefinitely.
    public ObjectAnimator[] createAnimators(final View view, final long startDelay) {
        final ObjectAnimator[] array = new ObjectAnimator[3];
        // Index 0 animates scaleX and index 1 scaleY, both from 1 to 5, and index 2 below takes
        // alpha from 1 to 0.
        for (int i = 0; i < 2; ++i) {
            String str;
            if (i == 0) {
                str = "X";
            } else {
                str = "Y";
            }
            array[i] = ObjectAnimator.ofFloat(view, "scale" + str, 1.0f, 5.0f);
        }
        array[2] = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        for (int j = 0; j < 3; ++j) {
            array[j].setDuration(2500L);
            array[j].setStartDelay(startDelay);
            array[j].setInterpolator(new DecelerateInterpolator());
            // These animators run until stopAnimations cancels them.
            array[j].setRepeatMode(ValueAnimator.RESTART);
            array[j].setRepeatCount(ValueAnimator.INFINITE);
        }
        // Replaces any earlier array for this view; startAnimations cancels the old ones through
        // stopAnimations before calling this.
        this.animatorsByView.put(view, array);
        return array;
    }

    public void fadeOutAndStop() {
        this.view.removeCallbacks(this.pendingStop);
        this.pendingStop = new Runnable() {
            @Override
            public void run() {
                StreamerPulseAnimator.this.stopAnimations();
            }
        };
        // The 750 ms delay equals the fade duration set in initAnimator, so the pulses are
        // cancelled only after the host has faded out.
        this.view.postDelayed(this.pendingStop, 750L);
        this.fadeOut();
    }

    public void addImages(final ImageView... array) {
        this.views.addAll(Arrays.asList(array));
    }

    public void startAnimations() {
        this.view.removeCallbacks(this.pendingStop);
        this.fadeIn();
        // Cancels pulses from any previous start so the new animators are the only ones running on
        // each view.
        this.stopAnimations();
        for (int i = 0; i < this.views.size(); ++i) {
            final View view = (View) this.views.get(i);
            final ImageView imageView = (ImageView)view;
            imageView.setImageResource(R.drawable.gradientcircle);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setAlpha(1.0f);
            // The delay grows by 500 ms per image: the image at index 2 starts 1000 ms after the
            // first one.
            final ObjectAnimator[] animators = this.createAnimators(view, i * 500L);
            for (int j = 0; j < animators.length; ++j) {
                animators[j].start();
            }
        }
    }

    public void stopAnimations() {
        // Entries stay in the map after cancelling, so a later call cancels them again harmlessly;
        // clearing each key's bitmap removes the circle drawable.
        for (final View key : (Set<View>) this.animatorsByView.keySet()) {
            final ObjectAnimator[] array = (ObjectAnimator[])this.animatorsByView.get(key);
            for (int length = array.length, i = 0; i < length; ++i) {
                array[i].cancel();
            }
            ((ImageView)key).setImageBitmap(null);
        }
    }
}

/*
 * Scale-and-fade style helper for a fast-scroll view built from a builder's animator resources,
 * pivot fractions and delay. start() plays a delayed animation that leaves the view INVISIBLE when
 * it finishes uncancelled; hide() cancels that run and, if the view is already invisible, makes it
 * visible and plays the other animation. Pivots are recomputed from the view's measured size
 * before each run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import com.hbb20.R;

public class FastScrollAnimator {
    protected final View view;
    /**
     * Fractions of the view's measured width and height, so 0.5 marks the centre.
     */
    private float pivotXFraction;
    private float pivotYFraction;

    protected AnimatorSet showAnimator;
    protected AnimatorSet hideAnimator;

    protected FastScrollAnimator(View view, int showAnimatorRes, int hideAnimatorRes, float pivotXFraction, float pivotYFraction, int duration) {
        this.view = view;

        this.pivotXFraction = pivotXFraction;
        this.pivotYFraction = pivotYFraction;

        // showAnimator is inflated from hideAnimatorRes and hideAnimator from showAnimatorRes; the
        // duration argument only sets the start delay of showAnimator.
        showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorRes);
        showAnimator.setStartDelay(duration);
        showAnimator.setTarget(view);

        hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnimatorRes);
        hideAnimator.setTarget(view);

        // Android calls onAnimationCancel before onAnimationEnd, so the flag lets a cancelled run
        // skip hiding the view.
        showAnimator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    view.setVisibility(View.INVISIBLE);
                }
                // Reset so the next uncancelled run hides the view again.
                cancelled = false;
            }
        });

        // Before layout the measured size is 0, giving a pivot of 0; start() and hide() recompute
        // it.
        updatePivot();
    }

    public void start() {
        updatePivot();
        showAnimator.start();
    }

    /**
     * Cancelling first stops a pending delayed run from hiding the view after it is shown again.
     */
    public void hide() {
        showAnimator.cancel();
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            updatePivot();
            hideAnimator.start();
        }
    }

    /**
     * For example, fraction 0.5 and a measured width of 200 give pivot X 100.
     */
    protected void updatePivot() {
        view.setPivotX(pivotXFraction * view.getMeasuredWidth());
        view.setPivotY(pivotYFraction * view.getMeasuredHeight());
    }

    /**
     * Builds the animator from the inherited defaults unless pivot setters changed them.
     */
    public static class DefaultViewAnimatorBuilder extends ViewAnimatorBuilder {

        public DefaultViewAnimatorBuilder(View view) {
            super(view);
        }

        @Override
        public FastScrollAnimator build() {
            return new FastScrollAnimator(view, showAnimatorRes, hideAnimatorRes, pivotXFraction, pivotYFraction, duration);
        }
    }

    /**
     * Defaults are the library's default show and hide animators, a 1000 ms start delay and a
     * centred pivot; only the pivot has public setters.
     */
    public static abstract class ViewAnimatorBuilder {
        protected int showAnimatorRes = R.animator.fastscroll__default_show;
        protected int hideAnimatorRes = R.animator.fastscroll__default_hide;

        protected int duration = 1000;
        protected float pivotXFraction = 0.5f;
        protected float pivotYFraction = 0.5f;

        protected final View view;

        public ViewAnimatorBuilder(View view) {
            this.view = view;
        }

        public ViewAnimatorBuilder setPivotX(float fraction) {
            pivotXFraction = fraction;
            return this;
        }

        public ViewAnimatorBuilder setPivotY(float fraction) {
            pivotYFraction = fraction;
            return this;
        }

        public abstract FastScrollAnimator build();
    }
}

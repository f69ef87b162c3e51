/*
 * Click listener that calls start() on the AnimatorSet passed to its constructor on every click of
 * the view it is attached to.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import com.google.android.tv.ads.controls.SideDrawerFragment;

public final class AnimatorStartClickListener implements View.OnClickListener {
    public final AnimatorSet animatorSet;

    public AnimatorStartClickListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onClick(View view) {
        AnimatorSet animatorSet = this.animatorSet;
        int i = SideDrawerFragment.j;
        animatorSet.start();
    }
}

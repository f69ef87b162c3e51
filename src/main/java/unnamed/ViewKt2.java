package unnamed;

import android.view.View;

/**
 * Runs an action once a view is laid out: at once when it already is, else after its next layout.
 */
public final class ViewKt2 {

    private ViewKt2() {
    }

    public static void doOnLayout(final View view, final Runnable action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                action.run();
            }
        });
    }
}

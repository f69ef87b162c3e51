/*
 * Runnable that animates a Tapjoy close button's alpha to fully opaque over 500 milliseconds, with
 * a CloseButtonFadeInListener built from itself attached.
 */
package unnamed;

import com.tapjoy.TJCloseButton;

public final class CloseButtonFadeIn implements Runnable {
    public final TJCloseButton button;

    public CloseButtonFadeIn(TJCloseButton tJCloseButton) {
        this.button = tJCloseButton;
    }

    @Override
    public final void run() {
        this.button.animate().alpha(1.0f).setDuration(500L).setListener(new CloseButtonFadeInListener(this));
    }
}

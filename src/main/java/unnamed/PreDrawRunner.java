/*
 * Runs two actions once, just before a view's next draw. runOnPreDraw registers a one-shot
 * pre-draw listener. On its first call the listener unregisters itself and posts both runnables to
 * the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public class PreDrawRunner implements ViewTreeObserver.OnPreDrawListener {

  public static void runOnPreDraw(
      final View view,
      final Runnable drawAction,
      final Runnable postDrawAction) {

    final PreDrawRunner runner = new PreDrawRunner(view, drawAction, postDrawAction);
    view.getViewTreeObserver().addOnPreDrawListener(runner);
  }

  private final AtomicReference<View> viewRef;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable drawAction;
  private final Runnable postDrawAction;

  private PreDrawRunner(
      View view, Runnable drawAction, Runnable postDrawAction) {
    this.viewRef = new AtomicReference<>(view);
    this.drawAction = drawAction;
    this.postDrawAction = postDrawAction;
  }

  @Override
  public boolean onPreDraw() {
    // getAndSet(null) clears the view atomically, so only the first onPreDraw call acts and any
    // later call returns at once.
    View view = this.viewRef.getAndSet(null);

    if (view == null) {
      return true;
    }

    view.getViewTreeObserver().removeOnPreDrawListener(this);

    // drawAction is posted at the front of the main queue, postDrawAction normally.
    handler.postAtFrontOfQueue(drawAction);
    // Because it goes to the back, postDrawAction runs after drawAction.
    handler.post(postDrawAction);
    // Returning true lets the pending draw go ahead; both actions run later from the handler, not
    // inside this callback.
    return true;
  }
}

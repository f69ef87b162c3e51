/*
 * Reports position and state and registers listeners for state, position and duration updates, one
 * variant with a Handler.
 */
package unnamed;

import android.os.Handler;

public interface Tracker2 {

  void addListener(Listener listener);

  long getPosition();

  void setListener(Handler handler, Listener listener);

  LoadEventListener getState();

  interface Listener {

    void onUpdate(int state, long position, long duration);
  }
}

/*
 * Abstract launcher for an ActivityResultContract: subclasses launch with or without
 * ActivityOptionsCompat, expose the contract and unregister, and the one-argument launch passes
 * null options.
 */
package unnamed;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public abstract class ActivityLauncher {

  public abstract void unregister();

  public void launch(Object input) {
    launch(input, null);
  }

  public abstract void launch(Object input, ActivityOptionsCompat options);

  public abstract ActivityResultContract getContract();
}

/*
 * Keeps one random UUID string per app data store in a private preferences file. The first call
 * generates and saves it, and later calls return the saved value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceIdStore {
  protected final Context context;
  public static final q72 COMPONENT =
      q72.e(InstanceIdStore.class)
          .b(wi3.k(s38.class))
          .b(wi3.k(Context.class))
          .f(sxg.a)
          .d();

  public InstanceIdStore(Context context) {
    this.context = context;
  }

  /**
   * Synchronized so that two first calls on the same instance cannot each create and save a
   * different id. apply writes to disk asynchronously, but the in-memory preferences hold the new
   * value at once.
   */
  public synchronized String getInstanceId() {
    String uuid = getPreferences().getString("ml_sdk_instance_id", null);
    if (uuid != null) {
      return uuid;
    }

    uuid = UUID.randomUUID().toString();
    getPreferences().edit().putString("ml_sdk_instance_id", uuid).apply();
    return uuid;
  }

  protected final SharedPreferences getPreferences() {
    return context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE);
  }
}

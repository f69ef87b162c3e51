package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/**
 * An interface to define callbacks when updating config values.
 */
public interface RemoteConfigListener {

  /**
   * Callback for successfully updated configs.
   *
   * @param configUpdate The object which has the updated keys.
   */
  void onUpdate(RemoteConfigUpdate configUpdate);

  /**
   * Callback for failed update attempts.
   *
   * @param error Describes the error that occurred when attempting to update the config.
   */
  void onError(FirebaseRemoteConfigException error);
}

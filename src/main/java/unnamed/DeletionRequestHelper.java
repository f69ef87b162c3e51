/*
 * Sets the start instant on an ad-services DeletionRequest builder and returns the builder for
 * chaining.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;

import java.time.Instant;

public abstract class DeletionRequestHelper {

  public static DeletionRequest.Builder applyStart(DeletionRequest.Builder builder, Instant instant) {
    return builder.setStart(instant);
  }
}

/*
 * Callback receiving an event timestamp and custom parameters, optionally with extras.
 */
package unnamed;

import java.util.Map;

interface EventCallback {
  void onEvent(long timestamp, Map<String, Object> customParams);

  void onEventWithExtras(long timestamp, Map<String, Object> customParams, Map<String, Object> extras);
}

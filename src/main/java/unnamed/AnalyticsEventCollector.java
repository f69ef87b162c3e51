package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers a listener for measurement events and keeps a filtered set of event names.
 */
public final class AnalyticsEventCollector
    implements SetChangeListener {

  /**
   * The names accepted by the last call to {@link #onChanged(Set)}, at most 50.
   */
  Set eventNames;
  private EventForwarder eventListener;
  private AppMeasurementSdk measurementSdk;
  private EventConnector.Listener listener;

  public AnalyticsEventCollector(
      AppMeasurementSdk measurementSdk,
      EventConnector.Listener listener)
  {
    this.listener = listener;
    this.measurementSdk = measurementSdk;
    // The forwarder is created before registration because registration hands it to the
    // measurement SDK.
    eventListener = new EventForwarder(this);
    this.measurementSdk.registerOnMeasurementEventListener(eventListener);
    eventNames = new HashSet();
  }

  static EventConnector.Listener getListener(AnalyticsEventCollector collector) {
    return collector.listener;
  }

  /**
   * Replaces the stored names with up to 50 accepted and converted names
   * from the input.
   */
  @Override
  public final void onChanged(Set input) {

    // Clearing first means empty input leaves no names. An exception later in the loop also leaves
    // the set empty.
    eventNames.clear();

    Set filtered = new HashSet();
    for (Object s: input) {
      // The cap counts distinct converted names. Inputs that convert to the same internal name use
      // only one of the 50 places.
      if (filtered.size() >= 50) {
        break;
      }

      if (EventNames.isValidName((String) s) &&
          EventNames.isAllowedName((String) s)) {
        String internalName = EventNames.toInternalName((String) s);
        // A null conversion throws NullPointerException, and eventNames stays empty.
        Preconditions.checkNotNull(internalName);
        filtered.add(internalName);
      }
    }

    eventNames.addAll(filtered);
  }
}

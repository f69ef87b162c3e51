/*
 * Measurement SDK listener that forwards only events whose names appear in the owner's eventNames,
 * sending the name mapped by EventNameMapper under the key "events" with the value 2.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    private final AnalyticsEventCollector owner;

    public EventForwarder(AnalyticsEventCollector owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        if (this.owner.eventNames.contains(name)) {
            Bundle data = new Bundle();
            data.putString("events", EventNameMapper.map(name));
            // Origin, params and timestamp are dropped, and only the mapped name is sent.
            AnalyticsEventCollector.getListener(this.owner).dispatch(2, data);
        }
    }
}

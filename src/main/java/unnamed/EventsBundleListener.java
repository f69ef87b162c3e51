/*
 * Passes the "events" string from bundle events with code 2 to an emitter, ignoring every other
 * event code.
 */
package unnamed;

import android.os.Bundle;

final class EventsBundleListener implements BundleEventSource.Listener {
    private EventEmitter subject;

    EventsBundleListener(EventEmitter subject) {
        this.subject = subject;
    }

    @Override // unnamed.BundleEventSource.Listener
    public void onEvent(int i, Bundle bundle) {
        if (i == 2) {
            this.subject.onNext(bundle.getString("events"));
        }
    }
}

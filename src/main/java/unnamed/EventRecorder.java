/*
 * Builds events stamped with the current session and time, and stores them. createEvent fills in
 * the type, name, session fields and timestamps. record gives each non-USAGES event a running code
 * and attaches to it an f2 built from the previous non-USAGES event's type, name and sessionId. It
 * then remembers the current event for the next call. USAGES events skip the numbering and
 * chaining and are stored unchanged.
 */
package unnamed;

import android.os.SystemClock;

import com.tapjoy.internal.a4;
import com.tapjoy.internal.f2;
import com.tapjoy.internal.j2;

public final class EventRecorder {
    /**
     * Starts at 1, so the first recorded non-USAGES event gets code 1, the next 2.
     */
    public int eventCount = 1;
    public long lastTime;
    public final TapjoyRequest lastEventInfo = new TapjoyRequest();
    public final SessionProvider sessionInfo;
    public final EventStorage storage;

    public EventRecorder(SessionProvider sessionInfo, EventStorage storage) {
        this.sessionInfo = sessionInfo;
        this.storage = storage;
    }

    public final EventBuilder createEvent(j2 eventType, String eventName) {
        a4 session = sessionInfo.currentSession();
        EventBuilder event = new EventBuilder();
        event.detail = SessionProvider.sessionDetail;
        event.type = eventType;
        event.name = eventName;
        // If the clock is synced, time comes from the synced clock and endTime from the wall
        // clock. Otherwise time is wall-clock time and duration holds elapsedRealtime.
        if (ClockSyncState.synced) {
            event.time = ClockSyncState.currentTime();
            event.endTime = System.currentTimeMillis();
        } else {
            event.time = System.currentTimeMillis();
            event.duration = SystemClock.elapsedRealtime();
        }
        event.source = session.c;
        event.targetExt = session.d;
        event.context = session.e;
        return event;
    }

    /**
     * synchronized so that the counter and the remembered previous event change together when
     * callers run concurrently.
     */
    public final synchronized void record(EventBuilder event) {
        if (event.type != j2.USAGES) {
            event.code = this.eventCount++;
            TapjoyRequest info = this.lastEventInfo;
            j2 eventType = info.dataHolder;
            // Null for the first non-USAGES event, so that event gets no link to an earlier one.
            if (eventType != null) {
                String eventName = info.endpoint;
                if (eventName != null) {
                    event.error = new f2(eventType, eventName, info.payload, info.details());
                } else {
                    // Reached only if a previous type was saved with a null name; whatever the
                    // check does, the throw ends the call.
                    ListFactory.checkRequiredFields(eventType, "type", eventName, "name");
                    throw new NullPointerException();
                }
            }
            this.lastEventInfo.dataHolder = event.type;
            this.lastEventInfo.endpoint = event.name;
            this.lastEventInfo.payload = event.sessionId;
        }
        this.storage.store(event.build());
    }
}

/*
 * Mutable builder for a b2 event message: callers fill the public fields, then build() copies them
 * into a new b2 along with the result of buildUnknownFields().
 */
package unnamed;

import com.tapjoy.internal.b2;
import com.tapjoy.internal.f2;
import com.tapjoy.internal.j2;
import com.tapjoy.internal.vd;
import com.tapjoy.internal.y;
import com.tapjoy.internal.y3;
import com.tapjoy.internal.y5;

public final class EventBuilder
  extends BaseMessage {
    public f2 error;
    public y extra;
    public com.tapjoy.internal.o7 result;
    public String name;
    public y5 source;
    public Long time;
    public Long count;
    public String screen;
    public String detail;
    public String sessionId;
    public vd context;
    public Long endTime;
    public j2 type;
    public String message;
    public Integer code;
    public String tag;
    public y3 targetExt;
    public Long duration;
    /**
     * The list is created empty and the field is final, so callers add attributes to it instead of
     * replacing it.
     */
    public final com.tapjoy.internal.z5 attributes = MessageInternals.newMutableList();

    public final b2 build() {
        j2 eventType = type;
        // Only type, name and time are required; every other field may stay null.
        if (eventType == null || name == null || time == null) {
            // Reports the missing required fields.
            MessageInternals.missingRequiredFields(eventType, "type", name, "name", time, "time");
            // throw null raises a NullPointerException and is reached only if
            // missingRequiredFields returns normally.
            throw null;
        }
        // Several constructor slots always receive null here, so this builder cannot set them.
        return new b2(eventType, name, time, endTime, detail, duration, count, targetExt, 
          extra, context, null, code, error, result, null, 
          message, source, sessionId, screen, tag, attributes, 
          null, null, null, null, 
          buildUnknownFields());
    }
}

/*
 * Plain message carrying an endpoint string, a payload string and a j2 field.
 */
package unnamed;

import com.tapjoy.internal.j2;

public final class TapjoyRequest extends BaseMessage {
    public String endpoint;
    public j2 dataHolder;
    public String payload;
}

/*
 * A TJActionRequest that only carries the id string given at construction.
 */
package unnamed;

import com.tapjoy.TJActionRequest;

public final class NamedActionRequest implements TJActionRequest {
    public final String requestId;

    public NamedActionRequest(String string) {
        this.requestId = string;
    }
}

/*
 * Channel builder base that forwards a() and its string form to the delegate a subclass supplies,
 * and starts subclasses with a maxMessageSize of 4194304 bytes (4 MiB).
 */
package unnamed;

import io.grpc.ForwardingChannelBuilder;

public abstract class DelegatingTransport extends ForwardingChannelBuilder {
    protected int maxMessageSize;
    protected DelegatingTransport() {
        maxMessageSize = 4194304;
    }

    protected abstract ForwardingChannelBuilder delegate();

    @Override
    public TransportHandle a() {
        return delegate().a();
    }

    @Override
    public String toString() {
        return ToStringHelpers.of(this)
                .add("delegate", delegate())
                .toString();
    }
}

/*
 * Read access to a protobuf Timestamp field and whether it is set.
 */
package unnamed;

import com.google.protobuf.Timestamp;

public interface TimestampedMessageOrBuilder extends ProtoMessageOrBuilder {
    Timestamp getTimestamp();

    boolean hasTimestamp();
}

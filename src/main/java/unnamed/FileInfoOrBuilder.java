/*
 * Read-only view of a protobuf message that carries a file name, offered as a String or as raw
 * ByteString bytes.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

public interface FileInfoOrBuilder extends ProtoMessageOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    String getFileName();

    ByteString getFileNameBytes();

    @Override
    boolean isInitialized();
}

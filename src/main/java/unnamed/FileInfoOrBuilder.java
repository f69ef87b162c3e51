package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.b1;

public interface FileInfoOrBuilder extends ProtoMessageOrBuilder {
    @Override
    b1 getDefaultInstanceForType();

    /**
     * The file name as a string; getFileNameBytes gives its ByteString form.
     */
    String getFileName();

    ByteString getFileNameBytes();

    @Override
    boolean isInitialized();
}

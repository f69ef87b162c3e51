/*
 * Encodes objects to protobuf bytes through a single static ProtobufEncoder configured with
 * ProtoEncodingConfig.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class ProtoEncoder {
    public abstract PayloadEncoding getEncoding();

    private static final ProtobufEncoder encoder = ProtobufEncoder.builder().configureWith(ProtoEncodingConfig.INSTANCE).build();

    private ProtoEncoder() {
    }

    public static byte[] encode(Object value) {
        return encoder.encode(value);
    }
}

package unnamed;

import com.google.firebase.encoders.proto.e;

public abstract class ProtoEncoder {
    public abstract PayloadEncoding getEncoding();

    /**
     * Built once at class load and shared by every encode call.
     */
    private static final e encoder = e.a().c(ProtoEncodingConfig.INSTANCE).b();

    private ProtoEncoder() {
    }

    public static byte[] encode(Object value) {
        return encoder.c(value);
    }
}

package unnamed;

import com.meetme.util.OptionalBoolean;

/**
 * Writes an {@link OptionalBoolean} to a Parcel as one byte: 1 for TRUE, 0 for FALSE, -1 for DEFAULT.
 */
public final class OptionalBooleanBytes {

    private OptionalBooleanBytes() {
    }

    public static OptionalBoolean fromByte(byte value) {
        switch (value) {
            case 1:
                return OptionalBoolean.TRUE;
            case 0:
                return OptionalBoolean.FALSE;
            default:
                return OptionalBoolean.DEFAULT;
        }
    }

    public static byte toByte(OptionalBoolean value) {
        switch (value) {
            case TRUE:
                return 1;
            case FALSE:
                return 0;
            default:
                return -1;
        }
    }
}

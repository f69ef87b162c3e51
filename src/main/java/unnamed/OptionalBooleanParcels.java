package unnamed;

import com.meetme.util.OptionalBoolean;

/** Writes booleans to a Parcel as one byte each (an {@link OptionalBoolean} as {@link OptionalBooleanBytes} does). */
public final class OptionalBooleanParcels {

    private OptionalBooleanParcels() {
    }

    public static byte booleanToByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    public static boolean byteToBoolean(byte value) {
        return value != 0;
    }

    public static byte optionalBooleanToByte(OptionalBoolean value) {
        return OptionalBooleanBytes.toByte(value == null ? OptionalBoolean.DEFAULT : value);
    }

    public static OptionalBoolean byteToOptionalBoolean(byte value) {
        return OptionalBooleanBytes.fromByte(value);
    }
}

package unnamed;

import com.google.common.io.BaseEncoding;

import io.grpc.InternalMetadata;
import io.grpc.Metadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * Utility methods for working with {@link Metadata}s.
 */
public final class GrpcMetadataUtil {

    private static final Logger LOG = Logger.getLogger(GrpcMetadataUtil.class.getName());
    /**
     * Keys with this suffix carry binary values, held as Base64 text in serialized form.
     */
    private static final byte[] BINARY_HEADER_SUFFIX =
    "-bin".getBytes(Charsets.CHARSET);

    private GrpcMetadataUtil() {}

    /**
     * Returns true if {@code name} ends with {@code suffix}.
     */
    private static boolean endsWith(byte[] name, byte[] suffix) {
        // Example: name "a-bin" (5 bytes) with the 4-byte suffix gives offset 1, comparing bytes 1
        // to 4.
        int nOffset = name.length - suffix.length;
        if (nOffset < 0) {
            return false;
        }
        for (int sOffset = 0; sOffset < suffix.length; ++sOffset) {
            if (name[sOffset + nOffset] != suffix[sOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return true if the given byte array is composed only of printable ASCII characters.
     */
    private static boolean isPrintableAscii(byte[] binary) {
        boolean allAscii = true;
        // Bytes widen with sign, so bytes of 0x80 and above become negative and fail. The accepted
        // range is 0x20 to 0x7E. An empty array counts as printable.
        for (int c : binary) {
            if (c < 0x20 || c > 0x7E) {
                allAscii = false;
                break;
            }
        }
        return allAscii;
    }

    /**
     * Split n name-value pairs with values encoded in comma-separated Base64 byte arrays and decode
     * into binary format.
     *
     * @param serialized A serialized byte array of n name-value pairs.
     * @param nameEnd The index of the first entry to process; earlier entries are copied as they are.
     */
    private static byte[][] splitAndEncodeBinary(byte[][] serialized, int nameEnd) {
        // Decodes binary values from nameEnd onward. A value with two comma-separated pieces
        // becomes two pairs that share the same key.
        List<byte[]> ret = new ArrayList<>(serialized.length + 10);

        for (int i = 0; i < nameEnd; i++) {
            ret.add(serialized[i]);
        }

        // The array holds name/value pairs, so its length must be even.
        for (int i = nameEnd; i < serialized.length; i += 2) {
            byte[] key = serialized[i];
            byte[] commaSeparatedBase64Values = serialized[i + 1];
            if (!endsWith(key, BINARY_HEADER_SUFFIX)) {
                // Normal ASCII header
                ret.add(key);
                ret.add(commaSeparatedBase64Values);
                continue;
            }
            // Binary header
            int begin = 0;
            // j goes up to the length inclusive so that the last piece, which has no trailing
            // comma, is also emitted.
            for (int j = 0; j <= commaSeparatedBase64Values.length; j++) {
                if (j == commaSeparatedBase64Values.length || commaSeparatedBase64Values[j] == ',') {
                    int length = j - begin;
                    byte[] blob = BaseEncoding.b().c(new String(commaSeparatedBase64Values, begin, length,
                            Charsets.CHARSET));
                    ret.add(key);
                    ret.add(blob);
                    begin = j + 1;
                }
            }
        }
        return ret.toArray(new byte[0][]);
    }

    /**
     * @param headers for which the serialized representation should be created
     * @return The serialized representation for this collection of headers.
     */
    public static byte[][] parseHeaders(Metadata headers) {
        // Null serialized metadata gives an empty array, not null.
        byte[][] serialized = InternalMetadata.serialize(headers);
        if (serialized == null) {
            return new byte[0][];
        }

        // Compacts in place. writeIdx never passes readIdx, so dropped pairs only shift later
        // pairs down and never overwrite unread ones.
        int writeIdx = 0;
        for (int readIdx = 0; readIdx < serialized.length; readIdx += 2) {
            byte[] name = serialized[readIdx];
            byte[] value = serialized[readIdx + 1];
            if (endsWith(name, BINARY_HEADER_SUFFIX)) {
                // Binary header
                serialized[writeIdx++] = name;
                // Encoded without padding.
                serialized[writeIdx++] = InternalMetadata.BASE64_ENCODING_OMIT_PADDING.encode(value).getBytes(Charsets.CHARSET);
            } else {
                // Non-binary (Ascii) header
                if (isPrintableAscii(value)) {
                    serialized[writeIdx++] = name;
                    serialized[writeIdx++] = value;
                } else {
                    String strName = new String(name, Charsets.CHARSET);
                    LOG.warning("Metadata key=" + strName + ", value=" + Arrays.toString(value)
                            + " contains invalid ASCII characters");
                }
            }
        }

        // The array is returned unchanged when no pair was dropped; otherwise a trimmed copy is
        // returned.
        if (writeIdx == serialized.length) {
            return serialized;
        }

        return java.util.Arrays.copyOfRange(serialized, 0, writeIdx);
    }

    /**
     * @param headers serialized headers whose binary values are Base64-decoded
     * @return The same array of headers with binary values decoded.
     */
    public static byte[][] encodeBinaryHeaders(byte[][] headers) {
        // Decodes in place. At the first binary value that contains a comma, the rest is passed to
        // splitAndEncodeBinary. That method copies the already-decoded earlier pairs unchanged and
        // returns a new, longer array.
        for (int i = 0; i < headers.length; i += 2) {
            byte[] key = headers[i];
            byte[] value = headers[i + 1];
            if (!endsWith(key, BINARY_HEADER_SUFFIX)) {
                // Nothing is needed to be done for ASCII header.
                continue;
            }
            boolean containsComma = false;
            for (int j = 0; j < value.length; j++) {
                if (value[j] == ',') {
                    containsComma = true;
                    break;
                }
            }

            if (containsComma) {
                return splitAndEncodeBinary(headers, i);
            }
            headers[i + 1] = BaseEncoding.b().c(new String(value,
                        Charsets.CHARSET));
        }
        return headers;
    }
}

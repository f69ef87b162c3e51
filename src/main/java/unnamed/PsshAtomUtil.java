/*
 * Writes and reads ISO base media 'pssh' atoms, which carry a protection system UUID, optional key
 * ids and opaque init data. buildPsshAtomWithKeyIds writes a big-endian header, the system id, the
 * key-id list when given, and then the data. parseSystemId runs the private parser, which checks
 * size, type and version and returns null on any mismatch.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class PsshAtomUtil {

    public static byte[] buildPsshAtom(UUID systemId, byte[] data) {
        return buildPsshAtomWithKeyIds(systemId, null, data);
    }

    public static byte[] buildPsshAtomWithKeyIds(UUID systemId, UUID[] keyIds, byte[] data) {
        // The fixed 32 bytes are size, type and version/flags (4 each), the 16-byte system id and
        // the 4-byte data length. Key ids add a 4-byte count plus 16 bytes each. For example, two
        // ids and 10 data bytes give 32 + 10 + 4 + 32 = 78.
        int dataLength = data != null ? data.length : 0;
        int atomSize = 32 + dataLength;
        if (keyIds != null) {
            atomSize += 4 + 16 * keyIds.length;
        }
        ByteBuffer atom = ByteBuffer.allocate(atomSize);
        atom.putInt(atomSize);
        // 'pssh' atom type
        atom.putInt(1886614376);
        // version 1 header when key ids are present, version 0 otherwise
        int versionAndFlags = keyIds != null ? 16777216 : 0;
        atom.putInt(versionAndFlags);
        atom.putLong(systemId.getMostSignificantBits());
        atom.putLong(systemId.getLeastSignificantBits());
        int i;
        if (keyIds != null) {
            atom.putInt(keyIds.length);
            UUID[] ids = keyIds;
            int count = keyIds.length;

            for (i = 0; i < count; ++i) {
                UUID keyId = ids[i];
                atom.putLong(keyId.getMostSignificantBits());
                atom.putLong(keyId.getLeastSignificantBits());
            }
        }
        // With null or empty data nothing is written here, yet atomSize counted 4 bytes for the
        // data size. Those last 4 bytes stay zero from allocation and read back as a data size of
        // 0.
        if (data != null && data.length != 0) {
            atom.putInt(data.length);
            atom.put(data);
        }
        return atom.array();
    }

    private static PsshAtom parsePsshAtom(byte[] buffer) {
        ByteReader reader = new ByteReader(buffer);
        if (reader.limit() < 32) {
            return null;
        } else {
            reader.setPosition(0);
            // The declared size must equal the bytes after it plus its own 4 bytes, so a truncated
            // buffer or trailing bytes are rejected.
            if (reader.readInt() != reader.bytesLeft() + 4) {
                return null;
            } else if (reader.readInt() != 1886614376) {
                return null;
            } else {
                // Versions above 1 are rejected with a warning. Version 1 adds a key-id list,
                // which is skipped and not returned.
                int version = BitUtil.parseFullAtomVersion(reader.readInt());
                if (version > 1) {
                    Logger3.warn("PsshAtomUtil", "Unsupported pssh version: " + version);
                    return null;
                } else {
                    UUID systemId = new UUID(reader.readLong(), reader.readLong());
                    if (version == 1) {
                        reader.skipBytes(16 * reader.readUnsignedIntToInt());
                    }
                    int dataSize = reader.readUnsignedIntToInt();
                    // A data size that does not match exactly the remaining bytes makes the atom
                    // invalid.
                    if (dataSize != reader.bytesLeft()) {
                        return null;
                    } else {
                        byte[] data = new byte[dataSize];
                        reader.readBytes(data, 0, dataSize);
                        return new PsshAtom(systemId, version, data);
                    }
                }
            }
        }
    }

    public static UUID parseSystemId(byte[] atom) {
        PsshAtom parsedAtom = parsePsshAtom(atom);
        // Null means the bytes are not a well-formed version 0 or 1 pssh atom.
        return parsedAtom == null ? null : parsedAtom.uuid;
    }

    private PsshAtomUtil() {
    }

    private static class PsshAtom {
        private final UUID uuid;
        private final int version;
        private final byte[] data;

        public PsshAtom(UUID uuid, int version, byte[] data) {
            this.uuid = uuid;
            this.version = version;
            this.data = data;
        }
    }
}

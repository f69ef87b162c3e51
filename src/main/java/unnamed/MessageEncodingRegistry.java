package unnamed;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A central location to register the supported decompressors.
 *
 * <p>Use the {@link #getDefault} method for a default instance.
 * <p>Use the {@link #create} method for a custom instance.
 */
public final class MessageEncodingRegistry {

    /**
     * Advertised names are joined with this comma, which is why a comma inside an encoding name is
     * rejected.
     */
    static final SeparatorJoiner JOINER = SeparatorJoiner.of(',');

    /**
     * Gzip is registered and advertised; identity is registered so it can be looked up but is left
     * out of the advertised list.
     */
    private static final MessageEncodingRegistry DEFAULT = create()
            .withDecompressor(new Decompressors.GzipDecompressor(), true)
            .withDecompressor(Decompressors.IdentityDecompressor.INSTANCE, false);

    /**
     * Returns the default instance which contains the gzip and identity decompressors.
     */
    public static MessageEncodingRegistry getDefault() {
        return DEFAULT;
    }

    /**
     * Creates a new empty registry instance to customize.
     */
    public static MessageEncodingRegistry create() {
        return new MessageEncodingRegistry();
    }

    /**
     * Returns the names of the message encodings that are advertised.
     */
    public Set getAdvertisedEncodings() {
        // Builds a new set on every call. HashSet iteration order does not follow registration
        // order, so the joined bytes need not follow it either.
        Set ms = new HashSet(entries.size());
        for (Map.Entry ls : entries.entrySet()) {
            if (((Entry) ls.getValue()).advertised) {
                ms.add(ls.getKey());
            }
        }
        return Collections.unmodifiableSet(ms);
    }

    /**
     * Returns the internal array, not a copy, so callers must not modify it.
     */
    byte[] getEncodedBytes() {
        return encodedBytes;
    }

    /**
     * Returns the {@link ContentEncoder} for the given message encoding, or {@code null} if it's
     * not supported.
     */
    public ContentEncoder getDecompressor(String encoding) {
        Entry entry = entries.get(encoding);
        return entry != null ? entry.decompressor : null;
    }

    /**
     * Returns a new registry with the given {@link ContentEncoder} added, replacing any entry
     * with the same {@link ContentEncoder#getEncodingName}.
     *
     * @param advertised if true, the message encoding will be listed
     *     in the advertised encodings.
     */
    public MessageEncodingRegistry withDecompressor(
            ContentEncoder decompressor, boolean advertised) {
        // Never changes this registry; each call returns a new immutable instance.
        return new MessageEncodingRegistry(decompressor, advertised, this);
    }

    /**
     * Creates an empty instance.
     */
    private MessageEncodingRegistry() {
        entries = new LinkedHashMap(0);
        encodedBytes = new byte[0];
    }

    private static final class Entry {

        final ContentEncoder decompressor;
        final boolean advertised;

        Entry(ContentEncoder decompressor, boolean advertised) {
            this.decompressor = Checks.checkNotNull(decompressor, "decompressor");
            this.advertised = advertised;
        }
    }

    /**
     * Copies the entries from the registry already present into a new one and appends the new one.
     */
    private MessageEncodingRegistry(ContentEncoder decompressor, boolean advertised,
            MessageEncodingRegistry existing) {
        String messageEncoding = decompressor.getEncodingName();
        // A comma would split into two names once the advertised list is joined with ','.
        Checks.checkArgument(!messageEncoding.contains(","),
                "Comma is currently not allowed in message encoding");
        // Size hint: one more slot only when the name is new, since a replacement keeps the count
        // unchanged.
        int newEntriesSize = existing.entries.size();
        if (!existing.entries.containsKey(decompressor.getEncodingName())) {
            newEntriesSize++;
        }
        Map<String, Entry> newEntries = new LinkedHashMap(newEntriesSize);
        for (Entry entry : existing.entries.values()) {
            String key = entry.decompressor.getEncodingName();
            // Skipping the old entry with the same name moves a replacement to the end; all other
            // entries keep their registration order.
            if (!key.equals(messageEncoding)) {
                newEntries.put(key, new Entry(entry.decompressor, entry.advertised));
            }
        }
        newEntries.put(messageEncoding, new Entry(decompressor, advertised));
        entries = Collections.unmodifiableMap(newEntries);
        // Computed once per instance because entries never change afterwards. US-ASCII encoding
        // turns any character outside ASCII into '?'.
        encodedBytes = JOINER.join(getAdvertisedEncodings()).getBytes(Charset.forName("US-ASCII"));
    }

    private final Map<String, Entry> entries;
    /**
     * The encoded form of all the message encodings which are {@link Entry#advertised}.
     */
    private final byte[] encodedBytes;
}

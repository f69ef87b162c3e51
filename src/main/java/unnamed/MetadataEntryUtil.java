/*
 * Returns null for the raw data and the format of any entry and leaves the builder untouched.
 * Nothing from a metadata entry flows through these methods.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

public abstract class MetadataEntryUtil {
    public static byte[] getRawData(Metadata.Entry entry) {
        return null;
    }

    public static Format getFormat(Metadata.Entry entry) {
        return null;
    }

    public static void populateFormat(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }
}

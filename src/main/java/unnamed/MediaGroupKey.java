/*
 * Immutable key identifying a media group by its id, two formats and two indices. Equality and
 * hashing cover all five fields, so equal keys collide in hash-based collections.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Assertions;

public final class MediaGroupKey {
    public final Format alternateFormat;
    public final Format format;
    public final String groupId;
    public final int primaryIndex;
    public final int secondaryIndex;

    public MediaGroupKey(String groupId, Format format, Format alternateFormat, int primaryIndex, int secondaryIndex) {
        boolean z = true;
        // At least one of the two indices must be zero. (0, 3) is accepted, while (2, 3) fails
        // checkArgument with IllegalArgumentException.
        if (!(primaryIndex == 0 || secondaryIndex == 0)) {
            z = false;
        }
        Assertions.checkArgument(z);
        // A null or empty group id is rejected, as are null formats, so equals and hashCode can
        // dereference all three without null checks.
        this.groupId = Assertions.checkNotEmpty(groupId);
        this.format = Assertions.checkNotNull(format);
        this.alternateFormat = Assertions.checkNotNull(alternateFormat);
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so equality stays symmetric.
        if (o == null || MediaGroupKey.class != o.getClass()) {
            return false;
        }
        MediaGroupKey mediaGroupKey = (MediaGroupKey) o;
        return this.primaryIndex == mediaGroupKey.primaryIndex && this.secondaryIndex == mediaGroupKey.secondaryIndex && this.groupId.equals(mediaGroupKey.groupId) && this.format.equals(mediaGroupKey.format) && this.alternateFormat.equals(mediaGroupKey.alternateFormat);
    }

    public int hashCode() {
        // Standard 31-multiplier hash seeded with 17 (17 × 31 = 527), folding the fields in order:
        // primary, secondary, group id, format, alternate format. It uses the same fields as
        // equals.
        return ((((((((this.primaryIndex + 527) * 31) + this.secondaryIndex) * 31) + this.groupId.hashCode()) * 31) + this.format.hashCode()) * 31) + this.alternateFormat.hashCode();
    }
}

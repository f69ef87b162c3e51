/*
 * Read access to a track group's formats, their support levels, track types, the underlying
 * TrackGroup and its length.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackGroupInfo {
    Format getFormat(int index);

    int getFormatSupport(int formatIndex);

    int getTrackType(int groupIndex);

    TrackGroup getTrackGroup();

    int length();
}

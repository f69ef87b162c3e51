/*
 * Stubs that report every MediaSource as supported and return no track Format.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSource;

public abstract class MediaSourceSupport {
	public static boolean isSupported(MediaSource e) {
		return true;
	}

	public static Format getTrackFormat(MediaSource e) {
		return null;
	}
}

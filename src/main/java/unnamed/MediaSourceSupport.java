package unnamed;

import com.google.android.exoplayer2.b1;
import com.google.android.exoplayer2.source.j;

public abstract class MediaSourceSupport {
	/**
	 * Returns true for every input, including null.
	 */
	public static boolean isSupported(j e) {
		return true;
	}

	/**
	 * Always returns null, so callers must handle a null format.
	 */
	public static b1 getTrackFormat(j e) {
		return null;
	}
}

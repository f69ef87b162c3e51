/*
 * Immutable audio playback settings (content type, flags, usage and capture policy) that convert
 * to a platform AudioAttributes. Instances come only from the Builder, equality and hashing use
 * all four fields, and the platform object is built on the first request and then reused.
 */
package unnamed;

import android.media.AudioAttributes;

/**
 * Attributes used to configure audio playback.
 */
public final class PlaybackAudioAttributes {
    public static final PlaybackAudioAttributes DEFAULT = new Builder().build();
    public static final BundleableCreator CREATOR = new PlaybackAudioAttributesCreator();

    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;

    /**
     * Filled by getAudioAttributes on first use and left out of equals and hashCode.
     */
    private AudioAttributes cachedAudioAttributes;

    private PlaybackAudioAttributes(
            int contentType, int flags, int usage, int allowedCapturePolicy) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
    }

    /** Returns the {@link AudioAttributes} represented by this {@link PlaybackAudioAttributes}. */
    public AudioAttributes getAudioAttributes() {
        if (cachedAudioAttributes == null) {
            AudioAttributes.Builder builder =
                    new AudioAttributes.Builder()
                            .setContentType(contentType)
                            .setFlags(flags)
                            .setUsage(usage);
            // The capture policy is applied only when SDK_INT is 29 or higher; lower levels get
            // attributes without it.
            if (CrcCheck.SDK_INT >= 29) {
                builder.setAllowedCapturePolicy(allowedCapturePolicy);
            }
            cachedAudioAttributes = builder.build();
        }
        return cachedAudioAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlaybackAudioAttributes other = (PlaybackAudioAttributes) o;
        return contentType == other.contentType
                && flags == other.flags
                && usage == other.usage
                && allowedCapturePolicy == other.allowedCapturePolicy;
    }

    @Override
    public int hashCode() {
        // With the Builder's values 0, 0, 1, 1 the result goes from 17 to 527, 16337, 506448 and
        // finally 15699889.
        int result = 17;
        result = 31 * result + contentType;
        result = 31 * result + flags;
        result = 31 * result + usage;
        result = 31 * result + allowedCapturePolicy;
        return result;
    }

    /** A builder for {@link PlaybackAudioAttributes} instances. */
    public static final class Builder {

        private int contentType;
        private int flags;
        private int usage;
        private int allowedCapturePolicy;

        /**
         * build passes on only these values, so DEFAULT and every built instance hold contentType
         * 0, flags 0, usage 1 and allowedCapturePolicy 1.
         */
        public Builder() {
            contentType = 0;
            flags = 0;
            usage = 1;
            allowedCapturePolicy = 1;
        }

        public PlaybackAudioAttributes build() {
            return new PlaybackAudioAttributes(contentType, flags, usage, allowedCapturePolicy);
        }
    }
}

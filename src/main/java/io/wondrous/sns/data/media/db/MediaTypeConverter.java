/*
 * Two-way mapping between the app's MediaType and MediaStore's media type codes; only IMAGE and
 * VIDEO are covered, and each direction throws for anything else.
 */
package io.wondrous.sns.data.media.db;

import android.provider.MediaStore;

import io.wondrous.sns.data.model.MediaType;

class MediaTypeConverter {

    private MediaTypeConverter() { }

    /**
     * Used to build query selections; a null argument fails in the switch itself.
     */
    static int getTypeFromMediaType(MediaType mediaType) {
        switch (mediaType) {
            case IMAGE: return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case VIDEO: return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        throw new UnsupportedOperationException("Unsupported MediaType: " + mediaType);
    }

    /**
     * Used for cursor rows; any other code, such as audio, throws instead of returning null.
     */
    static MediaType getTypeFromMediaStore(int type) {
        switch (type) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE: return MediaType.IMAGE;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO: return MediaType.VIDEO;
        }
        throw new UnsupportedOperationException("Unsupported MediaStore type: " + type);
    }
}

/*
 * Couples a possibly null video with its metadata and broadcaster. Equality and hashing depend
 * only on the broadcaster's object id.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StringSanitizer;

public class SearchVideoItem {

    @NonNull
    public VideoMetadata metadata;

    @NonNull
    public final SnsUserDetails broadcaster;

    @Nullable
    public final SnsVideo video;

    public SearchVideoItem(@Nullable SnsVideo video, @NonNull VideoMetadata metadata, @NonNull SnsUserDetails broadcaster) {
        this.video = video;
        this.metadata = metadata;
        this.broadcaster = broadcaster;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SearchVideoItem that = (SearchVideoItem) o;

        // Video and metadata are ignored, so two items for the same broadcaster are equal and a
        // set keeps only one of them.
        return broadcaster.getObjectId().equals(that.broadcaster.getObjectId());

    }

    @Override
    public int hashCode() {
        return StringSanitizer.safeHash(broadcaster.getObjectId());
    }
}

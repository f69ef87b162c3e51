/*
 * Pairs an SnsVideo with its VideoMetadata. Two items are equal, and hash alike, when their videos
 * share an object id, so the metadata never affects equality.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import unnamed.StringSanitizer;

public class VideoItem {

    public final SnsVideo video;
    public final VideoMetadata metadata;

    public VideoItem(@NonNull SnsVideo video) {
        // Builds default metadata keyed by the same video's object id, so getObjectId runs before
        // the field checks below.
        this(video, new VideoMetadata.Builder(video.getObjectId()).build());
    }

    public VideoItem(@NonNull SnsVideo video, @NonNull VideoMetadata metadata) {
        this.video = StringSanitizer.checkNotNull(video);
        this.metadata = StringSanitizer.checkNotNull(metadata);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        VideoItem videoItem = (VideoItem) other;

        return video.getObjectId().equals(videoItem.video.getObjectId());
    }

    @Override
    public int hashCode() {
        return StringSanitizer.hash(video.getObjectId());
    }
}

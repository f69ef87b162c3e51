/*
 * Describes a media item by its id, path and image-or-video type.
 */
package io.wondrous.sns.data.model;

public interface Media {
    String getId();

    String getPath();

    MediaType getType();
}

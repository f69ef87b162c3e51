/*
 * Tells the paging adapter how to diff Media: items are the same entry when their ids match, and
 * unchanged when their paths also match.
 */
package io.wondrous.sns.media;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import io.wondrous.sns.data.model.Media;

class MediaDiffCallback extends DiffUtil.ItemCallback<Media> {
    @Override
    public boolean areItemsTheSame(@NonNull Media oldItem, @NonNull Media newItem) {
        // The cast to Object boxes any primitive id, so Objects.equals compares by value and
        // handles null on either side.
        return Objects.equals((Object) oldItem.getId(), (Object) newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Media oldItem, @NonNull Media newItem) {
        return Objects.equals((Object) oldItem.getPath(), (Object) newItem.getPath());
    }
}

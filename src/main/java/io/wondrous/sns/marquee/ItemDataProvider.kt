package io.wondrous.sns.marquee

import io.wondrous.sns.data.model.VideoMetadata

/**
 * Gives the metadata of the broadcast at an adapter position, for decorating its tile; null when
 * the position has none.
 */
interface ItemDataProvider {
    fun provideMetadata(position: Int): VideoMetadata?
}

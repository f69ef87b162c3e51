package io.wondrous.sns.feed2

import io.wondrous.sns.data.config.LiveConfig

/**
 * Exposes only the requirePhotoToStream flag from the live config.
 */
private object RequirePhotoToStreamFunction : Function1<LiveConfig, Boolean> {
    override operator fun invoke(it: LiveConfig): Boolean {
        return it.requirePhotoToStream
    }
}

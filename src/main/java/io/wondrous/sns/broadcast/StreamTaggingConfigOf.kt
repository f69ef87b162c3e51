/*
 * Reads the live stream tagging settings out of a live configuration.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.StreamTaggingConfig

internal val streamTaggingConfigOf: (LiveConfig) -> StreamTaggingConfig =
    LiveConfig::liveStreamTaggingConfig

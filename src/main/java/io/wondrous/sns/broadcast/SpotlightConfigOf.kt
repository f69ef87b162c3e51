/*
 * Reads the spotlight settings out of a live configuration.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.SpotlightConfig

internal val spotlightConfigOf: (LiveConfig) -> SpotlightConfig =
    LiveConfig::spotlightConfig

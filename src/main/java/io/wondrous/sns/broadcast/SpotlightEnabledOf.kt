/*
 * Reads the enabled flag from a spotlight configuration.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.SpotlightConfig

internal val spotlightEnabledOf: (SpotlightConfig) -> Boolean =
    SpotlightConfig::isEnabled

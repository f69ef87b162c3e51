/*
 * True only when spotlight itself and its vanity placement pill are both enabled.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.SpotlightConfig

internal val spotlightPillEnabled: (SpotlightConfig) -> Boolean = {
    it.isEnabled && it.vanityPlacementPillEnabled
}

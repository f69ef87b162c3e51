/*
 * Implements OverlayConfig but declares no members of its own.
 */
package io.wondrous.sns.challenges.realtime.overlayservice

import io.wondrous.sns.overlays.OverlayConfig

class ChallengesDefaultOverlayConfig : OverlayConfig {

}

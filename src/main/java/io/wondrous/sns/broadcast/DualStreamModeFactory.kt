/*
 * Builds a dual stream mode that is active only when enabled and hasSubs both hold; the Unit
 * argument is ignored.
 */
package io.wondrous.sns.broadcast

internal object DualStreamModeFactory :
    Function5<Boolean, Boolean, Unit, String, String, DualStreamMode> {

    override fun invoke(
        enabled: Boolean,
        hasSubs: Boolean,
        unit: Unit,
        defaultProfile: String,
        hdProfile: String,
    ) = DualStreamMode(enabled && hasSubs, defaultProfile, hdProfile)
}

/*
 * Returns the Boolean unchanged, for use as a pass-through function.
 */
package io.wondrous.sns.miniprofile

internal object MinExperienceEnabledIdentity : (Boolean) -> Boolean {

    override operator fun invoke(enabled: Boolean): Boolean {
        return enabled
    }
}

/*
 * Identity function on Boolean that returns whatever value it receives.
 */
package io.wondrous.sns.miniprofile

internal object OpenStreamerProfileIdentity :
    (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = it
}

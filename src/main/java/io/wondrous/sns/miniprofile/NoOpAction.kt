/*
 * A shared callback that does nothing, for places where an action is required.
 */
package io.wondrous.sns.miniprofile

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

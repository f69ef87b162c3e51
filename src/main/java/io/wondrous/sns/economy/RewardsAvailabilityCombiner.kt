/*
 * Rewards count as available if either source reports them available.
 */
package io.wondrous.sns.economy

internal object RewardsAvailabilityCombiner : (Boolean, Boolean) -> Boolean {

    override fun invoke(available: Boolean, availableFromProviders: Boolean) = available || availableFromProviders
}

/*
 * As a filter predicate, lets only true values through unchanged.
 */
package io.wondrous.sns.nextguest

internal object JoinTooltipFilter : (Boolean) -> Boolean {

    override fun invoke(it: Boolean) = it
}

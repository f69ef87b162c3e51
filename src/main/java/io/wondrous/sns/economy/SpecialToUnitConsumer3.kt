package io.wondrous.sns.economy

/**
 * Takes any value, performs no work and simply returns Unit.
 */
object SpecialToUnitConsumer3 : (Any) -> Unit {
    // no op
    override fun invoke(t: Any) {}

}

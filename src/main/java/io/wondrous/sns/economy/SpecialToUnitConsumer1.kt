package io.wondrous.sns.economy

/**
 * Accepts any value and discards it, doing nothing and returning Unit.
 */
object SpecialToUnitConsumer1 : (Any) -> Unit {

    override fun invoke(t: Any) {
        //no op
    }

}

package io.wondrous.sns.feed2

/**
 * Maps any value to Unit when only its arrival matters.
 */
private object SpecialToUnit : ((Any) -> Unit) {
    override fun invoke(it: Any) {
        // the value is discarded; only the Unit result is used
    }
}

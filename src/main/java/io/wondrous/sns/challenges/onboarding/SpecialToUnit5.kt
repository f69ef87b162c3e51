package io.wondrous.sns.challenges.onboarding

/**
 * Parameter type Any excludes null, so nullable values must be unwrapped first.
 */
object SpecialToUnit5 : (Any) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: Any) {
        // Discards the value, mapping it to Unit.
    }
}

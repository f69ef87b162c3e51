package io.wondrous.sns.nextguest

/**
 * Returns its input unchanged; as a filter it keeps only true values.
 */
internal object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = it
}

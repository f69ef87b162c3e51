package io.wondrous.sns.broadcast

object BooleanIdentity {

    /**
     * Returns the flag unchanged, so as a filter it keeps only true values.
     */
    operator fun invoke(flag: Boolean): Boolean = flag

}

package io.wondrous.sns.nextguest

/**
 * Accepts counts above zero; zero and every negative value give false.
 */
private object PositiveCountCheck : (Int) -> Boolean {
    override fun invoke(count: Int): Boolean {
        return count > 0
    }

}

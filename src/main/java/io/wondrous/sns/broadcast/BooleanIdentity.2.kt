package io.wondrous.sns.broadcast

/**
 * Identity on Boolean: true stays true and false stays false.
 */
internal object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(enabled: Boolean): Boolean = enabled
}

/*
 * Shared base for self-typed builders, so message() returns the concrete builder and calls can be
 * chained.
 */
package sns.payments.purchase

abstract class BaseBuilder<T, B : BaseBuilder<T, B>> {

    protected var builderMessage: CharSequence? = null

    @Suppress("UNCHECKED_CAST")
    fun message(message: CharSequence): B {
        builderMessage = message
        return this as B
    }

    abstract fun build(): T
}

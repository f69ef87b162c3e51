/*
 * Generic lambda helpers: identity, constant, a predicate widened to accept null, and one step of
 * a null-aware hash.
 */
package sns.option.utils

@Suppress("NOTHING_TO_INLINE")
inline fun <T> identity(): (T) -> T = { it }


@Suppress("NOTHING_TO_INLINE")
inline fun <P1, T> constant(t: T): (P1) -> T = { t }


/**
 * A null argument yields false without calling the wrapped predicate.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> ((T) -> Boolean).mapNullable(): (T?) -> Boolean = { o -> if (o != null) this(o) else false }


/**
 * For null the seed i is returned unchanged and f is not called; otherwise f combines i with the
 * value's hashCode.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> T?.hashCodeForNullable(i: Int, f: (Int, Int) -> Int): Int = if (this != null) f(i, this.hashCode()) else i

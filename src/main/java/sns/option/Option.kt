package sns.option

/**
 * A value that may be absent: [Some] holds a value (which may itself be null), [None] holds nothing.
 * Used where a stream or a field needs to tell "no value" apart from a value, since Rx streams
 * cannot carry null.
 */
sealed class Option<out T> {

    /** True when no value is held; Kotlin callers may read it as a property too. */
    @get:JvmName("isEmptyValue")
    val isEmpty: Boolean
        get() = this === None

    /** True when a value is held; Kotlin callers may read it as a property too. */
    @get:JvmName("isDefinedValue")
    val isDefined: Boolean
        get() = this !== None

    fun isEmpty(): Boolean = isEmpty

    fun isDefined(): Boolean = isDefined

    fun nonEmpty(): Boolean = isDefined

    /** The held value; throws [NoSuchElementException] on [None]. */
    abstract fun get(): T

    fun orNull(): T? = if (this is Some) value else null

    fun getOrNull(): T? = orNull()

    fun <R> map(f: (T) -> R): Option<R> = if (this is Some) Some(f(value)) else None

    fun filter(predicate: (T) -> Boolean): Option<T> = if (this is Some && predicate(value)) this else None

    object None : Option<Nothing>() {
        override fun get(): Nothing = throw NoSuchElementException("Option.None has no value")

        override fun toString(): String = "None"
    }

    data class Some<out T>(val value: T) : Option<T>() {
        override fun get(): T = value

        override fun toString(): String = "Some($value)"
    }

    companion object {
        @JvmStatic
        fun <T> empty(): Option<T> = None

        @JvmStatic
        fun <T> none(): Option<T> = None

        @JvmStatic
        fun <T> of(t: T): Option<T> = Some(t)

        /** A null value gives [None]. */
        @JvmStatic
        fun <T> ofNullable(t: T?): Option<T> = if (t == null) None else Some(t)
    }
}

/** A null receiver gives [Option.None], anything else [Option.Some]. */
fun <T> T?.toOption(): Option<T> = if (this == null) Option.None else Option.Some(this)

inline fun <T> Option<T>.getOrElse(default: () -> T): T = if (this is Option.Some) value else default()

inline fun <T> Option<T>.orElse(alternative: () -> Option<T>): Option<T> = if (this is Option.Some) this else alternative()

/** The first element, or [Option.None] when there is none. */
fun <T> Iterable<T>.firstOption(): Option<T> {
    val iterator = iterator()
    return if (iterator.hasNext()) Option.Some(iterator.next()) else Option.None
}

package io.wondrous.sns.util.extensions

import android.graphics.Color
import androidx.annotation.ColorInt

fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * Runs [block] only when both values are non-null; null otherwise.
 */
inline fun <T1 : Any, T2 : Any, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? =
    if (p1 != null && p2 != null) block(p1, p2) else null

@JvmName("safeLetReceiver")
inline fun <T1 : Any, T2 : Any, R> T1?.safeLet(p2: T2?, block: (T1, T2) -> R): R? = safeLet(this, p2, block)

/**
 * [value] when [condition] holds, else null.
 */
fun <T> then(condition: Boolean, value: T): T? = if (condition) value else null

/**
 * True when this list holds an item that [previous] does not.
 */
fun <T> List<T>.isNewItemAdded(previous: List<T>): Boolean = any { it !in previous }

@JvmName("isNewItemAddedTo")
fun <T> isNewItemAdded(items: List<T>, previous: List<T>): Boolean = items.isNewItemAdded(previous)

/**
 * The color of a "#RRGGBB" or "#AARRGGBB" string; transparent for null.
 */
@ColorInt
fun String?.toColor(): Int = this?.let { Color.parseColor(it) } ?: Color.TRANSPARENT

/**
 * The English ordinal of this position: 1st, 2nd, 3rd, 4th, ..., 11th, 12th, 13th, 21st.
 */
fun Int.getPositionOrdinal(): String {
    val suffix = when {
        this % 100 in 11..13 -> "th"
        this % 10 == 1 -> "st"
        this % 10 == 2 -> "nd"
        this % 10 == 3 -> "rd"
        else -> "th"
    }
    return "$this$suffix"
}

/**
 * A copy of this list with every item matching [predicate] replaced by [newValue].
 */
fun <T> List<T>.replace(newValue: T, predicate: (T) -> Boolean): List<T> =
    map { if (predicate(it)) newValue else it }

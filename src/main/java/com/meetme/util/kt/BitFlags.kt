/*
 * Each pair first clears its flag's bits and then sets them if true, so later pairs win. For
 * example, 0b11.setBitFlags(0b01 to false) gives 0b10.
 */
@file:JvmName("BitFlags")

package com.meetme.util.kt

fun bitFlagsOf(vararg flags: Pair<Int, Boolean>): Int =
    flags.fold(0) { acc, (flag, set) -> acc and flag.inv() or (if (set) flag else 0) }

fun Int.setBitFlags(vararg flags: Pair<Int, Boolean>): Int {
    return flags.fold(this) { acc, (flag, set) -> acc and flag.inv() or (if (set) flag else 0) }
}

/**
 * True if any bit of flag is set, so 0b100.hasBitFlag(0b110) is true.
 */
fun Int.hasBitFlag(flag: Int): Boolean =
    this and flag != 0

fun Int.setBitFlag(flag: Int, set: Boolean): Int =
    this and flag.inv() or (if (set) flag else 0)

@file:JvmName("UnsignedInts")

package unnamed

/** The value read as an unsigned 32-bit number, in decimal: how the streaming engine's uids are sent. */
fun fromUnsignedInt(value: Int): String = Integer.toUnsignedString(value)

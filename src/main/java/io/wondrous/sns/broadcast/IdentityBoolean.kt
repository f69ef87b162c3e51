/*
 * Returns its Boolean input unchanged, so as a filter it passes only true.
 */
package io.wondrous.sns.broadcast

internal val identityBoolean: (Boolean) -> Boolean = { it }

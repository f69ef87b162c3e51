/*
 * Discards its argument of any type, producing only Unit.
 */
package io.wondrous.sns.broadcast

internal val discardToUnit3: (Any) -> Unit = {}

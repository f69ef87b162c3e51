/*
 * Maps any incoming value to Unit, keeping no data from it.
 */
package io.wondrous.sns.broadcast

internal val discardToUnit4: (Any) -> Unit = {}

/*
 * Pairs each boolean with the uid fixed at construction, uid first.
 */
package io.wondrous.sns.broadcast

internal class HdViewerPairUid(
    private val uid: Int
) : (Boolean) -> Pair<Int, Boolean> {
    override fun invoke(it: Boolean) = uid to it
}

package io.wondrous.sns.feed2

import androidx.annotation.Px

/**
 * How [SpaceItemDecoration] spaces the items of a list: across the list every item gets both
 * margins; along it every item gets the leading margin and only the last item the trailing one, so
 * neighbours are one margin apart. Open, so a list can space its items its own way.
 */
open class SpaceItemDecorationStrategy {

    @Px
    open fun getLeftMargin(isHorizontal: Boolean, position: Int, @Px margin: Int): Int = margin

    @Px
    open fun getRightMargin(isHorizontal: Boolean, numItems: Int, position: Int, @Px margin: Int): Int =
        if (!isHorizontal || isLast(numItems, position)) margin else 0

    @Px
    open fun getTopMargin(isHorizontal: Boolean, position: Int, @Px margin: Int): Int = margin

    @Px
    open fun getBottomMargin(isHorizontal: Boolean, numItems: Int, position: Int, @Px margin: Int): Int =
        if (isHorizontal || isLast(numItems, position)) margin else 0

    private fun isLast(numItems: Int, position: Int) = position == numItems - 1
}

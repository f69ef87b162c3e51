package unnamed

/**
 * [GridSpacingItemDecoration] with named spacing arguments: horizontal and vertical spacing over
 * spanCount columns, around the edges too with includeEdge, rows only with isVerticalOnly.
 */
open class GridSpacingDecoration(
    horizontalSpacing: Int,
    verticalSpacing: Int,
    spanCount: Int,
    includeEdge: Boolean,
    isVerticalOnly: Boolean
) : GridSpacingItemDecoration(horizontalSpacing, verticalSpacing, spanCount, includeEdge, isVerticalOnly)

package com.belranix.android.activities.points

import dagger.Subcomponent

/**
 * The points screen's graph, a child of its activity's component.
 */
@Subcomponent
interface PointsComponent {
    fun inject(activity: PointsActivity)
}

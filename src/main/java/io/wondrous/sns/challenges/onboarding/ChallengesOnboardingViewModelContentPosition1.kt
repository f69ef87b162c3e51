/*
 * Takes a RectF's top-left corner as an integer Point; toInt truncates, so (12.7, 3.9) becomes
 * (12, 3).
 */
package io.wondrous.sns.challenges.onboarding

import android.graphics.Point
import android.graphics.RectF

internal object ChallengesOnboardingViewModelContentPosition1: Function1<RectF, Point> {
    override fun invoke(p1: RectF): Point {
        val it = p1
        return Point(it.left.toInt(), it.top.toInt())
    }
}

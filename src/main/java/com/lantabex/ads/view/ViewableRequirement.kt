package com.lantabex.ads.view

import android.view.View

/**
 * A condition a view must meet to count as viewable, checked as the view is laid out and drawn.
 */
abstract class ViewableRequirement {

    abstract fun satisfied(v: View): Boolean

    companion object {
        /**
         * A requirement met only when every one of [requirements] is met.
         */
        @JvmStatic
        fun allOf(vararg requirements: ViewableRequirement): ViewableRequirement =
            CompositeViewableRequirements(*requirements)
    }
}

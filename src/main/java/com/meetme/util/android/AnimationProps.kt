/*
 * Exposes a View's width and height as animatable Int properties. Setting one writes the size into
 * the view's layout params, while reading one returns the last measured size.
 */
package com.meetme.util.android

import android.util.Property
import android.view.View
import kotlin.jvm.JvmField

object AnimationProps {
    @JvmField
    val WIDTH: Property<View, Int> = object : IntProperty<View>("width") {
        override fun setValue(target: View, value: Int) {
            // Assigning the mutated params back through setLayoutParams is what asks the view to
            // lay out again.
            target.layoutParams = target.layoutParams.apply { width = value }
        }

        // This may lag behind a value just set until the next layout pass has measured the view.
        override fun get(target: View) = target.measuredWidth
    }

    @JvmField
    val HEIGHT: Property<View, Int> = object : IntProperty<View>("height") {
        override fun setValue(target: View, value: Int) {
            target.layoutParams = target.layoutParams.apply { height = value }
        }

        override fun get(target: View) = target.measuredHeight
    }
}

@file:JvmName("SnsMaterialThemeKt")

package io.wondrous.sns.theme.material

import android.os.Parcelable
import android.view.LayoutInflater
import androidx.customview.view.AbsSavedState
import com.google.android.material.button.MaterialButton

/**
 * Whether this inflater creates a [MaterialButton] for a plain `Button` tag.
 */
@Throws(ClassNotFoundException::class)
fun LayoutInflater.isMaterial(): Boolean =
    null != (factory2?.onCreateView(null, "Button", context, null)
        ?: factory?.onCreateView("Button", context, null)) as? MaterialButton

/**
 * Whether this saved state belongs to a Material component, judged by its class name.
 */
fun Parcelable.isMaterialState(): Boolean {
    // A state that is not an AbsSavedState is never Material. Over 10 shared characters means at
    // least 11, and "com.google." is exactly 11, so any class under com.google passes.
    return if (this !is AbsSavedState) false else when {
        javaClass.name.startsWith("com.google.android.material") -> true
        // A class sharing a longer package prefix with MaterialButton counts as Material too.
        else -> javaClass.name
            .commonPrefixWith(MaterialButton::class.java.name).length > 10
    }
}

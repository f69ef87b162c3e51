package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.HasChildren

/**
 * Formats has-children values of a profile for display.
 */
interface SnsHasChildrenFormatter {
    fun formatHasChildren(context: Context, hasChildren: HasChildren): CharSequence
}

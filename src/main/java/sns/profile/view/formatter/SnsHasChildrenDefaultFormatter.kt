/*
 * Turns a has-children value into its localized label through one string resource per value; the
 * two "yes" values get separate labels for living with the profile owner or elsewhere.
 */
package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.data.model.HasChildren

import sns.profile.view.R

/**
 * Default formatter for [HasChildren]
 */
open class SnsHasChildrenDefaultFormatter : SnsHasChildrenFormatter {

    override fun formatHasChildren(context: Context, hasChildren: HasChildren): CharSequence {
        // The when is exhaustive with no else branch, so a new constant must be mapped before this
        // compiles.
        return context.getString(
            when (hasChildren) {
                HasChildren.NOT_SPECIFIED -> R.string.sns_profile_edit_prefer_not_to_say
                HasChildren.NO -> R.string.sns_profile_has_children_no
                HasChildren.YES_LIVE_WITH_ME -> R.string.sns_profile_has_children_yes_with_me
                HasChildren.YES_LIVES_ELSEWHERE -> R.string.sns_profile_has_children_yes_elsewhere
            }
        )
    }
}

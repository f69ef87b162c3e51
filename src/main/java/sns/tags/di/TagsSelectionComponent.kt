package sns.tags.di

import sns.tags.selection.TagsSelectionFragment

/**
 * Injects the tags selection screen.
 */
internal interface TagsSelectionComponent {
    fun inject(fragment: TagsSelectionFragment)
}

package sns.tags.di

import sns.tags.selection.TagsSelectionFragment

/**
 * Injects the tags selection screen.
 */
interface TagsSelectionComponent {
    fun inject(fragment: TagsSelectionFragment)
}

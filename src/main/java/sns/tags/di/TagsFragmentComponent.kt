package sns.tags.di

import androidx.fragment.app.Fragment

/**
 * The tags graph of one fragment (see TagsComponent.fragmentComponent).
 */
internal abstract class TagsFragmentComponent {

    /** A new graph for the tags selection screen hosted by this fragment. */
    abstract fun tagsSelection(): TagsSelectionComponent

    interface Factory {
        fun create(fragment: Fragment): TagsFragmentComponent
    }
}

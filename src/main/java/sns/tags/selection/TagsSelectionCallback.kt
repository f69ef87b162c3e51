package sns.tags.selection

/**
 * The selection screen's side of [TagsAdapter]: whether another tag may be selected, and a call
 * after each change of the selection.
 */
internal interface TagsSelectionCallback {

    val canSelectMoreTags: Boolean

    fun onTagSelectionChanged()
}

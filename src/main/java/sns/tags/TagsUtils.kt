/*
 * Resolves the tags dependency graph from a Context and derives per-fragment and selection
 * subcomponents from it, so a fragment must be attached before asking.
 */
package sns.tags

import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.services.AndroidServiceLocator
import sns.tags.di.TagsComponent
import sns.tags.di.TagsFragmentComponent
import sns.tags.di.TagsSelectionComponent

internal fun Fragment.fragmentComponent(): TagsFragmentComponent {
    return requireContext().tagsComponent().fragmentComponent().create(this)
}

internal fun Context.tagsComponent(): TagsComponent {
    val uniqueServiceToken = TagsComponent::class.java.simpleName
    // The service locator is tried first, and the system-service lookup runs only when it is
    // absent or holds no component.
    AndroidServiceLocator.from(this)?.findService(TagsComponent::class.java)
        ?.let { return it }

    when (val systemService = this.getSystemService(uniqueServiceToken)) {
        is TagsComponent -> return systemService
        else -> error("Application must make ${TagsComponent::class.java.simpleName} available via getSystemService or SnsServiceLocator")
    }
}

internal fun Fragment.tagsSelectionComponent(): TagsSelectionComponent {
    return fragmentComponent().tagsSelection()
}

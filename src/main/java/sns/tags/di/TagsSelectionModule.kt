/*
 * Supplies the selection screen's dependencies, mostly read from the fragment's argument Bundle
 * under fixed keys. Each argument provider calls requireArguments, which throws if no arguments
 * were set. The view model is scoped to the fragment.
 */
package sns.tags.di

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import kotlin.jvm.JvmStatic
import sns.tags.R
import sns.tags.data.TagsSource
import sns.tags.data.model.Tag
import sns.tags.selection.TagsSelectionViewModel
import unnamed.ViewModelFactory

internal object TagsSelectionModule {

    private const val ARG_PRESELECTED_TAGS = "TagsSelectionFragment.ARG_PRESELECTED_TAGS"
    private const val ARG_SOURCE = "TagsSelectionFragment.ARG_SOURCE"
    private const val ARG_MAX_SELECTABLE_TAGS = "TagsSelectionFragment.ARG_MAX_SELECTABLE_TAGS"

    @ViewModel
    @JvmStatic
    fun providesTagsViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): TagsSelectionViewModel {
        // Scoping to the fragment returns the same instance for as long as that fragment's
        // ViewModelStore lives.
        return ViewModelProvider(fragment, factory).get(TagsSelectionViewModel::class.java)
    }

    @JvmStatic
    fun providesTheme(): SnsTheme = SnsFeatureTheme(R.attr.snsStreamerTagsTheme, R.style.Sns_Tags_ThemeOverlay)

    @JvmStatic
    fun providesPreselectedTags(fragment: Fragment): List<Tag> {
        // Entries that are not a Tag are dropped, and a missing array yields an empty list.
        return fragment.requireArguments().getParcelableArray(ARG_PRESELECTED_TAGS)
            ?.mapNotNull { parcelable -> parcelable as? Tag }
            ?: emptyList()
    }

    @JvmStatic
    fun providesSource(fragment: Fragment): TagsSource {
        // A missing value or one that is not a TagsSource throws IllegalArgumentException.
        return fragment.requireArguments().getSerializable(ARG_SOURCE) as? TagsSource
            ?: throw IllegalArgumentException("Supplied source is not of type TagSource")
    }

    @Named(ARG_MAX_SELECTABLE_TAGS)
    fun providesMaxSelectableTags(fragment: Fragment): Int {
        // Bundle.getInt returns 0 when the key is absent.
        return fragment.requireArguments().getInt(ARG_MAX_SELECTABLE_TAGS)
    }
}

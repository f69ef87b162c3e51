/*
 * Shows a view-more control that opens the user's photos, and hides the module when the view model
 * reports no photos. A tap on the control goes to the view model, whose navigation stream emits
 * photo params. The fragment passes those params to the photo navigator, if one was injected.
 */
package io.wondrous.sns.profile.modular.modules.photoall

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import javax.inject.Inject
import io.wondrous.sns.photo.SnsPhotoNavigator
import androidx.navigation.fragment.findNavController
import kotlin.jvm.JvmField
/**
 * The profile module that opens all the user's photos; hidden when the user has none.
 */
class SnsProfilePhotoViewMoreFragment : SnsThemedFragment(), SnsInjectable<SnsProfilePhotoViewMoreFragment> {

    @Inject
    lateinit var viewModel: SnsProfilePhotoViewMoreViewModel

    @JvmField
    @Inject
    var photosNavigator: SnsPhotoNavigator? = null

    override var injector: SnsInjector<SnsProfilePhotoViewMoreFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfilePhotoViewMore.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        injector.inject(this)
        // Injection happens before super.onAttach, so viewModel is set before onViewCreated reads
        // it.
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_photo_view_more_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set before the observers, but a tap only reaches the view model; nothing
        // here navigates until navigateToPhotos emits.
        view.findViewById<View>(R.id.sns_profile_photos_view_more).setOnClickListener { viewModel.onViewMoreClicked() }
        LiveDataUtils.observe(viewModel.hasPhotos, viewLifecycleOwner) { hasPhotos ->
            view.visibility = if (hasPhotos) View.VISIBLE else View.GONE
        }
        LiveDataUtils.observe(viewModel.navigateToPhotos, viewLifecycleOwner) {
            // With no photo navigator, photo navigation events are dropped.
            photosNavigator?.navigateToPhoto(requireContext(), findNavController(), it)
        }
    }
}

/*
 * Shows one of the profile user's photos and opens the photo viewer when it is tapped. The view
 * model emits an optional photo for the configured position, which sets the module's visibility
 * and loads the large image. A tap goes to the view model, which answers with photo params on its
 * navigation stream. The fragment hands those params to the photo navigator if one was injected.
 */
package io.wondrous.sns.profile.modular.modules.photo.single

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.photo.SnsPhotoNavigator
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import javax.inject.Inject
import kotlin.jvm.JvmField

/**
 * The profile module of one of the user's photos; hidden when the user has no photo there.
 */
class SnsProfilePhotoSingleFragment : SnsThemedFragment(), SnsInjectable<SnsProfilePhotoSingleFragment> {

    @Inject
    lateinit var viewModel: SnsProfilePhotoSingleViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @JvmField
    @Inject
    var photosNavigator: SnsPhotoNavigator? = null

    override var injector: SnsInjector<SnsProfilePhotoSingleFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfilePhotoSingle.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_photo_single_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val photoView = view.findViewById<ImageView>(R.id.sns_profile_photo)
        // The click only notifies the view model; navigation happens when navigateToPhotos emits.
        photoView.setOnClickListener { viewModel.onPhotoClicked() }
        LiveDataUtils.observe(viewModel.photo, viewLifecycleOwner) { photo ->
            view.visibility = if (photo.isDefined()) View.VISIBLE else View.GONE
            // No image is loaded when the option is empty, so the image view keeps whatever it
            // showed before while the module is hidden.
            photo.orNull()?.let { imageLoader.loadImage(it.large, photoView, SnsImageLoader.Options.DEFAULT) }
        }
        LiveDataUtils.observe(viewModel.navigateToPhotos, viewLifecycleOwner) {
            // With no photo navigator, photo navigation events are dropped.
            photosNavigator?.navigateToPhoto(requireContext(), findNavController(), it)
        }
    }
}

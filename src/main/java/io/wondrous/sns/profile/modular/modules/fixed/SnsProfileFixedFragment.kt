/*
 * Shows the profile header with the user's photo, name and a favorite toggle. The profile stream
 * sets the name and loads the large photo, and the favorite stream sets the toggle's selected
 * state. A press disables the toggle and asks for the opposite of its current selection. The
 * toggle is enabled again when a new favorite value arrives, or when the request fails, in which
 * case a retry toast also shows.
 */
package io.wondrous.sns.profile.modular.modules.fixed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import unnamed.ToastHelper
import javax.inject.Inject

/**
 * The header of the profile that stays in place: the user's photo and name, and the favorite
 * button.
 */
class SnsProfileFixedFragment : SnsThemedFragment(), SnsInjectable<SnsProfileFixedFragment> {

    @Inject
    lateinit var viewModel: SnsProfileFixedViewModel

    /**
     * Loads the large profile picture into the photo view on each profile emission.
     */
    @Inject
    lateinit var imageLoader: SnsImageLoader

    override var injector: SnsInjector<SnsProfileFixedFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfileFixed.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_header_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val photo = view.findViewById<ImageView>(R.id.sns_profile_photo)
        val name = view.findViewById<TextView>(R.id.sns_profile_line1)
        val favorite = view.findViewById<View>(R.id.sns_profile_favorite_fab)
        LiveDataUtils.observe(viewModel.profile, viewLifecycleOwner) { profile ->
            name.text = profile.displayName ?: profile.firstName
            imageLoader.loadImage(profile.profilePicLarge, photo, SnsImageLoader.Options.DEFAULT)
        }
        LiveDataUtils.observe(viewModel.isFavorite, viewLifecycleOwner) { isFavorite ->
            favorite.isSelected = isFavorite
            // Re-enabled here because a successful change arrives through this stream, not through
            // a separate callback.
            favorite.isEnabled = true
        }
        favorite.setOnClickListener {
            it.isEnabled = false
            // Uses the selection from before the change; for example, a selected toggle sends
            // false to unfollow. The selection itself only changes when the result arrives.
            viewModel.onFavoriteClicked(!it.isSelected)
        }
        LiveDataUtils.observe(viewModel.favoriteError, viewLifecycleOwner) {
            favorite.isEnabled = true
            ToastHelper.show(requireContext(), sns.core.R.string.sns_error_occurred_try_again)
        }
    }
}

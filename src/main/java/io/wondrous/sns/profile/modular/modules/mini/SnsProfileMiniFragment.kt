/*
 * Shows a compact profile as a single RecyclerView list built from a ConcatAdapter. After
 * injection in onAttach, onViewCreated creates the empty merged adapter, then each profileConfigs
 * emission appends an optional overflow card, a fresh photos adapter and a details view sized to
 * the remaining screen width. Photo taps go to the view model, which answers through
 * navigateToPhotosSubject so the fragment opens the photo viewer, while a tap on the details opens
 * the full profile. SingleViewAdapter lets a plain view sit in the merged list as one item.
 */
package io.wondrous.sns.profile.modular.modules.mini

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.os.toDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.nav.findPrimaryNavController
import io.wondrous.sns.photo.SnsPhotoNavigator
import io.wondrous.sns.profile.ProfileParams
import io.wondrous.sns.profile.SnsProfileNavigator
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.modules.mini.adapter.MiniProfileFragmentImageClickListener
import io.wondrous.sns.profile.modular.modules.mini.adapter.SnsProfileMiniImagesAdapter
import io.wondrous.sns.profile.modular.modules.mini.view.SnsProfileMiniDetailsLayout
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import androidx.recyclerview.widget.ConcatAdapter

class SnsProfileMiniFragment : SnsThemedFragment(), SnsInjectable<SnsProfileMiniFragment> {

    @Inject
    lateinit var viewModel: SnsProfileMiniViewModel

    @Inject
    lateinit var profileNavigator: SnsProfileNavigator

    /**
     * Nullable, so when no navigator is injected the photos observer's safe call skips navigation.
     */
    @JvmField
    @Inject
    var photosNavigator: SnsPhotoNavigator? = null

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Assigned by setupImagesAdapter during each configs emission; the adapter created last is the
     * one that receives submitList.
     */
    private lateinit var imagesAdapter: SnsProfileMiniImagesAdapter
    private lateinit var mergeAdapter: ConcatAdapter
    private lateinit var recyclerView: RecyclerView

    companion object {
        /**
         * Puts params into the arguments bundle, where SnsProfileMini.Module.providesArgs reads
         * them back during injection.
         */
        @JvmStatic
        fun newInstance(params: SnsProfileMiniArgs) = SnsProfileMiniFragment().apply {
            arguments = params.toDataArgs()
        }
    }

    /**
     * Built on first use from the modular component; as a var it can be replaced before onAttach
     * calls it.
     */
    override var injector: SnsInjector<SnsProfileMiniFragment> by Delegates.settableLazy {
        SnsInjector { component(this).mini().inject(this) }
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so viewModel and the navigators are set before any later
        // lifecycle callback uses them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_profile_mini_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The merged adapter must exist before the observers below append sections to it.
        setupProfileMiniMergeAdapter(view)

        // Sections are appended in a fixed order per emission: the overflow card first when
        // enabled, then the photos, then the details view; nothing added earlier is removed here.
        LiveDataUtils.observe(viewModel.profileConfigs, viewLifecycleOwner) { (profile, filteredImages, maxPillsToShow, batchPhotoCardEnabled) ->
            if (batchPhotoCardEnabled) { mergeAdapter.addView(createOverflowItemView(), R.id.sns_profile_mini_overflow_card) }
            mergeAdapter.addAdapter(setupImagesAdapter())
            mergeAdapter.addView(setupProfileDetailsView(profile, maxPillsToShow), R.id.sns_profile_mini_details)

            // Feeds the photos to the adapter created just above in this same emission.
            imagesAdapter.submitList(filteredImages)
        }

        LiveDataUtils.observe(viewModel.navigateToPhotosSubject, viewLifecycleOwner) {
            // Uses the fragment's own nav controller, whereas navigateToProfile uses the
            // activity's primary one.
            photosNavigator?.navigateToPhoto(requireContext(), findNavController(), it)
        }
    }

    private fun createOverflowItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.sns_profile_mini_image_overflow_view, recyclerView, false).apply {
            setOnClickListener { viewModel.onProfileImageOverflowClicked() }
        }
    }

    private fun navigateToProfile(profile: Profile) {
        // The !! throws if toTmgUserId returns null for the profile's id.
        profileNavigator.navigateToProfile(
            requireContext(), requireActivity().findPrimaryNavController(),
            ProfileParams(TmgUserId.toTmgUserId(profile.tmgUserId)!!))
    }

    private fun setupImagesAdapter(): SnsProfileMiniImagesAdapter {
        return SnsProfileMiniImagesAdapter(requireContext(), imageLoader,
            object : MiniProfileFragmentImageClickListener {
                override fun onImageClicked(photo: ProfilePhoto, index: Int) {
                    // Only the index reaches the view model; the photo object itself is ignored.
                    viewModel.onProfileImageClicked(index)
                }
            }
        ).also { imagesAdapter = it }
    }

    private fun setupProfileDetailsView(profile: Profile, maxPillsToShow: Int): View {
        // Width left beside the first photo, its padding and the peek of the second photo
        with(resources) {
            // Example: a 1080 px wide screen with photo size 300, padding 40 and peek 60 leaves
            // 1080 - 300 - 40 - 60 = 680 px for the details.
            val detailsWidth =
                displayMetrics.widthPixels - getDimensionPixelSize(R.dimen.sns_profile_mini_photo_size) -
                    getDimensionPixelSize(R.dimen.sns_profile_mini_photos_padding) -
                    getDimensionPixelSize(R.dimen.sns_profile_mini_photos_second_peep)

            return SnsProfileMiniDetailsLayout(
                requireContext(),
                maxPillToShow = maxPillsToShow
            ).apply {
                layoutParams = ViewGroup.LayoutParams(detailsWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                setOnClickListener { navigateToProfile(profile) }
                // Fills the layout from the profile, with pills capped by maxPillToShow.
                setupUIForProfile(profile)
            }
        }
    }

    private fun setupProfileMiniMergeAdapter(view: View) {
        recyclerView = view.findViewById<RecyclerView>(R.id.sns_profile_mini_rv).also { rv ->
            mergeAdapter = ConcatAdapter().also {
                // Attaching the still empty ConcatAdapter lets later addAdapter calls show up in
                // the list.
                rv.adapter = it
            }
        }
    }
}

/**
 * Adds [view] to the merged list as one item of its own, with [viewType] as its view type.
 */
private fun ConcatAdapter.addView(view: View, viewType: Int) {
    addAdapter(SingleViewAdapter(view, viewType))
}

/**
 * An adapter of exactly one item: the given view.
 */
private class SingleViewAdapter(
    private val view: View,
    private val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always exactly one item, so the wrapped view occupies a single position in the merged list.
     */
    override fun getItemCount() = 1

    /**
     * Reports the caller's id as the view type of that one position.
     */
    override fun getItemViewType(position: Int) = viewType

    /**
     * Every holder wraps the one stored view; nothing is inflated here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(view) {}

    /**
     * Nothing to bind, since the view was fully set up before it was added.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}

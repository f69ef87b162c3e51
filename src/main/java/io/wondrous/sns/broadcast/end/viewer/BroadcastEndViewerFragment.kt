/*
 * Builds the screen a viewer sees when a broadcast ends: a header for the streamer with follow,
 * avatar, name, close, next or subscribe controls, and a three-column grid that joins top gifters
 * and suggested broadcasts. Clicks are passed to BroadcastEndViewerViewModel or
 * SuggestedViewModel, and their LiveData outputs drive visibility, adapter contents, dialogs,
 * snackbars and navigation. The BroadcastCallback is looked up when the fragment attaches and
 * handles closing, moving to the next broadcast, the snackbar anchor and the streamer profile.
 * Views and observers are all wired in onViewCreated, and the navigator is built in onCreate.
 */
package io.wondrous.sns.broadcast.end.viewer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.meetme.util.OptionalBoolean
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.broadcast.end.SuggestedViewModel
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerItemDecoration
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerSuggestionsAdapter
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerSuggestionsHeaderAdapter
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerTopGiftersAdapter
import io.wondrous.sns.broadcast.end.viewer.adapter.BroadcastEndViewerTopGiftersHeaderAdapter
import io.wondrous.sns.broadcast.end.viewer.dialog.BroadcastEndViewerAllViewersDialog
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.util.navigation.LiveBroadcastNavigator
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Inject
import sns.core.R
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigatorExtension
import sns.live.subs.nav.SubscriptionParams
import unnamed.ConcatAdapter2
import unnamed.DimensionUtils
import sns.common.ui.R as CommonR

class BroadcastEndViewerFragment : SnsDaggerFragment<BroadcastEndViewerFragment>() {

    @Inject
    lateinit var appSpecificMethods: SnsAppSpecifics

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var navFactory: NavigationController.Factory

    @ViewModel @Inject
    lateinit var viewModel: BroadcastEndViewerViewModel

    @ViewModel
    @Inject
    lateinit var suggestedViewModel: SuggestedViewModel

    @Inject
    lateinit var liveBroadcastNavigator: LiveBroadcastNavigator

    @Inject
    lateinit var features: SnsFeatures

    /**
     * Created once in onCreate from the injected factory, so reading it before onCreate throws.
     */
    private lateinit var navigator: NavigationController
    /**
     * Set only through setBroadcastCallback, either from onAttach or by the host; it must be set
     * before any close, next, suggestion click, snackbar or mini profile, or the lateinit read
     * throws.
     */
    private lateinit var callback: BroadcastCallback

    override fun createInjector(): SnsInjector<BroadcastEndViewerFragment> =
        SnsInjector { fragmentComponent().broadcastEndViewerComponent().inject(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When no callbacks are found, nothing is set here and the host has to call
        // setBroadcastCallback itself.
        findBroadcastCallbacks()?.also(this@BroadcastEndViewerFragment::setBroadcastCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = navFactory.create(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.sns_broadcast_end_viewer_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the status bar height to the top padding so content starts below it, for example
        // 16px plus a 72px bar gives 88px. The view is freshly inflated each time, so the padding
        // does not build up.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + DimensionUtils.getStatusBarHeight(resources),
            view.paddingRight,
            view.paddingBottom
        )

        val followStreamerButton = view.findViewById<ToggleButton>(R.id.sns_follow)
        // The click only asks the view model to toggle; the checked state is then set from
        // followStreamerButtonStateChanged below.
        followStreamerButton.setOnClickListener { viewModel.toggleStreamerFollow() }
        observe(viewModel.followStreamerButtonVisibility) { isVisible -> followStreamerButton.setVisible(isVisible) }
        observe(viewModel.followStreamerButtonStateChanged) { state -> followStreamerButton.isChecked = state.isFollowing }

        val imageProfile = view.findViewById<ImageView>(R.id.sns_profileImg)
        imageProfile.setOnClickListener { viewModel.showStreamerProfile() }
        observe(viewModel.profileImage) { url -> imageLoader.loadVideoProfileAvatar(url, imageProfile, SnsImageLoader.Options.ROUNDED) }

        val tvUserName = view.findViewById<TextView>(R.id.sns_end_name_msg)
        // The name view is made visible on the first value; an absent name is passed to
        // formatFirstName as null.
        observe(viewModel.firstName) { optional -> tvUserName.isVisible = true; tvUserName.text = Profiles.formatFirstName(optional.orNull()) }

        view.findViewById<View>(R.id.sns_close_btn).setOnClickListener { callback.closeBtnClicked() }

        val nextButton = view.findViewById<View>(R.id.sns_nextBroadcastBtn)
        // The true flag is passed to the host callback, which decides what moving to the next
        // broadcast means.
        nextButton.setOnClickListener { callback.onNextBroadcast(true) }

        // If the feature is not active, let's keep on showing the next button as before
        if (features.isActive(SnsFeature.STREAMER_SUBSCRIPTIONS)) {
            val subscribeView = view.findViewById<View>(R.id.sns_subscribe)

            // This local navigator hides the field of the same name. When the extension can't be
            // built from the context, the subscribe view is hidden and the next button stays;
            // otherwise the next button is hidden and the view model decides when subscribe shows.
            when (
                val navigator = requireContext().let { SnsStreamerSubscriptionPurchaseNavigatorExtension.from(it) }
            ) {
                null -> subscribeView.isGone = true
                else -> {
                    nextButton.isGone = true

                    subscribeView.setOnClickListener {
                        viewModel.subscribeSelected()
                    }

                    observe(viewModel.showSubscribeButton) {
                        subscribeView.isVisible = it
                    }

                    observe(viewModel.navigateToSubscribe) {
                        // The emitted value becomes the first SubscriptionParams argument, and
                        // "end_stream" is passed as the second. The purchase screen uses the child
                        // fragment manager.
                        navigator.navigateToStreamerSubscriptionPurchase(
                            requireContext(),
                            childFragmentManager,
                            SubscriptionParams(it, "end_stream")
                        )
                    }
                }
            }
        }

        // Tapping the gifters header asks the view model for the all viewers dialog, which arrives
        // through showAllViewers.
        val topGifterHeaderAdapter = BroadcastEndViewerTopGiftersHeaderAdapter {
            viewModel.showAllViewers()
        }

        val topGifterAdapter = BroadcastEndViewerTopGiftersAdapter(imageLoader) { videoBroadcaster ->
            viewModel.showProfile(videoBroadcaster)
        }

        val suggestionsHeaderAdapter = BroadcastEndViewerSuggestionsHeaderAdapter()

        val suggestionsClickListener = object : BroadcastEndViewerSuggestionsAdapter.OnItemClickListener {
            override fun onFollowClicked(videoItem: VideoItem) {
                suggestedViewModel.toggleSuggestionFollow(videoItem)
            }

            override fun onItemClicked(videoItem: VideoItem) {
                // The end screen is closed through the callback before the view model is told
                // which suggestion was picked.
                callback.closeBtnClicked()
                suggestedViewModel.suggestionItemClicked(videoItem)
            }
        }
        val suggestionsAdapter = BroadcastEndViewerSuggestionsAdapter(imageLoader, suggestionsClickListener)
        // Applies the view model's current flag to the suggestions adapter each time it emits.
        observe(viewModel.isFollowButtonEnabled) { suggestionsAdapter.isFollowButtonEnabled = it }

        // Adapter order sets item positions: gifters header, gifters, suggestions header,
        // suggestions. Each pair is shown or hidden together with setAdapterEnabled.
        val mergeAdapter = ConcatAdapter2().apply {
            addAdapter(topGifterHeaderAdapter)
            addAdapter(topGifterAdapter)
            addAdapter(suggestionsHeaderAdapter)
            addAdapter(suggestionsAdapter)
        }

        view.findViewById<RecyclerView>(R.id.sns_broadcast_end_viewer_rv).apply {
            val layout = GridLayoutManager(context, SPAN_COUNT)
            layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Each position's span comes from the concatenated adapter, so each section
                // decides how many of the SPAN_COUNT columns its rows take.
                override fun getSpanSize(position: Int) = mergeAdapter.getSpanSize(position)
            }
            layoutManager = layout
            // The spacing dimension is cut to whole pixels, and it gets the same span count as the
            // layout manager so column spacing matches.
            addItemDecoration(
                BroadcastEndViewerItemDecoration(
                    resources.getDimension(R.dimen.sns_end_broadcast_suggestions_decoration_space).toInt(),
                    SPAN_COUNT
                )
            )
            adapter = mergeAdapter
        }

        // Only the first non-null value is applied, then the observer removes itself
        val topGiftersVisibility = viewModel.topGiftersVisibility
        topGiftersVisibility.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                // The value is read from the LiveData rather than the parameter; a null returns
                // before removal, so the observer keeps waiting.
                val isVisible = topGiftersVisibility.value ?: return
                topGiftersVisibility.removeObserver(this)
                mergeAdapter.setAdapterEnabled(topGifterHeaderAdapter, isVisible)
                mergeAdapter.setAdapterEnabled(topGifterAdapter, isVisible)
            }
        })

        val topGiftersData = viewModel.topGifters
        topGiftersData.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                // One-shot like the visibility above: the first non-null list fills the adapter,
                // and later updates to topGifters are not shown.
                val topGifters = topGiftersData.value ?: return
                topGiftersData.removeObserver(this)
                topGifterAdapter.setItems(topGifters)
            }
        })

        // Unlike the gifters, this is applied on every emission, so the suggestions section can be
        // turned on and off repeatedly.
        observe(viewModel.isSuggestionsEnabled) { isEnabled ->
            mergeAdapter.setAdapterEnabled(suggestionsHeaderAdapter, isEnabled)
            mergeAdapter.setAdapterEnabled(suggestionsAdapter, isEnabled)
        }

        suggestedViewModel.contentState.observe(viewLifecycleOwner) { contentState ->
            if (contentState == ContentState.EMPTY_DATA) {
                mergeAdapter.setAdapterEnabled(suggestionsHeaderAdapter, false)
                mergeAdapter.setAdapterEnabled(suggestionsAdapter, false)
            }
        }

        suggestedViewModel.data.observe(viewLifecycleOwner) { data ->
            suggestionsAdapter.submitList(data)
        }

        // Supplies the starting follow state for each suggestion; single changes then arrive
        // through suggestionFollowStateChanged.
        suggestedViewModel.suggestionsFollowStateDefault.observe(viewLifecycleOwner) { followStateMap ->
            suggestionsAdapter.setDefaultFollowStates(followStateMap)
        }

        observe(suggestedViewModel.suggestionFollowStateChanged) { state ->
            suggestionsAdapter.updateFollow(state.videoItem, state.isFollowed)
        }

        observe(viewModel.showHostAppProfile, block = this@BroadcastEndViewerFragment::showHostAppProfile)
        observe(viewModel.showMiniProfile, block = this@BroadcastEndViewerFragment::showMiniProfile)
        // The event is split into the follow flag and the first name used in the message.
        observe(viewModel.showFollowSnackBar) { (isFollowed, firstName) ->
            showFollowSnackbar(isFollowed, firstName)
        }
        observe(viewModel.showAllViewers) { allViewersRequest ->
            BroadcastEndViewerAllViewersDialog.show(requireFragmentManager(), allViewersRequest.broadcastId, allViewersRequest.userId)
        }
        observe(suggestedViewModel.suggestedViewLiveBroadcastInListParams) {
            // The second argument is passed as null; the params from the suggested view model pick
            // the broadcast.
            liveBroadcastNavigator.navigateToBroadcast(
                requireContext(),
                null,
                it
            )
        }
    }

    /**
     * For example isFollowed true with "Ann" gives the now-following string formatted with that
     * name. Undo calls toggleStreamerFollow again, which reverses the change just made. The
     * snackbar is anchored on the view the callback supplies.
     */
    private fun showFollowSnackbar(isFollowed: Boolean, firstName: String) {
        val messageRes = if (isFollowed) CommonR.string.sns_broadcast_now_following else CommonR.string.sns_broadcast_now_unfollowing
        val message = getString(messageRes, Profiles.formatFirstName(firstName))
        Snackbar.make(callback.getSnackbarView(), message, Snackbar.LENGTH_LONG)
            .setAction(CommonR.string.sns_btn_undo) { viewModel.toggleStreamerFollow() }
            .show()
    }


    /**
     * contentIfNotHandled gives the details only once. So when the host app can't open the
     * profile, the event is reset first, or showMiniProfile would get null and show nothing.
     */
    private fun showHostAppProfile(event: LiveDataEvent<out SnsUserDetails>) {
        event.contentIfNotHandled?.let {
            // Try showing host app profile
            if (!appSpecificMethods.openProfile(requireContext(), it)) {
                // If host app implementation returns false, show the sns mini profile
                showMiniProfile(event.reset()) // reset as we have handled the original event so it can be shown
            }
        }
    }

    private fun showMiniProfile(event: LiveDataEvent<out SnsUserDetails>) {
        event.contentIfNotHandled?.let {
            // The details go to the host callback with true as the second argument.
            callback.showStreamerProfile(it, true)
        }
    }

    /**
     * Called from onAttach or by the host; a later call replaces the earlier callback.
     */
    fun setBroadcastCallback(callback: BroadcastCallback) {
        this.callback = callback
    }

    companion object {

        /**
         * Bundle keys under which createInstance stores the broadcast id and follow flag.
         */
        const val ARG_BROADCAST_ID = "arg_broadcast_id"
        const val ARG_BROADCAST_IS_FOLLOWING = "arg_broadcast_is_following"

        /**
         * Column count shared by the grid layout manager and the item decoration.
         */
        const val SPAN_COUNT = 3

        /**
         * Only objectId and OptionalBoolean.isTrue are stored, so the bundle holds a plain string
         * and boolean rather than the objects passed in.
         */
        @JvmStatic
        fun createInstance(broadcast: SnsVideo, isFollowing: OptionalBoolean) =
            BroadcastEndViewerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_BROADCAST_ID, broadcast.objectId)
                    putBoolean(ARG_BROADCAST_IS_FOLLOWING, isFollowing.isTrue)
                }
            }
    }
}

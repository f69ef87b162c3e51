/*
 * Runs the screen shown before a broadcast goes live: the start button, sharing, an optional
 * stream description, streamer tips, camera flip, face-detection gating, user warning dialogs and
 * optional stream tags. Taps and text changes go to BroadcastStartViewModel, and its LiveData
 * outputs drive the views back through the observers set up in onCreate and onViewCreated.
 * Pressing start hides the whole view and asks the view model to create the broadcast. Success is
 * handed to the host's StartListener. Warning-load or acknowledge errors, and most broadcast
 * errors, show the view again; the other broadcast errors finish the activity. The streaming
 * service is bound only between onResume and onPause, and its face events decide whether the start
 * button is enabled.
 */
package io.wondrous.sns.broadcast.start

import com.meetme.util.androidx.lifecycle.LiveDataUtils.observe
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.chip.Chip
import com.meetme.broadcast.BroadcastService
import com.meetme.util.android.CustomTabs
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.viewId
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import com.selvetor.verification.model.VerificationFlowType

import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleReceiver
import io.wondrous.sns.broadcast.service.StreamingServiceProvider
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.StreamDescriptionConfig
import io.wondrous.sns.data.exception.InappropriateNameException
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.exception.OperationForbiddenException
import io.wondrous.sns.data.exception.SnsBannedException
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.model.UserWarningAcknowledgeData
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.fragments.InappropriateDescriptionDialogFragment
import io.wondrous.sns.ui.fragments.UserWarningDialogFragment
import io.wondrous.sns.util.KeyboardChangeListener
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.verification.liveness.LivenessFlowActivity

import javax.inject.Inject

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import sns.core.R
import sns.tags.data.TagsSource
import sns.tags.data.model.Tag
import sns.tags.selection.TagsSelectionFragment

import unnamed.DimensionUtils
import unnamed.KeyboardUtils

class BroadcastStartFragment : SnsDaggerFragment<BroadcastStartFragment>() {

    /**
     * Callbacks to the host; the fragment calls them only through the listener field, which
     * onAttach fills in and onDetach clears.
     */
    interface StartListener {
        fun onBroadcastCreated(broadcast: SnsVideo)
        fun onCameraFlipClicked()
    }

    /**
     * These views are bound through the viewId delegate and are only touched from click handlers
     * and observers that run once the layout has been inflated.
     */
    private val startButton: Button by viewId(R.id.sns_startBtn)

    private val shareButton: ImageButton by viewId(R.id.sns_shareBtn)

    private val warningLabelView: TextView by viewId(R.id.sns_beGoodWarningLbl)

    private val streamDescriptionEditText: EditText by viewId(R.id.stream_description_edit_text)

    private val streamDescriptionContainer: FrameLayout by viewId(R.id.stream_description_edit_text_container)

    private val streamDescriptionLabel: TextView by viewId(R.id.stream_description_view_label)

    private val streamerTipText: TextView by viewId(R.id.sns_tipTextViewStreamer)

    private val streamerTipImage: ImageView by viewId(R.id.sns_tipImageViewStreamer)

    private val tipsContainer: View by viewId(R.id.sns_tipsContainer)

    /**
     * Handed to serviceProvider.bind in onResume. When the service starts, its face events pass
     * through viewModel.faceEvents and each result goes to onFaceEvent. Inside the object, this is
     * the receiver itself, so that observation follows the receiver's lifecycle rather than the
     * fragment's.
     */
    @VisibleForTesting
    @JvmField
    val serviceReceiver = object : StreamingServiceLifecycleReceiver(this) {
        override fun onServiceStarted(service: BroadcastService) {
            viewModel.faceEvents(service.viewModel.faceEvents)
                .observe(this) { isFaceDetected -> viewModel.onFaceEvent(isFaceDetected) }
        }

        override fun onServiceStopped() {}
    }

    /**
     * Loaded once in onCreate and restarted on tipsContainer each time a face is lost.
     */
    private lateinit var faceTipAnim: Animation

    /**
     * Shows the description container only while the soft keyboard is up. It is registered in
     * onViewCreated only when shouldWatchForSoftInputMethod allows it, but it is always removed in
     * onDestroyView.
     */
    private val onKeyboardChangedListener =
        KeyboardChangeListener.OnKeyboardChangedListener { isVisible -> streamDescriptionContainer.setVisibility(if (isVisible) View.VISIBLE else View.GONE) }

    @Inject
    lateinit var appSpecificMethods: SnsAppSpecifics

    @Inject
    lateinit var broadcastTracker: BroadcastTracker

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Inject
    lateinit var snsFeatures: SnsFeatures

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var serviceProviderFactory: StreamingServiceProviderFactory

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: BroadcastStartViewModel
    /**
     * Created from the host activity in onCreate; bind and unbind follow onResume and onPause, so
     * face events arrive only while the fragment is resumed.
     */
    private lateinit var serviceProvider: StreamingServiceProvider
    /**
     * Public so a caller can set it before attach, in which case onAttach skips the target lookup.
     */
    var listener: StartListener? = null

    override fun createInjector(): SnsInjector<BroadcastStartFragment> {
        return SnsInjector { snsComponent().inject(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireNotNull throws IllegalArgumentException when neither the target nor the host
        // implements StartListener, so attaching without a listener fails fast.
        if (listener == null) {
            listener = requireNotNull(FragmentUtils.findTargetOfType(this, StartListener::class.java))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This request code is the one showUserWarningDialog passes to the dialog, so each warning
        // dialog's answer arrives here.
        if (requestCode == R.id.sns_request_user_warning) {
            when (resultCode) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // The data is the UserWarningAcknowledgeData that showUserWarningDialog put
                    // into the dialog's result intent. Both !! assume the positive result always
                    // carries it.
                    val acknowledgeData =
                        data!!.getParcelableExtra<UserWarningAcknowledgeData>(
                            EXTRA_USER_WARNING_ACKNOWLEDGE
                        )
                    viewModel.acknowledgeMessage(acknowledgeData!!)
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    // The learn-more button opens the guideline page in a custom tab. When the URL
                    // is null or empty nothing opens, and the view stays as it was.
                    var guidelineUrl = viewModel.guidelineUrl
                    if (!guidelineUrl.isNullOrEmpty()) {
                        CustomTabs.openInCustomTab(context, Uri.parse(guidelineUrl))
                    }
                }
            }
        } else if (requestCode == R.id.sns_request_liveness_flow) {
            // Back from the liveness activity, whatever its result code, the view that the start
            // click hid is shown again so the start button can be pressed again.
            requireView().visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so the same view model survives view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            BroadcastStartViewModel::class.java
        )
        faceTipAnim =
            AnimationUtils.loadAnimation(context, R.anim.sns_face_tip_alpha_anim)
        serviceProvider = serviceProviderFactory.create(requireActivity())
        // These observers use the fragment as lifecycle owner, not viewLifecycleOwner, so they
        // stay registered across view recreation and deliver only while the fragment is started.
        viewModel.getBroadcast().observe(
            this
        ) { broadcast -> this.onBroadcastCreated(broadcast) }
        viewModel.getBroadcastError().observe(
            this
        ) { throwable -> this.onBroadcastError(throwable) }
        viewModel.getStreamDescription().observe(
            this
        ) { streamDescription -> this.onStreamDescriptionChanged(streamDescription) }
        viewModel.getStreamerTipConfig().observe(
            this
        ) { config -> this.onStreamerTipConfig(config) }
        // A null or empty list creates the broadcast straight away; otherwise one dialog is shown
        // per warning.
        viewModel.getUserWarnings().observe(
            this
        ) { userWarnings -> this.onUserWarnings(userWarnings) }
        // If the warnings cannot be loaded, no broadcast is created and the hidden view is shown
        // again.
        viewModel.getUserWarningsError().observe(
            this
        ) { requireView().visibility = View.VISIBLE }
        // Once every warning has been acknowledged, broadcast creation is retried.
        viewModel.getAcknowledgedAll().observe(
            this
        ) { viewModel.createBroadcast() }
        viewModel.getAcknowledgeUserWarningError().observe(
            this
        ) { requireView().visibility = View.VISIBLE }
        // INVISIBLE keeps the share button's layout space, while the flip button below uses GONE
        // and gives its space up.
        observe(viewModel.isBroadcasterSharingEnabled, this) { isEnabled ->
            shareButton.setVisibility(if (isEnabled) View.VISIBLE else View.INVISIBLE)
        }
        observe(viewModel.showStreamerDescription, this) { config -> this.onStreamDescriptionConfig(config) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_start_broadcast, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing is harmless when the listener was never added because the soft-input check
        // failed.
        KeyboardChangeListener.removeOnKeyboardChangeListener(onKeyboardChangedListener)
    }

    override fun onDetach() {
        // Cleared before super so later view model callbacks, such as a late broadcast result,
        // reach no host.
        listener = null
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        serviceProvider.unbind()
    }

    override fun onResume() {
        super.onResume()
        serviceProvider.bind(serviceReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no connection, the start error is tracked, a toast is shown and the view stays
        // visible. Otherwise the whole view is hidden before creation starts, and errors or
        // warnings bring it back. The description is read at tap time, and both null and "" count
        // as no description in the tracking event.
        startButton.setOnClickListener {
            if (!appSpecificMethods.isConnected(requireActivity())) {
                broadcastTracker.onBroadcastStartError("No connection")
                toast(R.string.sns_broadcast_lost_connection)
            } else {
                view.visibility = View.GONE
                viewModel.createBroadcast()
                val streamDescription: CharSequence? = viewModel.getStreamDescription().value
                val isStreamDescriptionEmpty: Boolean =
                    streamDescription == null || streamDescription.isEmpty()
                broadcastTracker.onClickStartBroadcast(!isStreamDescriptionEmpty)
            }
        }
        shareButton.setOnClickListener {
            tracker.track(TrackingEvent.STREAMER_OPEN_SHARE_PROMPT)
            viewModel.onShareClicked()
        }
        observe(viewModel.navigateToShare, viewLifecycleOwner) { usernameAndShareUrl ->
            val appName = appSpecificMethods.getAppDefinition()!!.appName
            val sharingMessage =
                getString(
                    R.string.sns_broadcast_share,
                    usernameAndShareUrl.first,
                    appName,
                    usernameAndShareUrl.second
                )
            // A plain-text ACTION_SEND is started directly, with no chooser wrapped around it.
            val sendIntent = Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, sharingMessage)
                .setType("text/plain")
            startActivity(sendIntent)
        }
        // The top padding grows by the status bar height so content clears the status bar.
        // The other sides keep their inflated values. The view is freshly inflated each time, so
        // the padding does not build up.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + DimensionUtils.getStatusBarHeight(
                resources
            ),
            view.paddingRight,
            view.paddingBottom
        )
        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(context)) {
            KeyboardChangeListener.addOnKeyboardChangeListener(
                onKeyboardChangedListener,
                streamDescriptionEditText
            )
        }
        // The answer comes back through getStreamerTipConfig to onStreamerTipConfig.
        viewModel.fetchStreamerTipConfig()
        // Face detection gates the start button; see onFaceDetection.
        viewModel.faceDetected()
            .observe(viewResumedLifecycleOwner) { isDetected -> this.onFaceDetection(isDetected) }
        // When the feature is off the tag views are never wired, so they keep their layout state.
        if (snsFeatures.isActive(SnsFeature.STREAM_TAGGING)) {
            setupStreamTagging()
        }
        val flipButtonView =
            view.findViewById<ImageButton>(R.id.sns_flipCamera)
        // With no listener attached, a tap does nothing.
        flipButtonView
            .setOnClickListener(View.OnClickListener { v: View? ->
                if (listener != null) {
                    listener?.onCameraFlipClicked()
                }
            })
        observe(viewModel.isFlipCameraEnabled, viewLifecycleOwner) { isFlipCameraEnabled ->
            flipButtonView.setVisibility(if (isFlipCameraEnabled) View.VISIBLE else View.GONE)
        }
    }

    private fun changeStreamDescriptionLabelBackground(streamDescription: String) {
        // The trim drops leading and trailing characters up to space, which includes control
        // characters. For example, "  hi  " becomes "hi", while "   " becomes "" and so shows the
        // hint. The background is then picked from the label's line count after the text is set.
        streamDescriptionLabel.text = validateTextForLabel(streamDescription.trim { it <= ' ' })
        if (streamDescriptionLabel.lineCount > 1) {
            streamDescriptionLabel.setBackgroundResource(R.drawable.sns_bg_stream_description_multiple_lines)
        } else {
            streamDescriptionLabel.setBackgroundResource(R.drawable.sns_bg_stream_description)
        }
    }

    private fun disableTextInput() {
            // Used when the keyboard's Done action is pressed.
            KeyboardUtils.hideKeyboard(streamDescriptionEditText)
    }

    private fun enableTextInput() {
        // Focus is taken first so the keyboard opens for this field.
        streamDescriptionEditText.requestFocus()
        KeyboardUtils.showKeyboard(streamDescriptionEditText)
    }

    /**
     * For example, a warningId of 42 gives "UserWarningDialog:42". The prefix matches
     * USER_WARNING_DIALOG_TAG.
     */
    private fun getUserWarningDialogTag(userWarning: SnsUserWarning): String =
        "UserWarningDialog:${userWarning.warningId}"

    private fun onBroadcastCreated(video: SnsVideo) {
        // Success is tracked only when the current profile is available synchronously; the host is
        // told about the broadcast either way.
        val profile = profileRepository.getCurrentUserSync()
        if (profile != null) {
            broadcastTracker.markBroadcastCreatedSuccess(video, profile)
        }
        if (listener != null) {
            listener?.onBroadcastCreated(video)
        }
    }

    private fun onBroadcastError(throwable: Throwable) {
        // Cases are tried in order. Forbidden and inappropriate-name errors show the view again
        // and open a description dialog. The second case passes the exception's message and reason
        // to it. Forced verification starts the liveness flow and leaves the view hidden until
        // onActivityResult. Anything else finishes the activity.
        when {
            throwable is OperationForbiddenException -> {
                requireView().visibility = View.VISIBLE
                InappropriateDescriptionDialogFragment.newInstance()
                    .show(requireFragmentManager(), InappropriateDescriptionDialogFragment.TAG)
            }
            throwable is InappropriateNameException -> {
                requireView().visibility = View.VISIBLE
                val exception: InappropriateNameException = throwable
                InappropriateDescriptionDialogFragment.newInstance(
                    exception.errorMessage,
                    exception.errorReason
                )
                    .show(requireFragmentManager(), InappropriateDescriptionDialogFragment.TAG)
            }
            // When LIVE_VERIFICATION is off, a LiveForceVerificationException falls through to the
            // else branch, which shows the generic API error toast and finishes the activity.
            throwable is LiveForceVerificationException && snsFeatures.isActive(
                SnsFeature.LIVE_VERIFICATION
            ) -> {
                startActivityForResult(
                    LivenessFlowActivity.createIntent(
                        requireContext(),
                        VerificationFlowType.LIVE
                    ),
                    R.id.sns_request_liveness_flow
                )
            }
            else -> {
                // A ban gets its own suspended message; every other error gets the generic API
                // error. In both cases the activity is finished.
                toast(
                    if (throwable is SnsBannedException) R.string.sns_broadcast_suspended_body else sns.common.ui.R.string.sns_error_api
                )
                requireActivity().finish()
            }
        }
    }

    private fun onFaceDetection(isFaceDetect: Boolean) {
        // Broadcasting can start only while a face is detected.
        startButton.isEnabled = isFaceDetect
        // When the tip already shows the face prompt, finding a face hides the container. Any
        // other tip stays visible. Once the prompt has replaced a tip, a later detection hides the
        // container rather than restoring the earlier tip.
        val textEquals = streamerTipText.text == getString(R.string.sns_show_face_to_stream)
        if (textEquals) {
            tipsContainer.visibility = if (isFaceDetect) View.GONE else View.VISIBLE
        } else {
            tipsContainer.visibility = View.VISIBLE
        }
        if (!isFaceDetect) {
            // Losing the face swaps in the face prompt and restarts the pulsing animation, which
            // is cleared again once a face is found.
            streamerTipText.setText(R.string.sns_show_face_to_stream)
            streamerTipImage.setImageResource(R.drawable.sns_face_check)
            tipsContainer.startAnimation(faceTipAnim)
        } else {
            tipsContainer.clearAnimation()
        }
    }

    private fun onStreamDescriptionChanged(streamDescription: String) {
        changeStreamDescriptionLabelBackground(streamDescription)
    }

    private fun onStreamDescriptionConfig(config: StreamDescriptionConfig) {
        // When the config is disabled nothing is wired, and the label keeps its layout state. When
        // enabled, the label shows the hint until text arrives through getStreamDescription, and a
        // tap on it opens the editor.
        if (config.enabled) {
            changeStreamDescriptionLabelBackground("")
            streamDescriptionLabel.visibility = View.VISIBLE
            streamDescriptionLabel.setOnClickListener { enableTextInput() }
            streamDescriptionEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Each edit goes to the view model, which sends the text back through
                    // getStreamDescription to refresh the label.
                    viewModel.onDescriptionTextChanged(editable.toString())
                }
            })
            streamDescriptionEditText
                .setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        disableTextInput()
                        return@setOnEditorActionListener true
                    }
                    false
                }
            // Input longer than config.maxLength is cut off by the filter. Turning off horizontal
            // scrolling lets the text wrap to at most DESCRIPTION_MAX_LINES lines.
            streamDescriptionEditText.filters =
                arrayOf(InputFilter.LengthFilter(config.maxLength))
            streamDescriptionEditText.setHorizontallyScrolling(false)
            streamDescriptionEditText.setMaxLines(
                DESCRIPTION_MAX_LINES
            )
        }
    }

    private fun onStreamerTipConfig(config: StreamerTipConfig) {
        // The three flags in the config decide which tip text and image are shown.
        LiveUtils.generateStreamerTip(
            streamerTipText,
            streamerTipImage,
            config.isFollowerBlastEnabled,
            config.isGiftsEnabled,
            config.isBattlesEnabled
        )
    }

    private fun onUserWarnings(userWarnings: List<SnsUserWarning>?) {
        // Every warning gets its own dialog, and each positive answer is acknowledged on its own.
        // Creation resumes only when getAcknowledgedAll fires.
        if (userWarnings.isNullOrEmpty()) {
            viewModel.createBroadcast()
        } else {
            for (userWarning in userWarnings) {
                showUserWarningDialog(userWarning)
            }
        }
    }

    private fun setupStreamTagging() {
        val tags =
            requireView().findViewById<ViewGroup>(R.id.sns_stream_tags)
        // Tapping the row, the edit button or a chip all open tag selection through the same view
        // model call.
        tags.setOnClickListener { viewModel.onTagsClicked() }
        val editTagsButton =
            tags.findViewById<View>(R.id.sns_stream_edit_tags_button)
        editTagsButton.setOnClickListener { viewModel.onTagsClicked() }
        val selectedTagsGroup =
            tags.findViewById<ViewGroup>(R.id.sns_stream_selected_tags)
        observe(viewModel.showSelectedTags(), viewLifecycleOwner) { selectedTags ->
            showSelectedTags(
                selectedTags,
                selectedTagsGroup,
                editTagsButton
            )
        }
        observe(viewModel.showTags(), viewLifecycleOwner) { showTags -> tags.visibility = if (showTags) View.VISIBLE else View.INVISIBLE }
        observe(viewModel.showTagSelection(), viewLifecycleOwner) { tagSelectionEvent ->
            val args = tagSelectionEvent.contentIfNotHandled
            if (args != null) {
                val dialogFragment =
                    TagsSelectionFragment.newInstance(TagsSource.VIDEO, args.second, args.first)
                dialogFragment.show(childFragmentManager, null)
            }
        }
        // The selection dialog returns its picks under this request key. A missing list is
        // ignored, so the current selection is kept.
        childFragmentManager.setFragmentResultListener("TagsSelectionFragment.RESULT_TAGS", this) { requestKey, bundle ->
            if ("TagsSelectionFragment.RESULT_TAGS" == requestKey) {
                val tags = bundle.getParcelableArrayList<Tag>("TagsSelectionFragment.KEY_FOR_TAGS")
                if (tags != null) {
                    viewModel.onTagsUpdated(
                        tags
                    )
                }
            }
        }
    }

    private fun showSelectedTags(
        selectedTags: List<Tag>,
        tagsGroup: ViewGroup,
        emptyTagsView: View
    ) {
        // The chips are rebuilt from scratch on each emission. The edit button is shown only when
        // no tag is selected.
        tagsGroup.removeAllViews()
        emptyTagsView.visibility =
            if (selectedTags.isEmpty()) View.VISIBLE else View.GONE
        for (tag in selectedTags) {
            val view = tagsGroup.inflate(
                sns.tags.R.layout.sns_selected_tag_item,
                false
            )
            val chip = view as Chip
            // The close icon removes just this tag, and a tap on the chip body reopens the
            // selection.
            chip.setOnCloseIconClickListener { viewModel.onTagRemoved(tag) }
            chip.setOnClickListener { viewModel.onTagsClicked() }
            chip.text = tag.title
            chip.setEnsureMinTouchTargetSize(false)
            val imageSrc = tag.imageUrl
            // A null or empty image URL means no icon load. A bitmap that arrives after the
            // fragment stopped being resumed is dropped, and that chip stays without an icon.
            if (imageSrc != null && !imageSrc.isEmpty()) {
                imageLoader.getBitmapAsync(imageSrc) { bitmap ->
                    if (isResumed) {
                        chip.chipIcon = BitmapDrawable(resources, bitmap)
                        chip.setChipIconVisible(true)
                    }
                }
            }
            tagsGroup.addView(chip)
        }
    }

    private fun showUserWarningDialog(userWarning: SnsUserWarning) {
        // The dialog cannot be cancelled, so the user must accept or choose learn more. The
        // acknowledge data goes into the dialog's result intent, which onActivityResult reads back
        // on a positive answer. Any of the four warning fields being null throws at the !!.
        UserWarningDialogFragment.Companion.builder()
            .setTitle(userWarning.title)
            .setMessage(userWarning.body)
            .setPositiveButton(R.string.sns_accept_btn)
            .setNegativeButton(R.string.sns_learn_more_btn)
            .setCancelable(false)
            .show(childFragmentManager, getUserWarningDialogTag(userWarning), R.id.sns_request_user_warning)
            .resultIntent
            .putExtra(
                EXTRA_USER_WARNING_ACKNOWLEDGE, UserWarningAcknowledgeData(
                    userWarning.warningId!!, userWarning.type!!,
                    userWarning.source!!, userWarning.referenceId!!
                )
            )
    }

    private fun validateTextForLabel(text: String): String {
        // An empty description shows the add-description hint instead, so the label is never
        // blank.
        return if (text.isEmpty()) {
            resources.getString(R.string.sns_broadcast_hint_add_description)
        } else {
            text
        }
    }

    companion object {

        private const val DESCRIPTION_MAX_LINES = 3
        /**
         * The key under which showUserWarningDialog writes the acknowledge data and
         * onActivityResult reads it back.
         */
        private const val EXTRA_USER_WARNING_ACKNOWLEDGE = "user.warning.acknowledge"

        @VisibleForTesting
        const val USER_WARNING_DIALOG_TAG = "UserWarningDialog"

        @JvmStatic
        fun newInstance(): BroadcastStartFragment {
            return BroadcastStartFragment()
        }
    }
}

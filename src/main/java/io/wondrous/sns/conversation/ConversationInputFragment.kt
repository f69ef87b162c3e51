/*
 * Builds the chat input bar of a conversation screen and ties it to a ConversationInputViewModel.
 * The fragment reads the conversation and far-user details from its arguments and hands them to
 * the view model, then observes its LiveData to show, hide and animate the sticker, camera,
 * video-call, gift and send controls. User actions go back to the view model: typing, the send
 * button, IME actions, the Enter key, button taps, gift picks and pasted media. Typing status and
 * finished messages go out to an OnInputListener found on the target fragment, the parent fragment
 * or the host context. When rewarded video is enabled, a second view model supplies a reward
 * provider and free-gift offer; the fragment then plays a gift-box animation before revealing a
 * bouncing free-gift button, and cancels that sequence on pause and view destruction.
 */
package io.wondrous.sns.conversation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.VisibleForTesting
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.ui.TooltipHelper
import io.wondrous.sns.GiftSelectedListener
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.input.dialogs.GiftMaintanenceDialog
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallFarUserBelranixException
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.di.Injector
import io.wondrous.sns.economy.AbsGiftMenuDialogFragment
import io.wondrous.sns.economy.ChatGiftMenuDialogFragment
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.rewards.ChatRewardedVideoViewModel
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.TooltipData
import io.wondrous.sns.ui.fragments.ChatGiftEducationDialogFragment
import io.wondrous.sns.ui.widgets.MediaEditText
import io.wondrous.sns.util.KeyboardChangeListener
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener
import it.sephiroth.android.library.tooltip.Tooltip
import javax.inject.Inject
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import sns.core.R
import sns.rewards.RewardProvider
import unnamed.BundleHelper
import androidx.core.view.inputmethod.InputContentInfoCompat
import unnamed.ConfigValues
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import java.util.Objects
import unnamed.ToastHelper
import unnamed.ViewVisibility

/**
 * Implements the text, keyboard, media, gift-selection and dialog-dismiss callbacks itself, so
 * each of those listeners is registered as this fragment, and most callbacks simply relay to the
 * view model.
 */
class ConversationInputFragment : SnsFragment(), TextWatcher, KeyboardChangeListener.OnKeyboardChangedListener, MediaEditText.MediaCallback, GiftSelectedListener, OnDialogFragmentDismissListener {

    /**
     * Inflated from a ViewStub in onViewCreated. The selection tint is applied only when the
     * inflated view is an ImageButton.
     */
    @VisibleForTesting
    lateinit var stickerButton: View
        private set

    /**
     * Looked up as a MediaEditText so pasted rich content reaches onMediaSent. The setter is
     * private, but tests can read it.
     */
    @VisibleForTesting
    lateinit var editText: EditText
        private set

    /**
     * Closed gift-box animation. It is rewound and hidden when an ad becomes available, so
     * giftBoxOpening can play in its place.
     */
    @VisibleForTesting
    private lateinit var giftBox: LottieAnimationView

    /**
     * Lid-opening animation. It is rewound on pause, on view destruction and on a gift tap, so the
     * next play starts from frame zero.
     */
    @VisibleForTesting
    private lateinit var giftBoxOpening: LottieAnimationView

    @VisibleForTesting
    private lateinit var giftButton: View

    /**
     * Shown only after a rewarded ad is reported available. Its width is animated up from 0, and
     * it stays unclickable until its fade-in ends.
     */
    @VisibleForTesting
    private lateinit var freeGiftButton: ImageView

    /**
     * Set together with rewardProvider from the freeGiftProviderPair LiveData. Either may be null,
     * and then a tap on the free-gift button does nothing.
     */
    internal var freeGiftOffer: VideoGiftProduct? = null

    private lateinit var videoCallingButton: ImageButton

    /**
     * Slide animations loaded near the end of onViewCreated, after the observers are registered.
     * They are still in place before any LiveData value arrives, because viewLifecycleOwner
     * reaches STARTED only after onViewCreated returns.
     */
    private var sendGoneAnimation: Animation? = null
    internal var sendVisibleAnimation: Animation? = null
    internal var giftVisibleAnimation: Animation? = null
    private var giftGoneAnimation: Animation? = null

    private var farUserName: String? = null
    private var farUserGender: Gender? = null
    /**
     * Derived in onViewCreated from the far user's network id and network. It is used as the
     * recipient for gift menus and for the free-gift reward.
     */
    @TmgUserId private lateinit var farUserTmgId: String

    /**
     * Read from the arguments. It gates the whole free-gift path: the reward observers and the
     * reloads from onResume and setUserVisibleHint.
     */
    private var isRewardedVideoEnabled: Boolean = false
    internal var rewardProvider: RewardProvider? = null


    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models are created lazily from the injected factory, so they must not be touched
     * before onCreate has run injection.
     */
    private val viewModel: ConversationInputViewModel by viewModels { viewModelFactory }
    private val chatRewardViewModel: ChatRewardedVideoViewModel by viewModels { viewModelFactory }

    /**
     * Resolved in onAttach and cleared in onDetach. Typing and send events are dropped while it is
     * null.
     */
    private var onInputListener: OnInputListener? = null
    private var videoChatTooltipView: VideoChatTooltipView? = null
    /**
     * Latest tooltip settings from the reward view model. They are read only when the free-gift
     * fade-in ends, to decide whether to show the reward tooltip and for how long.
     */
    private var rewardedVideoTooltipData: TooltipData? = null
    private val tooltipHelper = TooltipHelper()
    /**
     * Main-thread handler for the gift-box sequence. onPause and onDestroyView call
     * removeCallbacksAndMessages(null), which drops any reveal still pending.
     */
    private val animationHandler = Handler(Looper.getMainLooper())
    @Inject
    internal lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, because the lazy view-model delegates read
        // viewModelFactory.
        Injector.get(requireContext()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_conversation_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments come from newInstance. A missing threadId or far-user network id makes
        // requireNonNull throw NullPointerException, and a missing network fails the !! check.
        val args = requireArguments()
        farUserName = args.getString(ARG_FAR_USER_NAME)
        farUserGender = args.getSerializable(ARG_FAR_USER_GENDER) as Gender?
        val threadId = Objects.requireNonNull(args.getString(ARG_THREAD_ID), "Missing threadId")
        val farUserNetworkId = Objects.requireNonNull(args.getString(ARG_FAR_USER_NETWORK_ID), "Missing far user network id")
        val farUserNetwork = args.getString(ARG_FAR_USER_NETWORK)!!
        farUserTmgId = UserIds.getTmgUserId(farUserNetworkId, farUserNetwork)
        isRewardedVideoEnabled = Objects.requireNonNull(args.getBoolean(ARG_IS_REWARDED_VIDEO_ENABLED))
        // The feature flags go to the view model once, here. Every later visibility decision comes
        // back through its LiveData.
        viewModel.setConversation(threadId, farUserNetworkId, farUserNetwork, farUserName, farUserGender,
                args.getBoolean(ARG_IS_PHOTOS_ENABLED),
                args.getBoolean(ARG_IS_GIFTS_ENABLED),
                args.getBoolean(ARG_IS_STICKERS_ENABLED),
                args.getBoolean(ARG_IS_VIDEO_CALLING_ENABLED))

        // Keyboard open and close are tracked only where the helper says it is needed, by watching
        // the activity's content view. The listener is removed in onDestroyView.
        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(requireContext())) {
            requireActivity().findViewById<View>(android.R.id.content).let { content ->
                KeyboardChangeListener.addOnKeyboardChangeListener(this, content)
            }
        }

        // Registers this fragment as the media callback, so pasted content arrives in onMediaSent.
        editText = view.findViewById<MediaEditText>(R.id.txt_message).also {
            it.setMediaCallback(this)
        }

        stickerButton = view.findViewById<ViewStub>(R.id.input_sticker_stub).inflate()

        val typingContainer = view.findViewById<ViewGroup>(R.id.typing_container)
        val sendPanelContainer = view.findViewById<ViewGroup>(R.id.send_button_container)
        val disabledPanelContainer = view.findViewById<ViewGroup>(R.id.input_blocked_container)
        val disabledLabel = view.findViewById<TextView>(R.id.lbl_input_blocked)

        val cameraButton = view.findViewById<ImageButton>(R.id.img_btn_camera)


        val giftContainer = view.findViewById<ViewGroup>(R.id.btn_gift_container)
        videoCallingButton = view.findViewById(R.id.img_btn_video_calling)
        giftButton = view.findViewById(R.id.btn_gift_click)
        giftBox = view.findViewById(R.id.gift_box)
        giftBoxOpening = view.findViewById(R.id.gift_box_opening)
        freeGiftButton = view.findViewById(R.id.btn_free_gift)

        val sendButton = view.findViewById<ImageButton>(R.id.btn_send)


        // Each observer below mirrors one view-model value onto the views. All of them bind to
        // viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.isInputCursorVisible.observe(viewLifecycleOwner) { isVisible ->
            editText.isCursorVisible = isVisible
        }

        viewModel.isStickersVisible.observe(viewLifecycleOwner) { isVisible ->
            stickerButton.setVisible(isVisible)
        }

        viewModel.isCameraVisible.observe(viewLifecycleOwner) { isVisible ->
            cameraButton.setVisible(isVisible)
        }

        viewModel.isVideoCallingVisible.observe(viewLifecycleOwner) { isVisible ->
            videoCallingButton.setVisible(isVisible)
        }

        // VideoChatTooltipHelper maps the icon type to a drawable resource.
        viewModel.videoCallChatIconType.observe(viewLifecycleOwner) { chatIconType ->
            videoCallingButton.setImageDrawable(resources.getDrawable(VideoChatTooltipHelper.getVideoChatButtonIconForType(chatIconType)))
        }

        // The tooltip view is supplied from outside through setVideoChatTooltipView. If none has
        // been set, the request is ignored and onVideoChatTooltipShown is not reported.
        viewModel.shouldShowVideoCallChatTooltip.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                videoChatTooltipView?.let {
                    it.setVisible(true)
                    it.setAnimationDestinationView(videoCallingButton)
                    viewModel.onVideoChatTooltipShown()
                }
            }
        }

        viewModel.videoCallChatTooltipTextType.observe(viewLifecycleOwner) { textType ->
            videoChatTooltipView?.setupBodyForTextType(textType)
        }

        // The gift container and the send button change visibility through setAnimatorVisible.
        // Showing plays the slide-in animation, and hiding attaches the slide-out animation. For
        // gifts, the visibility comes from the change object's isVisible.
        viewModel.isGiftsVisible.observe(viewLifecycleOwner) { change ->
            setAnimatorVisible(giftContainer, change.isVisible, giftGoneAnimation) {
                it.startAnimation(giftVisibleAnimation)
            }
        }

        viewModel.isSendVisible.observe(viewLifecycleOwner) { isVisible ->
            setAnimatorVisible(sendButton, isVisible, sendGoneAnimation) {
                it.startAnimation(sendVisibleAnimation)
            }
        }

        viewModel.isInputEnabled.observe(viewLifecycleOwner) { isEnabled ->
            disabledPanelContainer.setVisible(!isEnabled)
        }

        viewModel.inputError.observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                editText.error = it
            }
        }

        viewModel.farUserName.observe(viewLifecycleOwner) {
            disabledLabel.text = getString(R.string.sns_msg_boxes_user_moderated, farUserName)
        }

        viewModel.isTypingContainerVisible.observe(viewLifecycleOwner) { isVisible ->
            typingContainer.setVisible(isVisible)
        }
        viewModel.isSendContainerVisible.observe(viewLifecycleOwner) { isVisible ->
            sendPanelContainer.setVisible(isVisible)
        }
        // Maps the typing status to listener calls, and does nothing when no listener is attached.
        // NONE and null both stop typing. GIFT starts typing and then opens the education dialog
        // if the config flag says it has not been shown; otherwise it opens the gift picker. TEXT
        // starts typing and replays the send button's slide-in.
        viewModel.typingStatus.observe(viewLifecycleOwner) { (onInputListener ?: return@observe).apply {
            when (it) {
                ConversationMessageType.NONE,
                null -> onStopTyping()
                ConversationMessageType.GIFT -> {
                    onStartTyping(it)
                    if (shouldShowChatGiftEducationDialog()) {
                        showChatGiftEducationDialog()
                    } else {
                        showGiftPickerDialog()
                    }
                }
                ConversationMessageType.TEXT -> {
                    onStartTyping(it)
                    sendButton.clearAnimation()
                    sendButton.startAnimation(sendVisibleAnimation)
                }
                else -> onStartTyping(it)
            }
        }
        }

        // The video-call activity intent comes from appSpecifics, with null as its third argument.
        viewModel.startVideoCall.observe(viewLifecycleOwner) { farUserId ->
            startActivity(appSpecifics.getVideoCallActivityIntent(requireContext(), farUserId, null))
        }

        // The Belranix error text depends on the far user's gender. When the gender is unknown, it
        // uses their name.
        viewModel.unableToVideoCallError.observe(viewLifecycleOwner) { throwable ->
            val message = if (throwable is SnsVideoCallFarUserBelranixException) {
                when (farUserGender) {
                    Gender.MALE -> getString(R.string.sns_video_calling_error_belranix_male)
                    Gender.FEMALE -> getString(R.string.sns_video_calling_error_belranix_female)
                    else -> getString(R.string.sns_video_calling_error_belranix_unknown, farUserName)
                }
            } else {
                getString(R.string.sns_video_calling_error_chat)
            }
            // Shown through the child fragment manager under its own tag, so the dialog belongs to
            // this fragment.
            SimpleDialogFragment.Builder().setMessage(message)
                    .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
                    .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
                    .show(childFragmentManager, DIALOG_TAG_UNABLE_TO_VIDEO_CALL)
        }

        // Each send event clears the text and the error and refocuses the field before forwarding.
        // Clearing the text fires afterTextChanged, which pushes an empty string back to the view
        // model. A null payload only resets the field.
        viewModel.sendMessage.observe(viewLifecycleOwner) {
            editText.text = null
            editText.error = null
            editText.requestFocus()
            if (it != null) {
                onInputListener?.sendMessage(it)
            }
        }

        // Tinting applies only when the sticker view is an ImageButton. True tints it with the
        // active color; false or null clears the filter.
        viewModel.isStickerSelected.observe(viewLifecycleOwner, Observer {
            (stickerButton as? ImageButton)?.apply {
                if (it == true) {
                    setColorFilter(ContextCompat.getColor(
                            requireContext(), R.color.sns_conversation_sticker_active))
                } else { clearColorFilter() }
            }
        })

        // Recharge opens inside the gift menu if one is showing, or else in a new one (see
        // openRechargeFragment).
        viewModel.showRecharge.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                openRechargeFragment()
            }
        }

        viewModel.showGiftMaintenance.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                GiftMaintanenceDialog.show(childFragmentManager)
            }
        }

        // Selects image level 1 when video calling is unavailable for this user and level 0
        // otherwise, on whatever drawable the icon-type observer set.
        viewModel.isVideoCallingEnabledForUser.observe(viewLifecycleOwner) { isEnabled ->
            videoCallingButton.setImageLevel(if (isEnabled.not()) 1 else 0)
        }

        // The callout is anchored above the video-call button, uses an overlay and dismisses on
        // touch or after 3000 ms. The view model is told it was shown right after show().
        viewModel.shouldShowVideoCallChatCallout.observe(viewLifecycleOwner) { shouldShowCallout ->
            if (shouldShowCallout) {
                val tooltipBuilder =
                        tooltipHelper.createTooltipBuilder()
                                .withStyleId(SnsTheme.resolveAttribute(requireContext(), R.attr.snsVideoCallChatTooltipStyle).resourceId)
                                .withCustomView(R.layout.sns_tooltip_custom_layout, false)
                                .anchor(videoCallingButton, Tooltip.Gravity.TOP)
                                .withOverlay(true)
                                .text(getString(R.string.sns_video_call_chat_callout_text))
                                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true), 3000L)

                Tooltip.make(requireContext(), tooltipBuilder).show()
                viewModel.setVideoCallChatCalloutShown()
            }
        }


        sendButton.setOnClickListener {
            viewModel.sendMessage()
        }

        // The send icon is wrapped and mutated before being tinted white, so the tint does not
        // leak into other users of the same drawable resource.
        ContextCompat.getDrawable(requireContext(), R.drawable.sns_ic_chat_send)?.let { sendDrawable ->
            val drawable = DrawableCompat.wrap(sendDrawable)
            DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(requireContext(), sns.common.ui.R.color.sns_white))
            sendButton.setImageDrawable(drawable)
        }

        // Returns false so that touching the field still places the cursor and opens the keyboard.
        // It only hides the video-chat tooltip.
        editText.setOnTouchListener { view, motionEvent ->
            hideVideoChatTooltipView()
            false
        }

        editText.addTextChangedListener(this)

        // Both the Done and Send IME actions send the message. Returning true consumes the action,
        // so the editor's default handling does not run.
        editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                viewModel.sendMessage()
                true
            } else {
                false
            }
        }

        // A hardware Enter sends once, on key up. The down event is tracked and consumed, so it
        // neither inserts a newline nor sends twice. Other keys and actions fall through.
        editText.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        event.startTracking()
                        true
                    }
                    KeyEvent.ACTION_UP -> {
                        viewModel.sendMessage()
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }

        sendVisibleAnimation = loadAnimation(sns.common.ui.R.anim.slide_down_from_top)
                ?.withVisibilityOnEnd(sendButton, View.VISIBLE)
        sendGoneAnimation = loadAnimation(sns.common.ui.R.anim.slide_up_to_top)
                ?.withVisibilityOnEnd(sendButton, View.GONE)

        giftVisibleAnimation = loadAnimation(sns.common.ui.R.anim.slide_up_from_bottom)
                ?.withVisibilityOnEnd(giftContainer, View.VISIBLE)
        giftGoneAnimation = loadAnimation(sns.common.ui.R.anim.slide_down_to_bottom)
                ?.withVisibilityOnEnd(giftContainer, View.GONE)


        // Every input button first hides the video-chat tooltip and then delegates to the view
        // model.
        cameraButton.setOnClickListener {
            hideVideoChatTooltipView()
            viewModel.selectPhoto()
        }

        videoCallingButton.setOnClickListener {
            hideVideoChatTooltipView()
            viewModel.startVideoCall()
        }

        // A gift tap also rewinds both gift-box animations to frame zero.
        giftButton.setOnClickListener {
            hideVideoChatTooltipView()
            viewModel.selectGift()
            reset(giftBox)
            reset(giftBoxOpening)
        }

        stickerButton.setOnClickListener {
            hideVideoChatTooltipView()
            viewModel.selectSticker()
        }

        // The reward flow runs only when it is enabled. Each provider and offer update reloads the
        // offer, tooltip data is cached for the fade-in, and the first pair is requested once per
        // view.
        if (isRewardedVideoEnabled) {
            chatRewardViewModel.freeGiftProviderPair.observe(viewLifecycleOwner) { providerOfferPair ->
                freeGiftOffer = providerOfferPair?.second
                rewardProvider = providerOfferPair?.first
                loadChatGiftOffer()
            }

            chatRewardViewModel.tooltipData.observe(viewLifecycleOwner) {
                rewardedVideoTooltipData = it
            }
            chatRewardViewModel.loadFreeGiftProviderPair()

            // The free gift opens only when an activity, an offer and a provider are all present.
            // The chat placement, the far user id and the offer id are passed to the provider.
            freeGiftButton.setOnClickListener {
                hideVideoChatTooltipView()
                chatRewardViewModel.videoShown()
                activity?.let { activity ->
                    freeGiftOffer?.let { freeGiftOffer ->
                        rewardProvider?.openForChatGift(activity, null, REWARDED_VIDEO_PLACEMENT_NAME, farUserTmgId, freeGiftOffer.id)
                    }
                }
            }
        }

        viewModel.sendGiftErrorMessage.observe(viewLifecycleOwner) {message ->
            showGiftSendErrorMessage(message)
        }
    }

    /**
     * Looks for the listener on the target fragment first, then on the parent fragment, then on
     * the host context. The first one that implements OnInputListener is used; if none does, it
     * stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.onInputListener = targetFragment as? OnInputListener
                ?: parentFragment as? OnInputListener
                        ?: context as? OnInputListener
    }

    /**
     * The tooltip view is released before super.onDestroyView. After that, keyboard listening
     * stops, the reward provider is cleaned up, pending gift-box callbacks are dropped and the
     * opening animation is rewound, so no delayed reveal runs against a destroyed view.
     */
    override fun onDestroyView() {
        videoChatTooltipView?.onDestroy()
        videoChatTooltipView = null
        super.onDestroyView()
        KeyboardChangeListener.removeOnKeyboardChangeListener(this)
        rewardProvider?.cleanup()
        animationHandler.removeCallbacksAndMessages(null)
        reset(giftBoxOpening)
    }

    override fun onDetach() {
        super.onDetach()

        this.onInputListener = null
    }

    fun cancelSelection() {
        viewModel.cancelSelection()
    }

    /**
     * Pausing drops any pending gift-box reveal and rewinds the opening animation. onResume
     * reloads the offer, so the sequence can start again.
     */
    override fun onPause() {
        super.onPause()
        rewardProvider?.cleanup()
        animationHandler.removeCallbacksAndMessages(null)
        reset(giftBoxOpening)
    }

    override fun onResume() {
        super.onResume()
        if (isRewardedVideoEnabled) {
            loadChatGiftOffer()
        }
    }

    /**
     * Only three error types produce a toast. The recipient-locked message is formatted with the
     * recipient's name, and any other type is ignored.
     */
    private fun showGiftSendErrorMessage(sendGiftErrorMessage: SendGiftErrorMessage) {
        when (sendGiftErrorMessage.giftErrorType) {
            GiftErrorType.GIFTER_LOCKED -> {
                ToastHelper.showToast(context, sns.core.R.string.sns_gift_error_sender_account_locked)
            }
            GiftErrorType.RECIPIENT_LOCKED -> {
                val recipientName = resources.getString(sns.core.R.string.sns_gift_error_recipient_account_locked, sendGiftErrorMessage.recipientName)
                ToastHelper.showToast(context, recipientName)
            }
            GiftErrorType.RATE_LIMITED -> {
                ToastHelper.showToast(context, sns.core.R.string.sns_gift_error_too_many_requests)
            }
            else -> {}
        }
    }

    /**
     * Loads a Video, not all users will have ads
     * available so only show the icon to those that do.
     */
    internal fun loadChatGiftOffer() {
        // Replaces the provider's listener on every call, so repeated calls from the offer
        // observer, onResume and setUserVisibleHint leave a single listener in place; the chat
        // placement is then loaded. Nothing happens until a provider has arrived.
        rewardProvider?.rewardListener = (object : RewardListener {
            override fun onAdsAvailable(provider: RewardProvider) {
                // If the button is already showing, the available callback returns early, so the
                // box animation does not replay.
                if (freeGiftButton.isVisible) {
                    if (appSpecifics.isDebugging) {
                        Log.d(TAG, "video is available and chat gift icon is already showing.")
                    }
                    return
                }
                if (appSpecifics.isDebugging) {
                    Log.d(TAG, "video is available, showing chat gift icon")
                }
                // The box swap is posted to the main looper, and the reveal is scheduled
                // GIFT_LID_OPENING_TIME (1800 ms) later. So the button appears only after the
                // opening animation has had that long to play, and pausing cancels both steps.
                animationHandler.post {
                    giftBox.apply {
                        reset(giftBox)
                        giftBox.isVisible = false
                        giftBoxOpening.isVisible = true
                        giftBoxOpening.playAnimation()
                    }
                }
                animationHandler.postDelayed({ showFreeGiftButton() }, GIFT_LID_OPENING_TIME)
            }

            override fun onAdsUnavailable(provider: RewardProvider, adUnavailabilityReason: RewardListener.AdUnavailabilityReason) {
                if (appSpecifics.isDebugging) {
                    Log.d(TAG, "video is not available, not showing chat gift icon")
                }
                freeGiftButton.setVisible(false)
            }

            // Once the ad has been shown, the button is hidden until a later availability callback
            // runs the reveal again.
            override fun onShown(provider: RewardProvider) {
                freeGiftButton.visibility = View.GONE
            }
        })
        rewardProvider?.load(REWARDED_VIDEO_PLACEMENT_NAME)
    }

    /**
     * Runs in three chained stages. First the width grows from 0 while the button is invisible and
     * unclickable. Then it fades in over 500 ms. Then it becomes clickable, may show the reward
     * tooltip, and bounces. Each stage stops if the fragment is no longer visible or user-visible.
     */
    private fun showFreeGiftButton() {
        // incase the page has been displaced, if it's not visible wait until it is
        if (!isVisible || !userVisibleHint || context == null) {
            return
        }
        val animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {  }

            override fun onAnimationEnd(animation: Animator) {
                // incase the page has been displaced, if it's not visible wait until it is
                if (!isVisible || !userVisibleHint) {
                    return
                }
                val alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                    interpolator = AccelerateInterpolator()
                    duration = FREE_CHAT_GIFT_ANIMATION_DURATION
                }
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) { }

                    override fun onAnimationEnd(animation: Animation?) {
                        // incase the page has been displaced, if it's not visible wait until it is
                        if (!isVisible || !userVisibleHint) {
                           return
                        }
                        freeGiftButton.apply {
                            isClickable = true
                            // The tooltip shows only when the cached data asks for it and the
                            // fragment still has a context. Its soft-dismiss time falls back to
                            // 3000 ms.
                            if (rewardedVideoTooltipData?.shouldShow == true && this@ConversationInputFragment.context != null) {
                                val tooltipBuilder = tooltipHelper.createTooltipBuilder()
                                        .withStyleId(SnsTheme.resolveAttribute(requireContext(), R.attr.snsVideoCallChatTooltipStyle).resourceId)
                                        .withCustomView(R.layout.sns_tooltip_custom_layout, false)
                                        .anchor(freeGiftButton, Tooltip.Gravity.TOP)
                                        .withOverlay(true)
                                        .text(getString(sns.core.R.string.sns_reward_chat_tooltip_text, farUserName))
                                        .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, true),
                                                rewardedVideoTooltipData?.softDismissMilliseconds ?: 3000L)
                                Tooltip.make(requireContext(), tooltipBuilder).show()

                                // The reward view model is told right after the tooltip is shown.
                                chatRewardViewModel.tooltipShown()
                            }
                        }
                        // The bounce height is 10% of the button height; a 120 px button rises 12
                        // px, negated so that it moves up. With repeatCount 3 in REVERSE mode it
                        // runs four 500 ms legs (up, down, up, down) and ends back at 0.
                        ValueAnimator.ofFloat(0f, (freeGiftButton.height * FREE_CHAT_GIFT_BOUNCE_OFFSET).toFloat())
                                .apply {
                                    addUpdateListener {
                                        val value = -(it.animatedValue as Float)
                                        freeGiftButton.translationY = value
                                        freeGiftButton.requestLayout()
                                    }
                                    interpolator = AccelerateDecelerateInterpolator()
                                    repeatCount = 3
                                    repeatMode = android.animation.ValueAnimator.REVERSE
                                    duration = 500L
                                    start()
                                }
                    }

                    override fun onAnimationStart(animation: Animation?) { }
                })
                // Made visible before the fade starts, so the alpha animation is drawn. The offer
                // image loads only when the offer has a URL.
                freeGiftButton.apply {
                    visibility = View.VISIBLE
                    freeGiftOffer?.productImageUrl?.let {
                        imageLoader.loadImage(it, freeGiftButton)
                    }
                    startAnimation(alphaAnimation)
                }
            }

            override fun onAnimationCancel(animation: Animator) { }

            override fun onAnimationStart(animation: Animator) { }
        }
        // Width expands from 0 to sns_chat_free_gift_button_width pixels over the ValueAnimator
        // default duration, while the button stays invisible. This reserves its space before the
        // fade-in listener above takes over.
        ValueAnimator.ofInt(0, resources.getDimensionPixelSize(sns.core.R.dimen.sns_chat_free_gift_button_width)).apply {
            addUpdateListener {
                freeGiftButton.layoutParams.width = it.animatedValue as Int
                freeGiftButton.requestLayout()
            }
            addListener(animatorListener)
            freeGiftButton.visibility = View.INVISIBLE
            freeGiftButton.isClickable = false
            start()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

    /**
     * Every edit, including the clear after sending, pushes the full current text to the view
     * model.
     */
    override fun afterTextChanged(s: Editable) {
        viewModel.setMessageText(s.toString())
    }

    /**
     * Closing the gift menu cancels the pending selection. Closing the education dialog opens the
     * gift picker, so a first gift tap shows the education dialog and then the picker. Other tags
     * are ignored.
     */
    override fun onDialogFragmentDismissed(dialogFragment: DialogFragment, tag: String?) {
        if (FRAGMENT_GIFT_MENU == tag) {
            viewModel.cancelSelection()
        } else if (FRAGMENT_CHAT_GIFT_EDUCATION_MENU == tag) {
            showGiftPickerDialog()
        }
    }

    override fun onKeyboardChanged(isOpen: Boolean) {
        viewModel.setKeyboardOpen(isOpen)
    }

    /**
     * The gift goes to the view model before the menu is dismissed. dismissGiftMenu does nothing
     * when no menu with that tag is showing.
     */
    override fun onGiftSelected(product: VideoGiftProduct, trackingInfo: ProductTrackingInfo) {
        viewModel.sendGift(product, trackingInfo)
        dismissGiftMenu()
    }

    /**
     * Rich content pasted into the MediaEditText is sent as a link message built from its linkUri.
     */
    override fun onMediaSent(url: InputContentInfoCompat) {
        viewModel.setLinkMessage(url.linkUri)
    }


    private fun dismissGiftMenu() {
        (childFragmentManager.findFragmentByTag(FRAGMENT_GIFT_MENU) as? DialogFragment)?.dismiss()
    }

    private fun hideVideoChatTooltipView() {
        videoChatTooltipView?.visibility = View.GONE
    }

    private fun loadAnimation(@AnimRes anim: Int): Animation? {
        return AnimationUtils.loadAnimation(context, anim)
    }

    /**
     * Returns the same animation so it can be chained after loadAnimation. It replaces any
     * listener already set on the animation.
     */
    private fun Animation.withVisibilityOnEnd(view: View, visibility: Int): Animation {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }

            override fun onAnimationRepeat(animation: Animation?) { }

            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = visibility
            }
        })
        return this
    }

    /**
     * Test entry points that push state straight into the view model, bypassing the UI.
     */
    @VisibleForTesting
    fun setFarUserIsBelranix(isBelranix: Boolean) {
        viewModel.setFarUserIsBelranix(isBelranix)
    }

    @VisibleForTesting
    fun setChatPresent(present: Boolean) {
        viewModel.setChatPresent(present)
    }

    @VisibleForTesting
    fun setInputError(error: String) {
        viewModel.setInputError(error)
    }

    @VisibleForTesting
    fun setPhoto(payload: String) {
        viewModel.sendPhoto(payload)
    }

    @VisibleForTesting
    fun setSticker(payload: String) {
        viewModel.sendSticker(payload)
    }

    @VisibleForTesting
    fun setInputEnabled(isEnabled: Boolean) {
        viewModel.setIsInputEnabled(isEnabled)
    }

    /**
     * If the tagged fragment is a gift menu, the recharge screen opens inside it. If nothing holds
     * the tag, a new menu opens with true as its first argument, where showGiftPickerDialog passes
     * false. A tagged fragment of any other type leaves things unchanged.
     */
    private fun openRechargeFragment() {
        val fragment = childFragmentManager.findFragmentByTag(FRAGMENT_GIFT_MENU)
        if (fragment is AbsGiftMenuDialogFragment<*>) {
            fragment.openRechargeFragment()
        } else if (fragment == null) {
            // gift menu is not showing, so open a new one
            ChatGiftMenuDialogFragment.newInstance(true, recipientUserid = farUserTmgId).show(childFragmentManager, FRAGMENT_GIFT_MENU)
        }
    }

    private fun showChatGiftEducationDialog() {
        ChatGiftEducationDialogFragment.newInstance(farUserName, farUserGender)
                .show(childFragmentManager, FRAGMENT_CHAT_GIFT_EDUCATION_MENU)
    }

    /**
     * The dialog is due while the config flag sns_has_chat_gift_education_shown reads false, which
     * is also its default, so it shows on first use. This class only reads the flag.
     */
    private fun shouldShowChatGiftEducationDialog() = !ConfigValues.getBoolean(requireContext(), "sns_has_chat_gift_education_shown", false)

    private fun showGiftPickerDialog() {
        // DialogFragment.show commits a transaction, and that throws IllegalStateException once
        // state has been saved.
        if (!childFragmentManager.isStateSaved) {
            // only show if child fragment isn't associated with a saved state
            ChatGiftMenuDialogFragment.newInstance(false, recipientUserid = farUserTmgId).show(childFragmentManager, FRAGMENT_GIFT_MENU)
        }
    }

    /**
     * Cancelling and then setting progress to 0 rewinds to the first frame, so the next
     * playAnimation starts from the beginning.
     */
    private fun reset(animationView: LottieAnimationView) {
        animationView.cancelAnimation()
        animationView.progress = 0f
    }

    /**
     * Null counts as hidden, because only an explicit true makes the view visible.
     */
    private fun View.setVisible(isVisible: Boolean?) {
        ViewVisibility.setVisible(isVisible == true, this)
    }

    /**
     * Clears any running animation and then acts only on a real change. A gone view becomes
     * visible and runs onVisible; a visible view becomes gone with the gone animation attached. A
     * repeated value leaves the view as it is.
     */
    private fun setAnimatorVisible(view: View,
                                   isVisible: Boolean,
                                   goneAnimation: Animation?,
                                   onVisible: (View) -> Unit) {
        view.clearAnimation()
        if (isVisible) {
            if (view.isGone) {
                view.isVisible = true
                onVisible(view)
            }
        } else if (view.isVisible) {
            view.isGone = true
            view.setAnimation(goneAnimation)
        }
    }


    /**
     * When the fragment becomes visible to the user, the offer reloads as it does in onResume, if
     * rewards are enabled. Becoming hidden does nothing here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isRewardedVideoEnabled) {
                loadChatGiftOffer()
            }
        }
    }

    /**
     * The tooltip view is created elsewhere. It is released and cleared in onDestroyView, so it
     * has to be set again for each new view.
     */
    fun setVideoChatTooltipView(videoChatTooltipView: VideoChatTooltipView) {
        this.videoChatTooltipView = videoChatTooltipView
    }

    companion object {

        /**
         * TAG prefixes every argument key and fragment tag, so they do not clash with other keys
         * in the same bundle or fragment manager.
         */
        private val TAG = ConversationInputFragment::class.java.simpleName

        private val FRAGMENT_GIFT_MENU = "$TAG:fragments:giftMenu"
        private val FRAGMENT_CHAT_GIFT_EDUCATION_MENU = "$TAG:fragments:chatGiftEducation"

        private val ARG_IS_PHOTOS_ENABLED = "$TAG:args:isPhotosEnabled"
        private val ARG_IS_GIFTS_ENABLED = "$TAG:args:isGiftsEnabled"
        private val ARG_IS_STICKERS_ENABLED = "$TAG:args:isStickersEnabled"

        private val ARG_FAR_USER_NAME = "$TAG:args:farUserName"
        private val ARG_FAR_USER_GENDER = "$TAG:args:farUserGender"
        private val ARG_FAR_USER_NETWORK_ID = TAG + ":args:farUserNetworkId"
        private val ARG_FAR_USER_NETWORK = TAG + ":args:farUserNetwork"
        private val ARG_THREAD_ID = "$TAG:args:threadId"
        private val ARG_IS_VIDEO_CALLING_ENABLED = "$TAG:args:supportsVideoCalling"
        private val ARG_IS_REWARDED_VIDEO_ENABLED = "$TAG:args:isRewardedVideoEnabled"

        private val DIALOG_TAG_UNABLE_TO_VIDEO_CALL = "${TAG}DIALOG_TAG_UNABLE_TO_VIDEO_CALL"

        /**
         * Bounce height as a fraction of the button height.
         */
        private val FREE_CHAT_GIFT_BOUNCE_OFFSET = 0.1
        private val FREE_CHAT_GIFT_ANIMATION_DURATION = 500L

        /**
         * Placement name passed to both load and openForChatGift.
         */
        private val REWARDED_VIDEO_PLACEMENT_NAME = "chat"
        /**
         * Delay in milliseconds between starting the lid animation and revealing the free-gift
         * button.
         */
        private val GIFT_LID_OPENING_TIME = 1800L

        /**
         * Writes every argument into the bundle that onViewCreated reads. supportsVideoCalling and
         * isRewardedVideoEnabled default to false, and JvmOverloads gives Java callers overloads
         * without them. The name and gender may be null; the ids and the thread id must not be.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(isPhotosEnabled: Boolean,
                        isGiftsEnabled: Boolean,
                        isStickersEnabled: Boolean,
                        farUserName: String?,
                        farUserGender: Gender?,
                        farUserNetworkId: String,
                        farUserNetwork: String,
                        threadId: String,
                        supportsVideoCalling: Boolean = false,
                        isRewardedVideoEnabled: Boolean = false
        ): ConversationInputFragment {
            return ConversationInputFragment().apply {
                arguments = BundleHelper.builder()
                        .putBoolean(ARG_IS_PHOTOS_ENABLED, isPhotosEnabled)
                        .putBoolean(ARG_IS_GIFTS_ENABLED, isGiftsEnabled)
                        .putBoolean(ARG_IS_STICKERS_ENABLED, isStickersEnabled)
                        .putString(ARG_FAR_USER_NAME, farUserName)
                        .putSerializable(ARG_FAR_USER_GENDER, farUserGender)
                        .putString(ARG_FAR_USER_NETWORK_ID, farUserNetworkId)
                        .putString(ARG_FAR_USER_NETWORK, farUserNetwork)
                        .putString(ARG_THREAD_ID, threadId)
                        .putBoolean(ARG_IS_VIDEO_CALLING_ENABLED, supportsVideoCalling)
                        .putBoolean(ARG_IS_REWARDED_VIDEO_ENABLED, isRewardedVideoEnabled)
                        .build()
            }
        }
    }

    /**
     * Implemented by the target fragment, the parent fragment or the host context. It receives
     * finished messages, plus typing start and stop calls driven by the view model's typingStatus.
     */
    interface OnInputListener {
        fun sendMessage(message: ChatMessage)

        fun onStartTyping(status: ConversationMessageType)

        fun onStopTyping()
    }
}

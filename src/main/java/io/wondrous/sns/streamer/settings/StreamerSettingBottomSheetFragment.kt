/*
 * Shows a bottom sheet of streamer setting toggles, in the order and with the on/off states of the
 * list passed to newInstance, and reports each tap. onViewCreated binds the toggle views, rebuilds
 * the container from the argument list and registers this fragment as the listener of every
 * toggle. A tap is first tracked. The merge-battle-chat toggle is then saved through
 * StreamerSettingsViewModel, and a failure shows a toast. Any other toggle is sent back to the
 * caller as an Intent that holds the button name.
 */
package io.wondrous.sns.streamer.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.meetme.util.android.FragmentUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import javax.inject.Inject
import sns.core.R
import unnamed.BundleHelper
import unnamed.ToastHelper

class StreamerSettingBottomSheetFragment :
    SnsBottomSheetDialogDaggerFragment<StreamerSettingBottomSheetFragment>(),
    SnsStreamerSettingsView.OnSwitcherClickListener {
    /**
     * Its children are cleared and refilled by reorderMenu, so the child order from the layout
     * file does not survive.
     */
    private lateinit var buttonsContainer: LinearLayout

    private lateinit var giftAudio: SnsStreamerSettingsView
    private lateinit var muteButton: SnsStreamerSettingsView
    private lateinit var heartsButton: SnsStreamerSettingsView
    private lateinit var mirrorButton: SnsStreamerSettingsView
    private lateinit var mergeBattleChatsButton: SnsStreamerSettingsView
    private var wrappedContext: Context? = null

    // Themed with the sheet menu style; cached until the fragment is destroyed
    override fun getContext(): Context? {
        // The cached wrapper is returned, so every call during the fragment's life gets the same
        // themed context.
        wrappedContext?.let { return it }

        // Before attach there is no base context, and nothing is cached, so a later call after
        // attach still builds the wrapper.
        val baseContext = super.getContext() ?: return null
        return SnsFeatureTheme(sns.common.ui.R.attr.snsSheetMenuStyle, sns.common.ui.R.style.Sns_MenuStyle, false)
            .wrap(baseContext).also { wrappedContext = it }
    }

    companion object {
        const val TAG = "StreamerSettings"

        /**
         * Intent extra key that carries the tapped button's name in the result delivered from
         * onClick.
         */
        const val STREAMER_SETTINGS_VIEW_ID = "streamer_settings_view_id"
        /**
         * The same literal string is read in StreamerSettingsModule, so both must change together.
         */
        const val STREAMER_SETTINGS_LIST_ARGS = "streamer_settings_list_args"

        @JvmStatic
        fun newInstance(
            items: List<StreamerSettingsArgs>
        ) = StreamerSettingBottomSheetFragment().apply {
            // Stores the request code with a null target fragment.
            setTargetFragment(null, R.id.sns_request_streamer_settings_bottom_sheet)

            arguments = Bundle().apply {
                // An ArrayList copy is made because putParcelableArrayList accepts only an
                // ArrayList.
                putParcelableArrayList(STREAMER_SETTINGS_LIST_ARGS, ArrayList(items))
            }
        }
    }

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    @ViewModel
    lateinit var viewModel: StreamerSettingsViewModel

    /**
     * The streamer settings subcomponent supplies the tracker and the view model, and
     * StreamerSettingsModule reads the argument list from this fragment.
     */
    override fun createInjector(): SnsInjector<StreamerSettingBottomSheetFragment> = SnsInjector {
        fragmentComponent().streamerSettingsComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.sns_streamer_settings_dialog,
        container, false
    )

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cached wrapper so it does not keep the base context after the fragment is
        // destroyed.
        wrappedContext = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All fields must be bound before reorderMenu and initiateClickListener run, because both
        // read them.
        buttonsContainer = view.findViewById(R.id.buttonsContainer)
        giftAudio = view.findViewById(R.id.giftAudio)
        muteButton = view.findViewById(R.id.muteButton)
        heartsButton = view.findViewById(R.id.heartsButton)
        mirrorButton = view.findViewById(R.id.mirrorButton)
        mergeBattleChatsButton = view.findViewById(R.id.mergeBattleChatButton)

        // The !! throws if the arguments lack the list, which newInstance always supplies.
        requireArguments().getParcelableArrayList<StreamerSettingsArgs>(STREAMER_SETTINGS_LIST_ARGS)!!.apply {
            reorderMenu(this)
        }

        initiateClickListener()

        // Only failures are surfaced; a successful save shows nothing extra.
        observe(viewModel.updateMergeBattleChatResult) {
            if (!it.isSuccess) {
                ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_error_unexpected)
            }
        }
    }

    private fun reorderMenu(streamerSettings: List<StreamerSettingsArgs>) {
        // Views not named in the list are left detached, so they are hidden. For example, [mirror
        // on, giftAudio off] shows mirror checked first, then giftAudio unchecked, and no hearts
        // toggle.
        buttonsContainer.removeAllViews()
        // distinct uses data class equality, so only entries with the same name and the same isOn
        // are merged.
        streamerSettings.distinct().forEach { item: StreamerSettingsArgs ->

            buttonNameToView(item.name)?.let {
                buttonsContainer.addView(it)
                it.isChecked = item.isOn
            }
        }
    }

    /**
     * Unknown names return null, so reorderMenu skips them.
     */
    private fun buttonNameToView(name: String): SnsStreamerSettingsView? {
        return when (name) {
            "giftAudio" -> giftAudio
            "hearts" -> heartsButton
            "mirror" -> mirrorButton
            "mergeBattleChat" -> mergeBattleChatsButton
            else -> null
        }
    }

    /**
     * The inverse of buttonNameToView. Views outside these four return null, and onClick then does
     * nothing.
     */
    private fun viewToButtonName(view: View): String? {
        return when (view) {
            giftAudio -> "giftAudio"
            heartsButton -> "hearts"
            mirrorButton -> "mirror"
            mergeBattleChatsButton -> "mergeBattleChat"
            else -> null
        }
    }

    /**
     * A null result means the tap is not tracked.
     */
    private fun buttonNameToLoggedEvent(name: String): SnsLoggedEvent? {
        return when (name) {
            "giftAudio" -> TrackingEvent.GIFT_AUDIO_SETTING_TAPPED
            "hearts" -> TrackingEvent.HEARTS_SETTING_TAPPED
            "mirror" -> TrackingEvent.STREAM_MIRRORING_SETTING_TAPPED
            "mergeBattleChat" -> TrackingEvent.MERGE_BATTLE_CHAT_TAPPED
            else -> null
        }
    }

    /**
     * Every toggle view gets this fragment as its listener; which name, if any, a view maps to is
     * decided later in onClick.
     */
    private fun initiateClickListener() {
        giftAudio.setOnSwitcherClickListener(this)
        muteButton.setOnSwitcherClickListener(this)
        heartsButton.setOnSwitcherClickListener(this)
        mirrorButton.setOnSwitcherClickListener(this)
        mergeBattleChatsButton.setOnSwitcherClickListener(this)
    }

    /**
     * Sends the event with source "overflow" and state "enabled" or "disabled", taken from the
     * view's checked state.
     */
    private fun trackEvent(btnName: String, checked: Boolean) {
        buttonNameToLoggedEvent(btnName)?.let { trackingEvent ->
            tracker.track(
                trackingEvent, BundleHelper.builder()
                    .putString("source", "overflow")
                    .putString("state", if (checked) "enabled" else "disabled")
                    .build()
            )
        }
    }

    /**
     * The view's current isChecked is what gets tracked and sent.
     */
    override fun onClick(v: SnsStreamerSettingsView) {
        viewToButtonName(v)?.let { btnName ->
            trackEvent(btnName, v.isChecked)
            // Merge-battle-chat is saved here through the view model. Every other setting is
            // handed back to the caller, which applies it.
            if (btnName == "mergeBattleChat") {
                viewModel.updateBattleChatMergeSetting(v.isChecked)
            } else {
                // Only the button name is sent; the new checked state is not included.
                val data = Intent().apply { putExtra(STREAMER_SETTINGS_VIEW_ID, btnName) }
                // Result code -3 goes with the intent.
                FragmentUtils.deliverResult(this, -3, data)
            }
        }
    }
}

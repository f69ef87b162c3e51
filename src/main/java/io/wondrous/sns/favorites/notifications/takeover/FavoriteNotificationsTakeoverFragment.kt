/*
 * Shows the full-screen prompt to turn notifications back on and reports what the user does with
 * it. Dependencies are injected in onAttach before anything else runs. onViewCreated then logs the
 * opening using the location from the arguments, fills in the message from the view model's copy
 * version, and wires the two buttons. The positive button, the neutral button and back press each
 * track an action and finish the host activity.
 */
package io.wondrous.sns.favorites.notifications.takeover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf

import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.followers.notifications.NotificationsUtils
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent

import javax.inject.Inject

import sns.favorite.res.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

class FavoriteNotificationsTakeoverFragment : SnsMaterialFragment(), SnsInjectable<FavoriteNotificationsTakeoverFragment> {

    /**
     * Builds the injector lazily from the fragment component. Because it is a var, it can be
     * replaced before onAttach injects with it.
     */
    override var injector: SnsInjector<FavoriteNotificationsTakeoverFragment> by Delegates.settableLazy {
        SnsInjector<FavoriteNotificationsTakeoverFragment> { snsFragmentComponent().notificationsTakeoverComponent().inject(this) }
    }

    @ViewModel
    @Inject
    lateinit var viewModel: FavoriteNotificationsTakeoverViewModel

    @Inject
    lateinit var snsTracker: SnsTracker

    override val snsTheme = createTheme()

    private fun createTheme(): SnsTheme {
        return SnsFeatureThemeBuilder
            .from(R.attr.snsFavoriteNotificationsTheme)
            .defaultThemeOverlay(R.style.Sns_Favorite_NotificationsTheme)
            .vpaasThemeOverlay(R.style.Sns_Favorite_NotificationsTheme_Vpaas)
            .overlayThemeAttrId(R.attr.snsFavoriteNotificationsThemeOverlay)
            .build()
    }


    /**
     * Every button or back action is logged as a screen action against the same current screen
     * name, so only keyAction tells turnOn from dismiss.
     */
    private fun trackTakeoverScreenClickEvent(keyAction: String) {
        snsTracker.track(
            TrackingEvent.SCREEN_ACTION,
            bundleOf(
                "screen_view_name_current" to "notificationsOffStateScreen",
                "action" to keyAction
            )
        )
    }

    /**
     * The previous-screen fields come straight from the enum constant; for example, FAVORITES_LIST
     * logs type list and name manageFavoritesList.
     */
    private fun trackTakeoverScreenOpenedEvent(locationSource: NotificationsActionViewLocation) {
        snsTracker.track(
            TrackingEvent.SCREEN_VIEW_TRANSITION,
            bundleOf(
                "screen_view_name_current" to "notificationsOffStateScreen",
                "screen_view_type_current" to "screen",
                "screen_view_transition_type" to "click",
                "screen_view_transition_source" to "notificationsFlowStart",
                "screen_view_type_previous" to locationSource.sourceType,
                "screen_view_name_previous" to locationSource.locationName
            )
        )
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModel and snsTracker are set before any
        // later lifecycle callback uses them.
        injector.inject(this)
        super.onAttach(context)

        // The callback is registered with this fragment as lifecycle owner, so it is tied to the
        // fragment's lifecycle and intercepts back presses while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                trackTakeoverScreenClickEvent("dismiss") // back press is tracked as a dismiss, like the neutral button
                requireActivity().finish()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(sns.core.R.layout.sns_notifications_takeover_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments, no open event is logged; newInstance always sets them.
        arguments?.let { trackTakeoverScreenOpenedEvent(it.getParcelableDataExtra() as NotificationsActionViewLocation) }

        LiveDataUtils.observeOnce(viewModel.takeoverScreenCopyVersion, viewLifecycleOwner) { version ->
            val message = view.findViewById<TextView>(sns.core.R.id.sns_notifications_off_message)
            // Version 1 picks the first message; any other value, such as 0 or 2, falls through to
            // the second.
            message.text = when (version) {
                1 -> getString(R.string.sns_favorite_notifications_off_state_screen_message_1)
                else -> getString(R.string.sns_favorite_notifications_off_state_screen_message_2)
            }
        }

        view.findViewById<View>(sns.core.R.id.sns_notifications_off_positive_btn).setOnClickListener {
            // Settings are opened before tracking and finishing, so the settings screen is
            // launched while this activity is still alive.
            NotificationsUtils.openAppNotificationSettings(requireContext())
            trackTakeoverScreenClickEvent("turnOn")
            requireActivity().finish()
        }

        view.findViewById<View>(sns.core.R.id.sns_notifications_off_neutral_btn).setOnClickListener {
            trackTakeoverScreenClickEvent("dismiss")
            requireActivity().finish()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(locationSource: NotificationsActionViewLocation) = FavoriteNotificationsTakeoverFragment().apply {
            // The location is stored as arguments so that it survives fragment recreation and is
            // read back in onViewCreated.
            arguments = locationSource.toParcelableDataArgs()
        }
    }
}

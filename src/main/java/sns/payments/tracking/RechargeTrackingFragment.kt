package sns.payments.tracking

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.economy.ProductMenuStyle
import io.wondrous.sns.economy.TrackingMenuSource
import io.wondrous.sns.economy.TrackingSource
import io.wondrous.sns.logger.SnsLogger
import java.util.UUID
import sns.payments.tracking.events.PurchaseMenuClosedEvent
import sns.payments.tracking.events.PurchaseMenuOpenedEvent

/**
 * A headless child of a purchase menu that tracks one visit to the menu: "opened" when it is
 * added, "closed" when the menu goes away (not on a configuration change), both with the visit's
 * session id, which survives re-creation.
 *
 * The logger comes through the child fragment manager's factory ([createFactory]), which the menu
 * sets before its own onCreate so the fragment can be re-created.
 */
class RechargeTrackingFragment(private val logger: SnsLogger) : Fragment() {

    lateinit var sessionId: String
        private set

    private val type: PurchaseType
        get() = requireArguments().getSerializable(ARG_TYPE) as PurchaseType

    private val source: TrackingSource
        get() = requireArguments().getSerializable(ARG_SOURCE) as? TrackingSource ?: TrackingMenuSource.UNKNOWN

    private val menuStyle: ProductMenuStyle?
        get() = requireArguments().getSerializable(ARG_MENU_STYLE) as? ProductMenuStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val saved = savedInstanceState?.getString(STATE_SESSION_ID)
        sessionId = saved ?: UUID.randomUUID().toString()
        if (saved == null) {
            val event = PurchaseMenuOpenedEvent(type, source, sessionId, menuStyle)
            logger.track(event, event.trackingBundle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_SESSION_ID, sessionId)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations != true) {
            val event = PurchaseMenuClosedEvent(type, source, sessionId, menuStyle)
            logger.track(event, event.trackingBundle)
        }
    }

    companion object {
        private const val TAG = "sns:recharge_tracking"
        private const val ARG_TYPE = "type"
        private const val ARG_SOURCE = "source"
        private const val ARG_MENU_STYLE = "menu_style"
        private const val STATE_SESSION_ID = "session_id"

        /**
         * The factory for the menu's child fragment manager, which gives the tracking fragment
         * the logger; other fragments are made as usual.
         */
        @JvmStatic
        fun createFactory(logger: SnsLogger): FragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == RechargeTrackingFragment::class.java.name) {
                    RechargeTrackingFragment(logger)
                } else {
                    super.instantiate(classLoader, className)
                }
        }

        /**
         * Starts tracking the menu's visit, unless it already is (after re-creation). The menu's
         * child fragment manager must have the [createFactory] factory.
         */
        @JvmStatic
        @JvmOverloads
        fun addTracking(
            fragment: Fragment,
            type: PurchaseType,
            source: TrackingSource?,
            menuStyle: ProductMenuStyle? = null,
        ) {
            val fm = fragment.childFragmentManager
            if (fm.findFragmentByTag(TAG) != null) return
            val tracking = fm.fragmentFactory.instantiate(
                fragment.requireContext().classLoader,
                RechargeTrackingFragment::class.java.name
            )
            tracking.arguments = Bundle().apply {
                putSerializable(ARG_TYPE, type)
                putSerializable(ARG_SOURCE, source)
                putSerializable(ARG_MENU_STYLE, menuStyle as? java.io.Serializable)
            }
            fm.beginTransaction().add(tracking, TAG).commitNow()
        }

        /** The session id of the menu's current visit; throws before [addTracking]. */
        @JvmStatic
        fun getSessionId(fm: FragmentManager): String =
            (fm.findFragmentByTag(TAG) as? RechargeTrackingFragment)?.sessionId
                ?: error("No purchase menu tracking: addTracking was not called")
    }
}

/*
 * newInstance stores nine values in the arguments. onViewCreated reads them back and passes them
 * in the same order to FansTabFragment.newInstance. It then places that fragment in the sheet's
 * container under a fixed tag. The sheet needs no injection of its own.
 */
package io.wondrous.sns.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.di.NoopSnsInjector
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBottomSheetFragment

import sns.core.R

/**
 * A streamer's fans (this stream, this week, all time) in a bottom sheet: the sheet holds a
 * [FansTabFragment] made from its arguments, opened on the given tab.
 */
class BroadcastViewersFragment : ModalBottomSheetFragment<BroadcastViewersFragment>() {

    override val dialogHeightInPercentage: Float
        get() = 0.8f

    /**
     * Nothing is injected into this sheet; it only hosts the tabs fragment.
     */
    override fun createInjector(): SnsInjector<BroadcastViewersFragment> = NoopSnsInjector()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_broadcast_viewers_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored sheet keeps its restored tabs fragment.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_FANS_TABS) == null) {
            // Read only on first creation. The keys must match those newInstance writes.
            val args = requireArguments()
            // The !! on the user id holds because newInstance takes a non-null userId.
            // followSource and broadcastId may come back null. A missing number reads as 0 and a
            // missing boolean as false.
            val fansTab = FansTabFragment.newInstance(
                args.getString(ARG_USER_ID)!!,
                args.getString(ARG_FOLLOW_SOURCE),
                args.getInt(ARG_INITIAL_TAB),
                args.getLong(ARG_ALL_TIME_DIAMONDS),
                args.getLong(ARG_WEEK_DIAMONDS),
                args.getString(ARG_BROADCAST_ID),
                args.getBoolean(ARG_IS_BROADCASTING),
                args.getBoolean(ARG_IS_ON_END_SCREEN),
                args.getBoolean(ARG_IS_BOUNCER)
            )
            // replace leaves exactly one tabs fragment in the container. The tag is what the
            // restore check above looks for.
            childFragmentManager.beginTransaction()
                .replace(R.id.sns_broadcast_viewers_container, fansTab, FRAGMENT_FANS_TABS)
                .commit()
        }
    }

    companion object {
        /**
         * The add and the restore check must use this same tag. Otherwise a restored sheet would
         * swap its restored tabs for a fresh one and lose their state.
         */
        private const val FRAGMENT_FANS_TABS = "viewers:fragments:fansTabs"

        private const val ARG_USER_ID = "args:userId"
        private const val ARG_FOLLOW_SOURCE = "args:followSource"
        private const val ARG_INITIAL_TAB = "args:initialTab"
        private const val ARG_ALL_TIME_DIAMONDS = "args:allTimeDiamonds"
        private const val ARG_WEEK_DIAMONDS = "args:weekDiamonds"
        /**
         * This sheet's broadcast id may be null, unlike the one in BroadcastFansFragment; it is
         * passed on as is.
         */
        private const val ARG_BROADCAST_ID = "args:broadcastId"
        private const val ARG_IS_BROADCASTING = "args:isBroadcasting"
        private const val ARG_IS_ON_END_SCREEN = "args:isOnEndScreen"
        private const val ARG_IS_BOUNCER = "args:isBouncer"

        /**
         * The arguments are those of [FansTabFragment.newInstance]: [initialTab] is one of its
         * TAB_ ids.
         */
        @JvmStatic
        fun newInstance(
            @TmgUserId userId: String,
            followSource: String?,
            initialTab: Int,
            allTimeDiamonds: Long,
            weekDiamonds: Long,
            broadcastId: String?,
            isBroadcasting: Boolean,
            isOnEndScreen: Boolean,
            isBouncer: Boolean
        ) = BroadcastViewersFragment().apply {
            // bundleOf stores a null followSource or broadcastId as a null entry, which getString
            // later reads back as null.
            arguments = bundleOf(
                ARG_USER_ID to userId,
                ARG_FOLLOW_SOURCE to followSource,
                ARG_INITIAL_TAB to initialTab,
                ARG_ALL_TIME_DIAMONDS to allTimeDiamonds,
                ARG_WEEK_DIAMONDS to weekDiamonds,
                ARG_BROADCAST_ID to broadcastId,
                ARG_IS_BROADCASTING to isBroadcasting,
                ARG_IS_ON_END_SCREEN to isOnEndScreen,
                ARG_IS_BOUNCER to isBouncer
            )
        }
    }
}

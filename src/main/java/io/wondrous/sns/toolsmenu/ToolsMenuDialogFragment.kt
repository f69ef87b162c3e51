/*
 * Shows a bottom-sheet dialog listing tools menu items and sends each tapped item to the screen,
 * dialog, link or action it stands for. newInstance stores the title, the item types and a
 * tracking flag in the fragment arguments, and onAttach injects the dependencies before the
 * superclass runs. onViewCreated connects a ToolsMenuAdapter whose taps come back here and go on
 * to the view model. It then observes the view model's title, loading, items and navigation-event
 * LiveData. onNavigationEvent handles each navigation event by the item's concrete type, and an
 * Overflow item reopens this same dialog as a nested child holding the extra items.
 */
package io.wondrous.sns.toolsmenu

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.net.MailTo
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.constructFeedbackEmailBody
import com.meetme.util.android.sendEmail
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import io.wondrous.sns.chat.store.RechargeBottomSheet
import io.wondrous.sns.consumables.ConsumablesDialogFragment
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.data.config.ToolsMenuItemType
import io.wondrous.sns.data.consumables.ConsumablesProductCategoryType
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.followers.FavoritesTab
import io.wondrous.sns.fragment.SnsWebviewDialogFragment
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressDialogFragment
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressDialogFragment
import io.wondrous.sns.livetools.details.ProfileEditMyDetailsActivity
import io.wondrous.sns.nextdate.dateshistory.DatesFragment
import io.wondrous.sns.socialmedia.SocialMediaActivity
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment
import io.wondrous.sns.toolsmenu.adapter.OnMenuItemClickListener
import io.wondrous.sns.toolsmenu.adapter.ToolsMenuAdapter
import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import io.wondrous.sns.ui.BroadcastViewersFragment
import io.wondrous.sns.ui.FansTabFragment
import io.wondrous.sns.ui.MyDatesBottomSheetFragment
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Inject
import sns.core.R
import sns.live.subs.nav.SnsStreamerMySubscriptionsNavigator
import sns.live.subs.nav.SnsStreamerMySubscriptionsNavigatorExtension
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigatorExtension
import sns.vip.nav.SnsVipSettingsNavigatorExtension
import sns.vip.nav.VipSettingsParams
import unnamed.ToastHelper

/**
 * Acts as the adapter's click listener as well as the dialog, so item taps reach the view model
 * through onItemClicked.
 */
class ToolsMenuDialogFragment :
    SnsThemedBottomSheetDialogFragment(),
    SnsInjectable<ToolsMenuDialogFragment>,
    OnMenuItemClickListener {

    /**
     * These lateinit fields are set only by injector.inject in onAttach, so reading any of them
     * before attachment throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var appSpecifics: SnsAppSpecifics
    @Inject lateinit var imageLoader: SnsImageLoader
    @Inject lateinit var navigationFactory: NavigationController.Factory
    @Inject @ViewModel lateinit var viewModel: ToolsMenuViewModel

    companion object {

        /**
         * Fraction of the display height the progress container may take up; on a 2000 px tall
         * display the cap is 800 px.
         */
        const val PROGRESS_HEIGHT_MULTIPLIER = 0.4

        /**
         * Bundle keys under which newInstance stores its parameters.
         */
        const val ARG_ITEMS = "arguments:items"
        const val ARG_SUPPRESS_TRACKING = "arguments:suppress_tracking"
        const val ARG_TITLE = "arguments:title"

        private const val FRAGMENT_MY_USER_ID = "fragments:my_user_id"
        /**
         * Tag of the nested overflow dialog, checked before showing another one so repeated taps
         * don't stack copies.
         */
        private const val FRAGMENT_OVERFLOW = "fragments:overflow"

        /**
         * JvmOverloads generates Java overloads for the defaulted title and suppressTracking
         * parameters. bundleOf accepts the items list only if its runtime type is one a Bundle
         * supports, such as a Serializable list, and otherwise throws IllegalArgumentException.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(title: String? = null, items: List<ToolsMenuItemType>, suppressTracking: Boolean = false): ToolsMenuDialogFragment {
            return ToolsMenuDialogFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_ITEMS to items,
                    ARG_SUPPRESS_TRACKING to suppressTracking
                )
            }
        }
    }

    /**
     * Lazy, so the factory is first used after onAttach has injected navigationFactory.
     */
    private val navigationController by lazy { navigationFactory.create(this) }

    /**
     * The default injector builds the fragment component chain on first access, and because the
     * property is a var another injector can be set in its place before attachment.
     */
    override var injector: SnsInjector<ToolsMenuDialogFragment> by Delegates.settableLazy {
        SnsInjector<ToolsMenuDialogFragment> { snsFragmentComponent().toolsMenuComponent().inject(this) }
    }

    /**
     * Lazy because requireContext only works once attached. from can return null, and the safe
     * calls at the use sites then skip the navigation with no feedback.
     */
    private val subscriptionsToolsNavigator by lazy { SnsStreamerSubscriptionToolsNavigatorExtension.from(requireContext()) }
    private val mySubscriptionsNavigator by lazy { SnsStreamerMySubscriptionsNavigatorExtension.from(requireContext()) }

    /**
     * Injection runs before super.onAttach, so every injected field is set before the rest of the
     * lifecycle begins.
     */
    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            super.onCreateDialog(savedInstanceState).apply {
                // When the dialog is shown, the sheet starts collapsed with an automatic peek
                // height, and its container is made transparent so the inflated layout's own
                // background shows. If the design_bottom_sheet view is missing, the sheet keeps
                // its defaults. The cast assumes the superclass creates a BottomSheetDialog.
                setOnShowListener { dialog ->
                    val bottomSheet = (dialog as BottomSheetDialog)
                            .findViewById<ViewGroup>(com.meetme.util.android.R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        BottomSheetBehavior.from(bottomSheet).apply {
                            state = BottomSheetBehavior.STATE_COLLAPSED
                            peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                        }
                        bottomSheet.setBackgroundResource(android.R.color.transparent)
                    }
                }
                // Tapping outside the sheet dismisses it.
                setCanceledOnTouchOutside(true) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.sns_fragment_tools_menu, container, false)

    /**
     * Only forwards the tap; the actual navigation comes back later through
     * viewModel.navigationEvent and onNavigationEvent.
     */
    override fun onItemClicked(item: ToolsMenuItem, navigationRoute: NavigationRoute, position: Int) {
        viewModel.onItemClicked(item, navigationRoute, position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleView = view.findViewById<TextView>(R.id.sns_tools_menu_title)
        val progressContainer = view.findViewById<FrameLayout>(R.id.sns_tools_menu_progress_container)
        val contentContainer = view.findViewById<LinearLayout>(R.id.sns_tools_menu_content_container)
        val itemsView = view.findViewById<RecyclerView>(R.id.sns_tools_menu_items)

        // The adapter starts empty and is filled by the toolsMenuItems observer below.
        val adapter = ToolsMenuAdapter(emptyList(), this, imageLoader, requireContext())
        itemsView.adapter = adapter

        val displayHeight = resources.displayMetrics.heightPixels
        // Runs once, just before the first draw, and clamps a tall progress container. On a 1920
        // px display the cap is 768 px, so a 900 px container is cut to 768 and a 500 px one is
        // left as it is. Later size changes are not checked again.
        progressContainer.doOnPreDraw { view ->
            if (view.height > displayHeight * PROGRESS_HEIGHT_MULTIPLIER) {
                view.updateLayoutParams {
                    height = (displayHeight * PROGRESS_HEIGHT_MULTIPLIER).toInt()
                }
            }
        }

        // The title is shown only when the optional value holds a non-empty title, and the view is
        // hidden otherwise.
        LiveDataUtils.observe(viewModel.title, viewLifecycleOwner) {
            titleView.text = it.orNull()
            titleView.isVisible = it.nonEmpty()
        }

        LiveDataUtils.observe(viewModel.showLoading, viewLifecycleOwner) { progressContainer.isVisible = it }

        // The content container stays hidden until the first items list arrives, and from then on
        // it is always visible.
        LiveDataUtils.observe(viewModel.toolsMenuItems, viewLifecycleOwner) { items ->
            adapter.setItems(items)
            contentContainer.isVisible = true
        }

        // Each event arrives as an item and route pair, destructured here and handled by
        // onNavigationEvent.
        LiveDataUtils.observe(viewModel.navigationEvent, viewLifecycleOwner) { (item, navRoute) -> onNavigationEvent(item, navRoute) }
    }

    /**
     * Handles a tapped item by its concrete type. Only StreamerStats also looks at the route. Any
     * type not listed here falls to the else branch and shows an unknown-error toast.
     */
    private fun onNavigationEvent(item: ToolsMenuItem, navRoute: NavigationRoute) {
        when (item) {
            is BlockList -> {
                // The item's flag picks between the blocked-users activity intent and the legacy
                // block list navigation.
                if (item.isBlockedUsersListEnabled) {
                    startActivity(appSpecifics.getBlockedUsersActivityIntent(requireContext()))
                } else {
                    appSpecifics.navigateToLegacyBlockUsersList(requireContext())
                }
            }
            is Bouncers -> {
                startActivity(appSpecifics.getBouncersActivityIntent(requireContext()))
            }
            is Challenges -> {
                ChallengesBottomSheetDialogFragment.show(
                        this, ChallengeGroup.STREAMER, "sourceToolsMenu", tag = ChallengesBottomSheetDialogFragment::class.java.simpleName
                )
            }
            is BuyCurrency -> {
                // Using childFragmentManager nests the store sheet inside this dialog.
                RechargeBottomSheet.showStore(childFragmentManager, RechargeMenuSource.TOOLS_MENU)
            }
            is Items -> {
                ConsumablesDialogFragment.showDialog(
                        childFragmentManager,
                        false,
                        ConsumablesProductCategoryType.VIEWER,
                        "streamerTools",
                        tag = ConsumablesDialogFragment::class.java.simpleName,
                        themeStyleId = R.style.Sns_Consumables_BottomSheetDialog_Dimmed_Theme
                )
            }
            is Favorites -> {
                startActivity(appSpecifics.getFavoritesActivityIntent(requireContext(), FavoritesTab.FOLLOWING))
            }
            is MyDates -> {
                onMyDatesClick()
            }
            is MyDetails -> {
                ProfileEditMyDetailsActivity.start(requireContext())
            }
            is MySubscriptions -> {
                // Default params are passed. If the navigator extension is not available, nothing
                // happens.
                val params: SnsStreamerMySubscriptionsNavigator.Params = SnsStreamerMySubscriptionsNavigator.Params()
                mySubscriptionsNavigator?.navigateToMyStreamerSubscription(requireContext(), childFragmentManager, params)
            }
            is MyUserId -> {
                onMyUserIdClick(item)
            }
            is Overflow -> {
                // A nested overflow dialog is created only when none with this tag exists. It gets
                // the overflow's items, no title, and tracking suppressed.
                if (childFragmentManager.findFragmentByTag(FRAGMENT_OVERFLOW) == null) {
                    newInstance(items = item.items, suppressTracking = true)
                            .show(childFragmentManager, FRAGMENT_OVERFLOW)
                }
            }
            is PartnerPolicy -> {
                navigationController.openWebLink(item.url.toUri())
            }
            is RsvpBadge -> {
                // Nothing happens when the badge has no info URL.
                item.infoUrl?.let { infoUrl ->
                    SnsWebviewDialogFragment.show(this, infoUrl)
                }
            }
            is ScheduleShow -> navigationController.navigateToCreateScheduledShowsActivity(null)
            is SendFeedback -> {
                // A mailto destination opens an email composer with a subject built from the app
                // name and a body built from the network user id, app version and app name. Any
                // other destination is opened as a web link.
                if (MailTo.isMailTo(item.destination)) {
                    val email = MailTo.parse(item.destination).to
                    val subject = requireContext().getString(
                            sns.common.ui.R.string.sns_feedback_email_subject,
                            appSpecifics.getAppDefinition().appName
                    )
                    val body = constructFeedbackEmailBody(
                            requireContext(), item.networkUserId,
                            appSpecifics.getAppDefinition().appVersion, appSpecifics.getAppDefinition().appName
                    )

                    sendEmail(requireContext(), email, subject, body)
                } else {
                    navigationController.openWebLink(item.destination.toUri())
                }
            }
            is SocialMedia -> {
                startActivity(SocialMediaActivity.createIntent(requireContext()))
            }
            is StreamerHistory -> {
                startActivity(appSpecifics.getStreamHistoryActivityIntent(requireContext()))
            }
            is StreamerRank -> {
                LevelStreamerProgressDialogFragment.showDialog(this)
            }
            is StreamerStats -> {
                // FANS opens the favorites screen on the followers tab and DIAMONDS opens cash
                // rewards. Any other route does nothing.
                if (navRoute == NavigationRoute.FANS) {
                    startActivity(appSpecifics.getFavoritesActivityIntent(requireContext(), FavoritesTab.FOLLOWERS))
                } else if (navRoute == NavigationRoute.DIAMONDS) {
                    appSpecifics.navigateToCashReward(requireContext())
                }
            }
            is SubscriptionsItem -> {
                val params: SnsStreamerSubscriptionToolsNavigator.Params = SnsStreamerSubscriptionToolsNavigator.Params()
                subscriptionsToolsNavigator?.navigateToStreamerSubscriptionTools(requireContext(), childFragmentManager, params)
            }
            is TermsOfService -> {
                navigationController.openWebLink(item.url.toUri())
            }
            is TopGifters -> {
                // Shown on the fragment manager that holds this dialog, not on its child manager,
                // so the viewers sheet is a sibling rather than a nested dialog.
                BroadcastViewersFragment.newInstance(
                    item.tmgUserId, "miniprofile_via_streamer_tools_top_fans", 2, 0L, 0L, null, false, false, false
                ).show(requireFragmentManager(), FansTabFragment::class.java.simpleName)
            }
            is ViewerLevel -> {
                LevelViewerProgressDialogFragment.showDialog(this)
            }
            is VipInfo -> {
                // Uses parentFragmentManager with only the app version and name set in the params.
                // A null extension means nothing is shown.
                SnsVipSettingsNavigatorExtension.from(requireContext())?.navigateToVipSettingsDialog(
                    requireContext(),
                    parentFragmentManager,
                    VipSettingsParams(
                        null,
                        null,
                        appSpecifics.getAppDefinition().appVersion,
                        appSpecifics.getAppDefinition().appName
                    )
                )
            }
            else -> {
                // Fallback for item types with no branch above.
                ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_error_unknown, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Copies the id as plain text, labelled with the localized my-user-id string, to the primary
     * clip, then confirms with a toast.
     */
    private fun onMyUserIdClick(myUserId: MyUserId) {
        val clipData = ClipData.newPlainText(getString(R.string.sns_live_tools_menu_my_user_id), myUserId.id)
        (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clipData)
        toast(R.string.sns_copied_to_clipboard)
    }

    /**
     * Shows the dates sheet in this dialog's child fragment manager, tagged with DatesFragment's
     * simple class name.
     */
    private fun onMyDatesClick() {
        MyDatesBottomSheetFragment.showSingle(
                childFragmentManager,
                DatesFragment::class.java.simpleName
        )
    }
}

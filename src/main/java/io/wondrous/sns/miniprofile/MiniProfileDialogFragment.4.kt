package io.wondrous.sns.miniprofile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import com.meetme.util.android.ContextMenuBottomSheet
import io.wondrous.sns.block.BlockDurationMenuFragment
import io.wondrous.sns.block.view.SnsBlockConfirm
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.interceptor.ActionType
import io.wondrous.sns.socialmedia.adapters.SocialMediaProfileAdapter
import javax.inject.Inject
import unnamed.ContextColors
import unnamed.DrawableResolver
import unnamed.ViewVisibility

open class MiniProfileDialogFragment :
        BaseMiniProfileDialogFragment<MiniProfileDialogFragment>(),
        ContextMenuBottomSheet.Listener {
    companion object {
        /**
         * Request keys tell apart the results of dialogs shown on the child fragment manager, so
         * each one must be unique among them.
         */
        private const val REQUEST_KEY_END_STREAM_DIALOG = "key_request_end_stream_dialog"
        /**
         * Fade duration in milliseconds.
         */
        private const val ANIMATION_DURATION = 200L
        private const val KEY_BLOCK_UNTIL_DATE = "key:blockUntilDate"
        private const val REQUEST_KEY_REQUEST_BLOCK_DURATION_DIALOG = "key_request_block_duration_dialog"
        private const val REQUEST_KEY_REQUEST_KICK_DURATION_DIALOG = "key_request_kick_duration_dialog"
        private const val REQUEST_KEY_REQUEST_ADMIN_KICK_DURATION_DIALOG = "key_request_admin_kick_duration_dialog"
    }

    @Inject
    lateinit var args: MiniProfileArgs

    private lateinit var topGradientView: ImageView
    private lateinit var bottomGradientView: ImageView
    private lateinit var profileActionBtn: ProfileActionButton
    private lateinit var buttonContainer: View
    private lateinit var closeArrowIcon: ImageView
    private lateinit var menuOverflowIcon: ImageView
    private lateinit var reportBtn: ImageView
    private lateinit var socialMediaProfileAdapter: SocialMediaProfileAdapter

    private lateinit var nameView: TextView
    private lateinit var displayNameView: TextView

    private lateinit var aboutMeHeader: TextView
    private var inputContainer: View? = null
    private lateinit var aboutMeContainer: ViewGroup
    private lateinit var aboutMeSummaryView: TextView
    private lateinit var aboutMeDescriptionView: TextView
    private lateinit var vipBannerBg: ImageView
    private lateinit var scrollView: NestedScrollView
    private lateinit var vipPill: ImageView

    private var visibilityAnimator: ValueAnimator? = null

    private var isReportButtonVisible: Boolean = false

    private var userDataHidden: Boolean = false

    private fun setVipDecorationStyle(badgeTier: SnsBadgeTier) {

        val styleResPill = when (badgeTier) {
            SnsBadgeTier.TIER_1 -> sns.core.R.attr.snsMiniProfileVipTier1Style
            SnsBadgeTier.TIER_2 -> sns.core.R.attr.snsMiniProfileVipTier2Style
            SnsBadgeTier.TIER_3 -> sns.core.R.attr.snsMiniProfileVipTier3Style
            SnsBadgeTier.TIER_4 -> sns.core.R.attr.snsMiniProfileVipTier4Style
            else -> -1
        }
        // Tiers without a mapped style return -1, and all styling is skipped, so the current look
        // stays as it is.
        if (styleResPill != -1) {
            // Each attribute is optional in the tier style; an attribute that does not resolve
            // leaves that view unchanged.
            getAttributeResId(styleResPill, sns.core.R.attr.snsMiniProfileVipPill)?.let {
                vipPill.setImageResource(it)
            }
            getAttributeResId(styleResPill, sns.core.R.attr.snsMiniProfileVipBanner)?.let {
                vipBannerBg.setImageResource(it)
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.backgroundColor)?.let {
                scrollView.setBackgroundColor(ContextColors.getColor(requireContext(), it))
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.colorOnBackground)?.let {
                aboutMeHeader.setTextColor(ContextColors.getColor(requireContext(), it))
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.colorOnSurface)?.let {
                aboutMeSummaryView.setTextColor(ContextColors.getColor(requireContext(), it))
            }
            getAttributeResId(styleResPill, androidx.appcompat.R.attr.fontFamily)?.let {
                DrawableResolver.resolveTypeface(requireContext(), it).let { typeface ->
                    aboutMeSummaryView.typeface = typeface
                    aboutMeDescriptionView.typeface = typeface
                }
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.colorOnPrimarySurface)?.let {
                aboutMeDescriptionView.setTextColor(ContextColors.getColor(requireContext(), it))
            }
            // One surface colour is applied to the about-me block, the optional input container
            // and the social media items so they match.
            getAttributeResId(styleResPill, com.google.android.material.R.attr.colorSurface)?.let {
                val surfaceColor = ContextColors.getColor(requireContext(), it)
                aboutMeContainer.setBackgroundColor(surfaceColor)
                inputContainer?.setBackgroundColor(surfaceColor)
                socialMediaProfileAdapter.updateItemsBackgroundColor(surfaceColor)
            }
        }
    }

    private fun showOverflow() {
        // If no profile is loaded yet, the overflow menu is not shown.
        val miniProfile: SnsMiniProfile? = mViewModel.miniProfile.value as SnsMiniProfile?
        miniProfile?.let {
            val builder: ContextMenuBottomSheet.Builder =
                    ContextMenuBottomSheet.Builder(sns.core.R.menu.sns_mini_profile)
            val menu = builder.build()
            menu.show(childFragmentManager, "miniprofile-overflow")
        }
    }

    private fun showUserConfirmationDialog(action: UserConfirmationAction) {
        val miniProfile: SnsMiniProfile? = mViewModel.miniProfile.value as SnsMiniProfile?
        miniProfile?.let {
            // This return leaves the whole function, so no dialog is shown when the profile has no
            // user details.
            val miniProfileDetails = miniProfile.userDetails ?: return
            val userName = Profiles.formatFirstName(miniProfileDetails.firstName)
            if (action is UserConfirmationAction.Block) {
                // A true result from the interceptor consumes the block, and no confirmation is
                // shown.
                if (mAppSpecifics.actionInterceptor().onAction(ActionType.BLOCK_USER)) {
                    return
                }
                SnsBlockConfirm.withBuilder(requireContext(), userName, action.isSubscriber, action.blockUntilDate, action.requestKey)
                        .build()
                        .show(childFragmentManager, action.tag)
            } else if (action is UserConfirmationAction.Kick || action is UserConfirmationAction.AdminKick) {
                // The else branch is never reached given the enclosing check; it only satisfies
                // the when expression.
                val blockUntilDate = when (action) {
                    is UserConfirmationAction.Kick -> action.blockUntilDate
                    is UserConfirmationAction.AdminKick -> action.blockUntilDate
                    else -> null
                }
                ModalBuilder(requireContext()).apply {
                    setTitle(getString(sns.core.R.string.sns_broadcast_kick_confirmation_title))
                    setMessage(getString(sns.core.R.string.sns_broadcast_kick_confirmation_message, userName))
                    setNegativeBtn(getString(sns.common.ui.R.string.sns_cancel))
                    setPositiveBtn(getString(sns.core.R.string.sns_broadcast_kick_confirmation_kick_out))
                    // The date goes into the dialog extras under KEY_BLOCK_UNTIL_DATE so the
                    // result handler can read it back; it is null when no duration was chosen.
                    setExtras(bundleOf(KEY_BLOCK_UNTIL_DATE to blockUntilDate))
                    setRequestKey(action.requestKey)
                }.build().show(childFragmentManager, action.tag)
            } else if (action is UserConfirmationAction.DeleteUser) {
                ModalBuilder(requireContext()).apply {
                    setTitle(getString(sns.core.R.string.sns_mini_profile_delete_confirmation_dialog_title))
                    setMessage(getString(sns.core.R.string.sns_mini_profile_delete_confirmation_dialog_message, userName))
                    setNegativeBtn(getString(sns.common.ui.R.string.sns_cancel))
                    setPositiveBtn(getString(sns.core.R.string.sns_mini_profile_delete_confirmation_dialog_positive))
                    setRequestKey(action.requestKey)
                }.build().show(childFragmentManager, action.tag)
            }
        }
    }

    private fun showBlockDurationMenuOrBlockAction() {
        showBlockDurationMenuOrAction(
            listOf(BlockDurationMenuFragment.UserRole.STREAMER),
            requestKey = REQUEST_KEY_REQUEST_BLOCK_DURATION_DIALOG
        ) { mViewModel.onBlockAction() }
    }

    private fun showKickDurationMenuOrKickAction() {
        showBlockDurationMenuOrAction(
            listOf(
                BlockDurationMenuFragment.UserRole.STREAMER,
                BlockDurationMenuFragment.UserRole.BOUNCER
            ),
            requestKey = REQUEST_KEY_REQUEST_KICK_DURATION_DIALOG
        ) { showUserConfirmationDialog(UserConfirmationAction.Kick(null)) }
    }

    private fun showAdminKickDurationMenuOrAdminKickAction() {
        showBlockDurationMenuOrAction(
            listOf(
                BlockDurationMenuFragment.UserRole.STREAMER,
                BlockDurationMenuFragment.UserRole.BOUNCER
            ),
            requestKey = REQUEST_KEY_REQUEST_ADMIN_KICK_DURATION_DIALOG
        ) { showUserConfirmationDialog(UserConfirmationAction.AdminKick(null)) }
    }

    private fun showBlockDurationMenuOrAction(
        acceptedRoles: List<BlockDurationMenuFragment.UserRole>,
        requestKey: String,
        action: () -> Unit
    ) {
        // Broadcasting is checked first, so a user who is broadcasting and is also a bouncer is
        // treated as STREAMER.
        val role: BlockDurationMenuFragment.UserRole? = if (args.isBroadcasting()) {
            BlockDurationMenuFragment.UserRole.STREAMER
        } else if (isCurrentUserBouncer) {
            BlockDurationMenuFragment.UserRole.BOUNCER
        } else {
            null
        }

        // Block accepts only STREAMER, so a bouncer blocking skips the duration menu and the
        // fallback action runs directly. Kick accepts both roles.
        if (role != null && acceptedRoles.contains(role)) {
            BlockDurationMenuFragment.showSingle(
                BlockDurationMenuFragment.Args(role, requestKey),
                childFragmentManager,
                "fragments:blockDuration"
            )
        } else {
            action()
        }
    }

    private fun showEndStreamDialog() {
        // This throws if the fragment is not attached to a context.
        modalDialog(context!!) { builder ->
            builder.setTitle(getString(sns.core.R.string.sns_report_message))
            builder.setMessage(getString(sns.core.R.string.sns_broadcast_end_msg))
            builder.setPositiveBtn(getString(sns.core.R.string.sns_end_broadcast))
            builder.setNegativeBtn(getString(sns.common.ui.R.string.sns_not_now))
            builder.setRequestKey(REQUEST_KEY_END_STREAM_DIALOG)
        }.show(childFragmentManager, null)
    }

    // Brings the user info labels and action buttons back into view
    private fun showUserInfoLabels() {
        // Cancelling the previous run first keeps two animators from writing alpha to the same
        // views at once; the cancel handler below drops that run's listeners so its start logic
        // cannot fire again.
        visibilityAnimator?.cancel()
        visibilityAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION
            addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                nameView.alpha = alpha
                displayNameView.alpha = alpha
                topGradientView.alpha = alpha
                bottomGradientView.alpha = alpha
                buttonContainer.alpha = alpha
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animation.removeAllListeners()
                }

                // Visibility is restored when the fade starts rather than when it ends, so the
                // views are shown at alpha 0 and fade in instead of appearing at once.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    ViewVisibility.setVisibility(
                        View.VISIBLE,
                        nameView,
                        displayNameView,
                        topGradientView,
                        bottomGradientView,
                        buttonContainer
                    )
                    // The flag is cleared at the start of the fade, so it already reads false
                    // while the views are still fading in.
                    userDataHidden = false
                    if (args.isOwnProfile()) {
                        menuOverflowIcon.visibility = View.GONE
                        profileActionBtn.visibility = View.GONE
                        // This has to come after the bulk VISIBLE call above, which would
                        // otherwise show the buttons on the user's own profile. INVISIBLE keeps
                        // their layout space.
                        buttonContainer.visibility = View.INVISIBLE
                        closeArrowIcon.visibility = View.VISIBLE
                    } else {
                        if (args.isMenuEnabled()) {
                            menuOverflowIcon.visibility = View.VISIBLE
                        }
                        // When neither report nor block is enabled, the close arrow takes the
                        // action button's place.
                        if (!args.isReportEnabled() && !args.isBlockEnabled()) {
                            closeArrowIcon.visibility = View.VISIBLE
                        } else {
                            profileActionBtn.visibility = View.VISIBLE
                        }
                    }
                    // The report button follows its own flag on every path, own profile included.
                    ViewVisibility.setVisible(isReportButtonVisible, reportBtn)
                }
            })
            start()
        }
    }
}

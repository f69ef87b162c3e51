package io.wondrous.sns.miniprofile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.CustomTabs
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.levels.info.viewer.LevelsViewerLevelUpInfoDialog
import io.wondrous.sns.profileresult.UserProfileActionSource
import io.wondrous.sns.theme.obtainStyledAttribute
import io.wondrous.sns.ui.PhotoPickerFragment
import io.wondrous.sns.ui.views.FollowingBadge
import java.text.NumberFormat
import java.util.Date
import unnamed.AndroidSchedulers
import unnamed.BundleHelper
import unnamed.Schedulers
import unnamed.StringUtils3
import unnamed.ViewVisibility

class MiniProfileDialogFragment : BaseMiniProfileDialogFragment<MiniProfileDialogFragment>(), ContextMenuBottomSheet.Listener {

    val args: MiniProfileArgs by args()
    private var isReportButtonVisible = false
    private var visibilityAnimator: ValueAnimator? = null
    private var userDataHidden = false
    private lateinit var profileActionBtn: ProfileActionButton
    private lateinit var topGradientView: ImageView
    private lateinit var bottomGradientView: ImageView
    private lateinit var menuOverflowIcon: ImageView
    private lateinit var reportBtn: ImageView
    private lateinit var followingBadge: FollowingBadge
    private lateinit var nameView: TextView
    private lateinit var displayNameView: TextView
    private lateinit var topStreamerBadge: ImageView
    private lateinit var topGifterBadge: ImageView
    private lateinit var bouncerBadge: ImageView
    private lateinit var subscriberBadge: ImageView
    private lateinit var buttonContainer: View
    private lateinit var closeArrowIcon: ImageView
    private var bottomSheet: FrameLayout? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    private var input: EditText? = null

    private fun getAttributeResId(@AttrRes attrRes: Int, @AttrRes defaultAttrRes: Int): Int? {
        val context = requireContext()
        return context.obtainStyledAttribute(attrRes, defaultAttrRes)
    }

    private fun getPrimaryActionButtonType() = profileActionBtn.buttonType

    private fun hideOrShowUserDataLabels() {
        // userDataHidden changes only when a fade finishes. A tap during a fade is routed by the
        // last completed state, not the one in progress.
        if (userDataHidden) {
            showUserInfoLabels()
        } else {
            hideUserInfoLabels()
        }
    }

    private fun hideUserInfoLabels() {
        // The running fade is cancelled first so two animators never write alpha to the same views
        // at once.
        visibilityAnimator?.cancel()
        visibilityAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200
            addUpdateListener {
                val value = it.animatedValue as Float

                menuOverflowIcon.alpha = value
                reportBtn.alpha = value
                closeArrowIcon.alpha = value
                profileActionBtn.alpha = value
                buttonContainer.alpha = value
                topStreamerBadge.alpha = value
                topGifterBadge.alpha = value
                bouncerBadge.alpha = value
                subscriberBadge.alpha = value
                nameView.alpha = value
                displayNameView.alpha = value
                topGradientView.alpha = value
                bottomGradientView.alpha = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ViewVisibility.setVisibility(
                        View.GONE,
                        menuOverflowIcon,
                        reportBtn,
                        closeArrowIcon,
                        profileActionBtn,
                        nameView,
                        displayNameView,
                        topGradientView,
                        bottomGradientView
                    )
                    // INVISIBLE rather than GONE keeps the button area's space in the layout. The
                    // badges are only faded and keep their visibility.
                    buttonContainer.visibility = View.INVISIBLE
                    userDataHidden = true
                }

                // Android calls onAnimationEnd right after onAnimationCancel. Removing the
                // listeners here stops a cancelled fade-out from setting views GONE and marking
                // the data hidden after a newer animation has taken over.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animation.removeAllListeners()
                }
            })
            start()
        }
    }

    private fun showUserInfoLabels() {
        visibilityAnimator?.cancel()
        visibilityAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            // Views are made visible before the fade-in starts, otherwise the rising alpha would
            // not show. The badges' visibility is left unchanged and only their alpha is restored.
            ViewVisibility.setVisibility(
                View.VISIBLE,
                menuOverflowIcon,
                reportBtn,
                closeArrowIcon,
                profileActionBtn,
                nameView,
                displayNameView,
                topGradientView,
                bottomGradientView
            )
            buttonContainer.visibility = View.VISIBLE
            addUpdateListener {
                val value = it.animatedValue as Float

                menuOverflowIcon.alpha = value
                reportBtn.alpha = value
                closeArrowIcon.alpha = value
                profileActionBtn.alpha = value
                buttonContainer.alpha = value
                topStreamerBadge.alpha = value
                topGifterBadge.alpha = value
                bouncerBadge.alpha = value
                subscriberBadge.alpha = value
                nameView.alpha = value
                displayNameView.alpha = value
                topGradientView.alpha = value
                bottomGradientView.alpha = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    userDataHidden = false
                }

                // Removing the listeners stops a cancelled fade-in from resetting userDataHidden
                // to false when Android calls onAnimationEnd after the cancel.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animation.removeAllListeners()
                }
            })
            start()
        }
    }

    override fun onDestroyView() {
        behavior = null
        bottomSheet = null
        input = null
        // Cancelling also strips the animator's listeners, so no callback touches the released
        // views or flips userDataHidden after the view is gone.
        visibilityAnimator?.cancel()
        super.onDestroyView()
    }

    /**
     * A null config counts as false. The button is offered only when the admin flag is set,
     * reporting is enabled and the profile is not the viewer's own.
     */
    private fun isReportButtonVisible(userAdminConfig: SnsLiveAdminConfigs?): Boolean =
        userAdminConfig?.showBlockAndReport == true && args.isReportEnabled && !args.isOwnProfile


    private fun isUserBlocked(): Boolean {
        val miniProfile = mViewModel.getMiniProfile().value
        return miniProfile?.userDetails?.relations?.blocked == true
    }

    private fun onAdminConfigs(configs: CombinedAdminConfigs) {
        // Either config is enough to show the report button.
        isReportButtonVisible = isReportButtonVisible(configs.adminConfig) ||
                isReportButtonVisible(configs.adminCurrentConfig)
        ViewVisibility.setVisible(isReportButtonVisible, reportBtn)
        profileActionBtn.setupButton(
            args.isOwnProfile,
            isUserBlocked(),
            args.isBlockEnabled,
            args.isReportEnabled,
            args.isBroadcasting,
            isCurrentUserBouncer,
            configs.adminConfig,
            configs.adminCurrentConfig,
            args.participantId,
            false,
            isViewingBouncer = configs.isViewingBouncer
        )
    }

    private fun onAdminError(configs: CombinedAdminConfigs) {
        val mMessageDialogBuilder = SimpleDialogFragment.Builder()
            .setTitle(sns.core.R.string.sns_broadcast_mini_profile_error_dialog_title)
            .setMessage(sns.common.ui.R.string.sns_try_again)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)

        mMessageDialogBuilder.show(childFragmentManager, "miniprofile-adminError")
        // On error the dialog is shown and the button is still set up, leaving the remaining
        // parameters at their defaults.
        profileActionBtn.setupButton(
            args.isOwnProfile,
            isUserBlocked(),
            args.isBlockEnabled,
            args.isReportEnabled,
            args.isBroadcasting,
            isCurrentUserBouncer,
            configs.adminConfig,
            configs.adminCurrentConfig,
            participantId = args.participantId
        )
    }

    private fun configureBounceErrorDialog(builder: ModalBuilder) {
        builder.setTitle(getString(sns.core.R.string.sns_error))
        builder.setMessage(getString(sns.core.R.string.sns_bouncer_dialog_add_bouncer_not_allowed_message))
        builder.setPositiveBtn(getString(sns.common.ui.R.string.sns_btn_ok))
    }

    private fun onCreateDialogShown(dialog: Dialog, di: DialogInterface) {
        // Assumes the dialog is a BottomSheetDialog, so any other type throws. If the sheet view
        // is not found, behavior stays null.
        bottomSheet = (dialog as BottomSheetDialog)
            .findViewById(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            behavior = BottomSheetBehavior.from(it)
            behavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    private fun onFavoritesCanBeShown(totalFavorites: Int) {
        followingBadge.visibility = View.VISIBLE
        // Grouping follows the default locale, e.g. 12345 becomes "12,345" in a US locale.
        followingBadge.text = NumberFormat.getInstance().format(totalFavorites.toLong())
    }

    private fun onProfileActionBtnClick(buttonType: ProfileActionButton.ButtonType) {
        when (buttonType) {
            ProfileActionButton.ButtonType.BLOCK -> mViewModel.showBlockDurationDialogOrBlockAction()
            ProfileActionButton.ButtonType.ADMIN_KICK -> mViewModel.showAdminKickDurationDialogOrAdminKickAction()
            ProfileActionButton.ButtonType.KICK -> mViewModel.showKickDurationDialogOrKickAction()
            ProfileActionButton.ButtonType.REPORT -> {
                val details = getUserDetails(mViewModel.getMiniProfile().value)

                // The report is skipped when no user details are loaded yet.
                if (details != null) {
                    report(details, true)
                }
            }
            else -> return
        }
    }

    private fun onReportBroadcaster(isUserBlocked: Boolean) {
        val bundle = BundleHelper.Builder()
            .putSerializable("com.meetme.intent.extra.source", UserProfileActionSource.MINI_PROFILE)
            .putBoolean("com.meetme.intent.extra.userBlockedResult", isUserBlocked)
            .build()

        // The result is posted before dismissing so the listener receives it. The state-loss
        // variant lets dismissal proceed even after state has been saved.
        setFragmentResult("com.meetme.intent.action.REPORT", bundle)

        dismissAllowingStateLoss()
    }

    private fun onTopGifterBadgeClick() {
        // The config is read on the io scheduler and the dialog is shown on the main thread. The
        // subscription is registered so it can be disposed with the fragment.
        addDisposable(mConfigRepository.liveConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { config: LiveConfig ->
                val learnMoreUrl = config.getTopGifterConfig().learnMoreUrl
                val dialog = LiveUtils.createTopGifterDialog(
                    learnMoreUrl,
                    !StringUtils3.isEmpty(learnMoreUrl),
                    args.isBroadcasting
                )
                dialog.show(childFragmentManager, null)
            })
    }

    private fun onTopStreamerBadgeUrl(url: String) {
        val activity = activity
        val dialog = LiveUtils.createTopStreamerDialog(
            context,
            url,
            args.isBroadcasting || activity is BroadcastCallback && activity.isGuestBroadcaster
        )
        dialog.show(childFragmentManager, null)
    }

    private fun onTopStreamerDialogUrl(url: String) {
        // An empty URL opens nothing.
        if (!StringUtils3.isEmpty(url)) {
            CustomTabs.openInCustomTab(activity, Uri.parse(url))
        }
    }

    private fun onTopGifterBadgeViewClick(view: View) {
        onTopGifterBadgeClick()
    }

    private fun onToggleUserDataClick(view: View) {
        hideOrShowUserDataLabels()
    }

    private fun onSayHiClick(view: View) {
        sendSayHiMessage()
    }

    private fun onGiftClick(view: View) {
        openGiftMenu()
    }

    private fun onDisplayNameClick(view: View) {
        mViewModel.onDisplayNameClicked()
    }

    private fun onSocialMediaResult(s: String, result: Bundle) {
        // Only the positive button opens social media. Any other button, or a missing key read as
        // 0, is ignored.
        if (result.getInt("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
            mViewModel.onShowSocialMedia()
        }
    }

    private fun onLevelUpInfoClick(view: View) {
        LevelsViewerLevelUpInfoDialog.show(childFragmentManager)
    }

    private fun onMessageEditorAction(view: TextView, i: Int, event: KeyEvent): Boolean {
        // Only the send action is consumed. Returning false lets other actions keep their default
        // handling.
        return if (i == EditorInfo.IME_ACTION_SEND) {
            onSendMessage()
            true
        } else {
            false
        }
    }

    private fun onSendButtonClick(view: View) {
        // A broadcaster allowed to send photos who taps send with empty text gets the photo picker
        // instead of a message. The pick returns under sns_request_select_photo.
        if (args.isBroadcasting && mViewModel.canStreamerSendPhotoMessages()) {
            if (StringUtils3.isEmpty(input!!.text)) {
                val dialog = PhotoPickerFragment.createInstance()
                dialog.setTargetFragment(
                    this,
                    sns.core.R.id.sns_request_select_photo
                )
                dialog.show(requireFragmentManager(), null)
                return
            }
        }
        onSendMessage()
    }

    private fun onBlockDateResult(s: String, result: Bundle) {
        // The date may be absent, in which case null is passed on.
        val date = result.getSerializable("result_key_date") as Date?
        mViewModel.onBlockAction(date)
    }

    companion object {

        @JvmStatic
        fun newInstance(args: MiniProfileArgs)
                = MiniProfileDialogFragment().apply {
            // The args are stored as fragment arguments so Android restores them when it recreates
            // the fragment.
            arguments = args.toParcelableDataArgs()
        }
    }
}

package io.wondrous.sns.miniprofile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meetme.util.android.ContextMenuBottomSheet
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.objects.SnsAppUser
import io.wondrous.sns.profile.ProfilePhotoTapDestinationHelper
import io.wondrous.sns.streamerprofile.StreamerProfileFragmentManager
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.Users
import java.util.Date
import kotlin.math.min
import unnamed.DimensionUtils
import unnamed.StringUtils
import unnamed.ToastHelper
import unnamed.UiSchedulers
import unnamed.WorkSchedulers

class MiniProfileDialogFragment : BaseMiniProfileDialogFragment<MiniProfileDialogFragment>(),
    ContextMenuBottomSheet.Listener {

    private lateinit var toolbarLayout: View
    private lateinit var contentLayout: View
    private lateinit var notScrollableBottomLayout: View
    private lateinit var botwBanner: ViewGroup
    private lateinit var scrollView: NestedScrollView

    private lateinit var tagsContainer: LinearLayout
    private lateinit var aboutMeSummaryView: TextView
    private lateinit var sayHiButton: Button

    private lateinit var tapGestureDetector: GestureDetector

    private lateinit var topGifterBadge: ImageView
    private var bottomSheet: FrameLayout? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var invisiblePartContentHeight = 0

    private val setUpBottomSheetRunnable = Runnable { setUpBottomSheet() }

    /**
     * Only a successful gallery open skips toggling the labels. Every other destination, or a
     * failed photo view, toggles them instead.
     */
    private fun openGalleryOrHideLabels(destination: ProfilePhotoTapDestinationHelper.PhotoTapDestination?) {
        if (destination === ProfilePhotoTapDestinationHelper.PhotoTapDestination.GALLERY) {
            if (!attemptToViewPhoto()) {
                hideOrShowUserDataLabels()
            }
        } else {
            hideOrShowUserDataLabels()
        }
    }

    /**
     * If launching the deep link throws, the web link is tried. A failure there is not caught.
     */
    private fun openSocialMedia(socialMedia: SocialMediaInfo) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.deepLinkUrl)))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.httpLinkUrl)))
        }
    }

    private fun openStreamerProfile(details: SnsUserDetails) {
        StreamerProfileFragmentManager.showStreamerProfile(this, details, "Other", false)
    }

    private fun populateAboutMe(profile: SnsUserDetails?, appUser: SnsAppUser, config: UserRenderConfig) {
        val context = aboutMeSummaryView.context
        val user = Users.formatAgeGenderLocation(
            context,
            profile!!,
            config.showGender,
            config.showLocation,
            config.showAge,
            config.hideIfNotEnoughData,
            " / "
        )
        aboutMeSummaryView.text = user
        restartBottomSheetRunnable()

        // A null or empty list returns early and leaves the container's existing views and
        // visibility as they were.
        appUser.interestIconPaths?.let { urls ->
            if (urls.isEmpty()) {
                return@let
            }

            tagsContainer.removeAllViews()
            tagsContainer.visibility = View.VISIBLE

            // Sizes are in dp: at density 3 each icon is 48px square, with a 15px left margin.
            val density = resources.displayMetrics.density
            val imageSize = Math.round(16 * density)
            val marginLeft = Math.round(density * 5)

            val params = LinearLayout.LayoutParams(imageSize, imageSize)

            params.leftMargin = marginLeft

            for (url in urls) {
                val view = AppCompatImageView(tagsContainer.context)
                view.adjustViewBounds = true
                tagsContainer.addView(view, params)
                imageLoader.loadImage(url, view)
            }
        }
    }

    /**
     * The branches are checked in order, so a viewed broadcaster wins over the date, guest and
     * chat participant cases.
     */
    private fun report(details: SnsUserDetails, showToast: Boolean) {
        val broadcastId = args.broadcastId
        val isBroadcastingStreamer =
            (args.isViewingBroadcaster && !StringUtils.isEmpty(broadcastId) && !args.isBroadcasting)
        if (isBroadcastingStreamer) {
            getMViewModel().reportBroadcaster(broadcastId!!, details, args.broadcastSource)
        } else if (args.isNextDateActivated && !StringUtils.isEmpty(broadcastId) && args.streamClientId != null) {
            getMViewModel().reportNextDateParticipant(broadcastId!!, details.tmgUserId, args.participantId, args.streamClientId!!)
        } else if (args.isNextGuestActivated && !StringUtils.isEmpty(broadcastId) && args.streamClientId != null) {
            getMViewModel().reportNextGuestParticipant(broadcastId!!, details.tmgUserId, args.participantId, args.streamClientId!!)
        } else if (!StringUtils.isEmpty(broadcastId)) {
            if (args.participantId != null) {
                getMViewModel().reportChatParticipant(broadcastId!!, args.participantId!!, details)
            } else if (mAppSpecifics.isDebugging) {
                Log.w(TAG, "Unable to report user, no participant id")
            }
        } else if (mAppSpecifics.isDebugging) {
            Log.w(TAG, "Unable to report user, no participant id or broadcast id")
        }

        // Reporting the broadcaster keeps the dialog open. Every other path shows the optional
        // toast and dismisses, even when nothing was reported because ids were missing.
        if (!isBroadcastingStreamer) {
            if (showToast) {
                ToastHelper.show(activity, sns.common.ui.R.string.sns_report_thanks)
            }

            dismissAllowingStateLoss()
        }
    }

    /**
     * Removing before posting keeps at most one setup pending. Posting defers it until after
     * layout, so the heights it reads are measured.
     */
    private fun restartBottomSheetRunnable() {
        requireView().removeCallbacks(setUpBottomSheetRunnable)
        requireView().post(setUpBottomSheetRunnable)
    }

    /**
     * Does nothing when no user details are loaded yet.
     */
    private fun sendSayHiMessage() {
        val details = getUserDetails(getMViewModel().miniProfile.value) ?: return

        addDisposable(
            mAppSpecifics.sayHiAsync(requireContext(), details)
                .subscribeOn(WorkSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .doOnSubscribe { sayHiButton.isEnabled = false }
                .subscribe(
                    {
                        if (it) {
                            sayHiButton.setText(sns.core.R.string.sns_chat_sent)
                            getMViewModel().hiSent(details.networkUserId)
                        } else {
                            sayHiButton.isEnabled = true
                        }
                    },
                    {
                        if (mAppSpecifics.isDebugging) {
                            Log.w(TAG, "Unable to send message", it)
                        }
                        ToastHelper.show(context, sns.common.ui.R.string.sns_errors_generic_default_try_again)
                        sayHiButton.isEnabled = true
                    }
                )
        )
    }

    private fun setTopGifterBadgeStyle(badgeTier: SnsBadgeTier) {
        topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier))
    }

    /**
     * Sizing sketch with no banner, a 300px photo pager, 600px of unpadded content, a 100px fixed
     * bottom bar, a 900px screen and a 100px top offset: the sheet gets min(1000, 800) = 800. Then
     * 500px of sheet sits below the pager, 700px of padded content leaves 200 hidden, and with a
     * 56px minimum toolbar the offset is min(200, 244) = 200. The toolbar shrinks to 100 and the
     * scroll view grows to 700.
     */
    private fun setUpBottomSheet() {
        // Runs from a posted runnable, so it quietly does nothing until both the sheet and its
        // behavior exist.
        if (behavior == null || bottomSheet == null) {
            return
        }

        val maxTopOffset = resources.getDimension(sns.core.R.dimen.sns_mini_profile_top_offset).toInt()

        val notScrollableBottomLayoutHeight: Int = notScrollableBottomLayout.height
        val contentHeight: Int = contentLayout.height
        // The previous run's bottom padding is subtracted here, so posting this again does not
        // stack the padding.
        val contentHeightNoPadding: Int = contentHeight - contentLayout.paddingBottom

        val bottomContainerHeight: Int = min(
            (botwBanner.height + mPhotoViewPager.height + contentHeightNoPadding + notScrollableBottomLayoutHeight),
            DimensionUtils.getScreenHeight() - maxTopOffset
        )
        bottomSheet!!.layoutParams.height = bottomContainerHeight
        // Receives the same clamped height that was just set on the sheet's layout params.
        behavior!!.j0(bottomContainerHeight)
        // The padding keeps the last content above the fixed bottom layout, which overlaps it.
        contentLayout.setPadding(0, 0, 0, notScrollableBottomLayoutHeight)

        val contentHeightWithPaddings: Int = contentHeightNoPadding + notScrollableBottomLayoutHeight
        val sheetContainerHeight: Int = bottomContainerHeight - mPhotoViewPager.height
        val scrollableBottomLayoutHeight: Int = sheetContainerHeight - botwBanner.height
        invisiblePartContentHeight = contentHeightWithPaddings - scrollableBottomLayoutHeight

        val minToolbarHeight: Int = resources.getDimensionPixelSize(sns.core.R.dimen.sns_mini_min_toolbar_height)
        // Capped so the toolbar never drops below its minimum height, whatever amount of content
        // is hidden.
        val contentPaddingOffset: Int = min(invisiblePartContentHeight, mPhotoViewPager.height - minToolbarHeight)
        toolbarLayout.layoutParams.height = mPhotoViewPager.height - contentPaddingOffset
        toolbarLayout.requestLayout()

        scrollView.layoutParams.height = scrollableBottomLayoutHeight + contentPaddingOffset
        scrollView.requestLayout()

        bottomSheet!!.requestLayout()
    }

    companion object {
        private val TAG: String = MiniProfileDialogFragment::class.java.simpleName

        private fun onLastWeeksTopFanClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.tracker.track(TrackingEvent.BOTW_OPENED_MINIPROFILE_SCREEN)
            fragment.getMViewModel().onLastWeeksTopFanClick()
        }

        /**
         * The picked date is read as nullable, so the confirmation may get no date.
         */
        private fun onKickDateResult(fragment: MiniProfileDialogFragment, requestKey: String, result: Bundle) {
            val kickDate = result.getSerializable("result_key_date") as Date?
            fragment.showUserConfirmationDialog(UserConfirmationAction.Kick(kickDate))
        }

        private fun onAdminKickDateResult(fragment: MiniProfileDialogFragment, requestKey: String, result: Bundle) {
            val kickDate = result.getSerializable("result_key_date") as Date?
            fragment.showUserConfirmationDialog(UserConfirmationAction.AdminKick(kickDate))
        }

        private fun onBlockConfirmResult(fragment: MiniProfileDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.doOnConfirmBlock(bundle)
        }

        private fun onKickConfirmResult(fragment: MiniProfileDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.doOnConfirmKick(bundle)
        }

        private fun onAdminKickConfirmResult(fragment: MiniProfileDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.doOnConfirmAdminKick(bundle)
        }

        private fun onDeleteUserConfirmResult(fragment: MiniProfileDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.doOnConfirmDeleteUser(bundle)
        }

        /**
         * Returns the detector's result, which decides whether the touch is consumed.
         */
        private fun onTapGesture(fragment: MiniProfileDialogFragment, view: View, event: MotionEvent): Boolean {
            return fragment.tapGestureDetector.onTouchEvent(event)
        }

        private fun onCloseClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.close()
        }

        private fun onFollowClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.doFollow(fragment.args.followSource)
        }

        private fun onOverflowClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.showOverflow()
        }

        private fun onReportClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.onProfileActionBtnClick(ProfileActionButton.ButtonType.REPORT)
        }

        private fun onTopStreamerBadgeClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.getMViewModel().clickTopStreamerBadge()
        }

        private fun onTopGifterBadgeTapped(fragment: MiniProfileDialogFragment, view: View) {
            fragment.onTopGifterBadgeClick()
        }
    }
}

package io.wondrous.sns.miniprofile

import android.app.Dialog
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meetme.util.android.ContextMenuBottomSheet
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.objects.SnsAppUser
import sns.core.R
import unnamed.ToastHelper
import unnamed.ViewVisibility

/**
 * Mini profile shown as a dialog; it renders whatever the view model publishes and also listens
 * for context menu choices from the bottom sheet.
 */
open class MiniProfileDialogFragment : BaseMiniProfileDialogFragment<MiniProfileDialogFragment>(),
        ContextMenuBottomSheet.Listener {
    private lateinit var sayHiButton: Button
    private var isBouncerEnabled = false
    private var isHostAppProfileEnabled = false
    private lateinit var photoCounterView: TextView
    private lateinit var photoTotalCounterView: TextView
    private lateinit var photoCounterLayout: LinearLayout
    private lateinit var topStreamerBadge: ImageView
    private lateinit var topGifterBadge: ImageView
    private lateinit var bouncerBadge: ImageView
    private lateinit var noPhotoView: ImageView
    private lateinit var lastActiveTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the launch arguments, not from the view model, so it is known before any
        // profile data arrives.
        isCurrentUserBouncer = args
                .isBouncer

        mViewModel.miniProfile.observe(this) { miniProfile: SnsMiniProfile -> setupMiniProfile(miniProfile) }
        mViewModel.miniProfileError.observe(this) { error: Throwable -> onMiniProfileError(error) }
        mViewModel.profileError.observe(this) { error: Throwable -> onMiniProfileError(error) }
        mViewModel.appUser.observe(this) { pair: Pair<SnsAppUser?, UserRenderConfig?> -> setupAppUser(pair) }
        mViewModel.addedBouncer.observe(this) { bouncerAdded: SnsBouncer -> onBouncerAdded(bouncerAdded) }
        mViewModel.bouncerError.observe(this) { error: Throwable -> onBounceError(error) }
        mViewModel.bouncerRemoved.observe(this) { success: Boolean -> onBouncerRemoved(success) }
        // The pair holds a string resource id and an optional format argument: no id hides the
        // label, an id alone is shown as is, and both are formatted together.
        mViewModel.lastActiveLabel.observe(this) { stringIds: Pair<Int?, Long?>? ->
            if (stringIds?.first == null) {
                lastActiveTextView.visibility = View.GONE
            } else if (stringIds.second == null) {
                lastActiveTextView.setText(stringIds.first!!)
            } else {
                lastActiveTextView.text = getString(stringIds.first!!, stringIds.second)
            }
        }
        mViewModel.userPhotos.observe(this) { photos ->
            if (photos.isNullOrEmpty()) {
                noPhotoView.visibility = View.VISIBLE
                mPhotoViewPager.visibility = View.GONE
                photoCounterLayout.visibility = View.GONE
            } else {
                mPhotosAdapter.updatePhotoUrls(photos)
                // Position 0 is never kept after an update: a pager at 0 moves to 1 and the
                // counter reads "1"; a pager at 3 stays there and reads "3".
                val currentItem = if (mPhotoViewPager.currentItem == 0) 1 else mPhotoViewPager.currentItem
                noPhotoView.visibility = View.GONE
                mPhotoViewPager.visibility = View.VISIBLE
                photoCounterLayout.visibility = View.VISIBLE
                photoCounterView.text = currentItem.toString()
                photoTotalCounterView.text = photos.size.toString()
                mPhotoViewPager.setCurrentItem(currentItem, false)
            }
        }

        mViewModel.isBouncerBadgeVisible.observe(this) { isVisible: Boolean ->
            ViewVisibility.setVisible(isVisible, bouncerBadge)
        }
        mViewModel.isTopStreamerBadgeVisible.observe(this) { isVisible: Boolean ->
            ViewVisibility.setVisible(isVisible, topStreamerBadge)
        }
        // Expects miniProfile to already hold a value with userDetails; if it does not, the !!
        // throws before the badge visibility changes.
        mViewModel.isTopGifterBadgeVisible.observe(this) { isVisible: Boolean ->
            val badgeTier = mViewModel.miniProfile.value!!
                .userDetails!!
                .badgeTier
            ViewVisibility.setVisible(isVisible, topGifterBadge)
            if (isVisible) {
                setTopGifterBadgeStyle(badgeTier)
            }
        }
        mViewModel.isChatEnabled.observe(this) { chatEnabledRules: Pair<Boolean, Boolean> ->
            toggleChatInput(
                    chatEnabledRules.first, chatEnabledRules.second)
        }
        mViewModel.isSayHiEnabled.observe(this) { isEnabled: Boolean -> ViewVisibility.setVisible(isEnabled, sayHiButton) }
        mViewModel.favorites.observe(this) { totalFavorites: Int -> onFavoritesCanBeShown(totalFavorites) }
        mViewModel.chatConfirmationMessage.observe(this) { eventMessage: LiveDataEvent<String?> ->
            val chatConfirmationMessage = eventMessage.contentIfNotHandled
            // Null once the event has been handled, so the same message is not toasted twice.
            if (chatConfirmationMessage != null) {
                ToastHelper.show(context, chatConfirmationMessage)
            }
        }

        mViewModel.setParams(args.userId, args.broadcastId)
        mViewModel.isBouncerEnabled.observe(this) { enabled: Boolean -> isBouncerEnabled = enabled }
        mViewModel.isHostAppProfileEnabled.observe(this) { enabled: Boolean -> isHostAppProfileEnabled = enabled }
        mViewModel.topStreamerBadgeUrl.observe(this) { url: String -> onTopStreamerBadgeUrl(url) }
        mViewModel.topStreamerDialogUrl.observe(this) { url: String -> onTopStreamerDialogUrl(url) }
        // A null model leaves the current about section as it is.
        mViewModel.aboutModel.observe(this) { model: MiniProfileAboutModel? ->
            model?.let {
                updateAboutMe(model)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val fragment = this
        dialog.setOnShowListener { onDialogShown(dialog, fragment, it) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here, because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.sns_fragment_mini_profile, container, false)
    }

}

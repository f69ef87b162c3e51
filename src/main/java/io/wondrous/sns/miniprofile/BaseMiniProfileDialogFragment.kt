package io.wondrous.sns.miniprofile

import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.objects.SnsAppUser
import io.wondrous.sns.photo.SnsPhotoNavigator
import io.wondrous.sns.ui.adapters.NotScrollableViewPager
import io.wondrous.sns.ui.adapters.PhotosAdapter
import unnamed.ToastHelper
import javax.inject.Inject

/**
 * Base of the mini profile dialogs: holds the injected view model and app hooks, the photo pager
 * and the state the screens share; each subclass observes the view model's profile and app user
 * in its onCreate and hands them to [setupMiniProfile] and [setupAppUser].
 */
abstract class BaseMiniProfileDialogFragment<T : BaseMiniProfileDialogFragment<T>> :
    SnsBottomSheetDialogDaggerFragment<T>() {

    @Inject
    lateinit var mViewModel: MiniProfileViewModel

    @Inject
    lateinit var mAppSpecifics: SnsAppSpecifics

    @Inject
    lateinit var mConfigRepository: ConfigRepository

    /** The host app's photo viewer, where it registers one. */
    @Inject
    @JvmField
    var photoNavigator: SnsPhotoNavigator? = null

    /** When this dialog was created, in milliseconds since the epoch. */
    protected var mCreationTimestamp = 0L

    protected lateinit var mPhotoViewPager: NotScrollableViewPager

    protected lateinit var mPhotosAdapter: PhotosAdapter

    protected var mGiftBtn: View? = null

    protected var isCurrentUserBouncer = false

    protected var mStreamerRemoveFromStreamEnabled = false

    protected var mBouncerRemoveFromStreamEnabled = false

    protected abstract fun setupMiniProfile(miniProfile: SnsMiniProfile)

    protected abstract fun setupAppUser(appUser: Pair<SnsAppUser, UserRenderConfig>?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCreationTimestamp = System.currentTimeMillis()
        mViewModel.getAppUserError().observe(this) { error -> onAppUserError(error) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.isStreamerRemoveUserFromStreamEnabled().observe(viewLifecycleOwner) { mStreamerRemoveFromStreamEnabled = it }
        mViewModel.isBouncerRemoveUserFromStreamEnabled().observe(viewLifecycleOwner) { mBouncerRemoveFromStreamEnabled = it }
    }

    protected fun getUserDetails(miniProfile: SnsMiniProfile?): SnsUserDetails? = miniProfile?.userDetails

    protected open fun onAppUserError(error: Throwable) {
        onGeneralError(error)
    }

    protected fun onGeneralError(error: Throwable) {
        logError("Mini profile error", error)
        ToastHelper.show(context, sns.common.ui.R.string.sns_errors_generic_default_try_again)
    }

    /**
     * Shows [messageRes] and closes the dialog once the user's state did change.
     */
    protected fun onUserStateChanged(changed: Boolean, @StringRes messageRes: Int) {
        if (changed) {
            ToastHelper.show(context, messageRes)
            safeDismiss()
        }
    }

    protected fun openGiftMenu() {
        mViewModel.openGiftMenu()
    }

    /** The gift button is offered only to a user who accepts messages. */
    protected fun toggleGiftButtonVisibility(giftButton: View, acceptsMessages: Boolean) {
        giftButton.isVisible = acceptsMessages
    }

    /** Dismisses even when the state is already saved; does nothing once detached. */
    protected fun safeDismiss() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    private fun logError(message: String, error: Throwable) {
        if (mAppSpecifics.isDebugging) {
            Log.e(javaClass.simpleName, message, error)
        }
    }
}

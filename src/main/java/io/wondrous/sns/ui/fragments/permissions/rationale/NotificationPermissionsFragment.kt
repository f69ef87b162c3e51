/*
 * Headless fragment that asks for notification permissions and removes itself once the request
 * finishes. Dependencies are injected in onAttach, so they are ready by onCreate. onCreate reads
 * the permissions config and hands a RequestPermissionsFragment to builder.show(this), adding an
 * early rationale when the config enables it. A result listener on the child fragment manager then
 * marks the prompt as shown through the view model and removes this fragment from its parent
 * manager.
 */
package io.wondrous.sns.ui.fragments.permissions.rationale

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.PermissionUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.events.model.SnsEventCorrelationInfo
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.extensions.safeLet
import io.wondrous.sns.util.permissions.RequestPermissionsFragment
import javax.inject.Inject
import sns.core.R
import io.reactivex.android.schedulers.AndroidSchedulers
import com.meetme.util.android.FragmentUtils
import io.reactivex.schedulers.Schedulers

/**
 * Requests notification permissions, showing a rationale first when it is enabled in the config.
 */
class NotificationPermissionsFragment : SnsFragment() {

    companion object {
        const val SOURCE_LOGIN = "login"
        const val SOURCE_REGISTRATION = "registration"
        private const val TAG = "NotificationPermissionsRationaleFragment"

        /**
         * Create a new instance of this fragment with no tracking correlation info
         */
        @JvmStatic
        fun add(fm: FragmentManager) {
            // The tag lookup makes repeated calls a no-op while an instance is attached. The
            // fragment is added by tag only, with no container, so it never shows a view of its
            // own.
            fm.findFragmentByTag(TAG) ?: run {
                val ft = fm.beginTransaction()
                ft.add(NotificationPermissionsFragment(), TAG)
                ft.commit()
            }
        }

        /**
         * Create a new instance of this fragment with tracking correlation information.
         */
        @JvmStatic
        fun add(fm: FragmentManager, correlationId: String, source: String) {
            fm.findFragmentByTag(TAG) ?: run {
                val ft = fm.beginTransaction()
                val instance = NotificationPermissionsFragment().apply {
                    // The correlation info is stored under "correlation", the same key
                    // requestNotificationPermissions reads back before building the request.
                    correlationId.safeLet(source) { id, correlationSource ->
                        arguments = bundleOf("correlation" to
                                SnsEventCorrelationInfo(id, correlationSource))
                    }
                }
                ft.add(instance, TAG)
                ft.commit()
            }
        }

        @JvmStatic
        fun remove(fm: FragmentManager) {
            // If no fragment has the tag, nothing happens. commitAllowingStateLoss lets the
            // removal go through even after the host has saved its state.
            fm.findFragmentByTag(TAG)?.let { instance ->
                fm.beginTransaction()
                    .remove(instance)
                    .commitAllowingStateLoss()
            }
        }
    }

    @Inject lateinit var configRepository: ConfigRepository
    @ViewModel @Inject lateinit var viewModel: NotificationPermissionsViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so configRepository and viewModel exist before any
        // later lifecycle call uses them.
        fragmentComponent()
            .notificationPermissionsComponent()
            .inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listen to results from RequestPermissionsFragment started in requestNotificationPermissions()
        childFragmentManager.setFragmentResultListener("5", this) { _, _ ->
            viewModel.setShown()
            // Fulfilled our "delegation request", remove ourselves from circulation
            FragmentUtils.removeFragment(parentFragmentManager, this)
        }
        // Only a fresh creation starts the config lookup, so restoring saved state does not launch
        // a second permission request.
        if (savedInstanceState == null) {
            // If the config lookup fails, it maps to false. The request is still made, just
            // without the early rationale. The result is observed on the main thread because
            // handling it starts a fragment transaction.
            addDisposable(
                configRepository.permissionsConfig
                    .map { config -> config.notificationRationaleEnabled }
                    .onErrorReturnItem(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ isRationaleEnabled ->
                        requestNotificationPermissions(isRationaleEnabled)
                    })
            )
        }
    }

    private fun requestNotificationPermissions(isRationaleEnabled: Boolean) {
        val builder = RequestPermissionsFragment.Builder()
            .requestId(PermissionUtils.REQUEST_NOTIFICATIONS)
            .permissions(*PermissionUtils.NOTIFICATION_PERMISSIONS)
        // When the rationale is off, the builder's rationale settings are left at their defaults.
        if (isRationaleEnabled) {
            builder.showRationaleEarly(true)
                .rationaleTitle(R.string.sns_notification_permissions_rationale_title)
                .rationaleMessage(null)
        }
        // Instances created by the single-argument add have no arguments, so no correlation info
        // is attached to the request.
        arguments?.getParcelable<SnsEventCorrelationInfo>("correlation")?.let {
            builder.correlationInfo(it)
        }
        builder.show(this)
    }
}

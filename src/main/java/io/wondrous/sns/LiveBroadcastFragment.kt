/*
 * Hosts the live broadcast screen and hands its lifecycle, activity results, bottom sheet and
 * intent callbacks to a LiveBroadcastActivityHelper. The helper is created during injection. The
 * fragment binds the helper and a lifecycle observer in onAttach and releases the observer in
 * onDetach. Options menu calls reach a host-supplied LiveOptionsMenu, which is registered either
 * as a plugin or through the deprecated field. onCreate connects an activity-scoped onboarding
 * view model to the new user onboarding dialog. lastIntent lets onStart and onNewIntent forward
 * each changed intent to the helper.
 */
package io.wondrous.sns

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.DialogDismissListener
import com.meetme.util.androidx.fragment.findOrAdd
import io.wondrous.sns.data.model.liveonboarding.OnboardingType
import io.wondrous.sns.di.Injector
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.interfaces.LiveOptionsMenu
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialog
import io.wondrous.sns.util.fragments.FragmentResultInterceptor
import javax.inject.Inject
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPlugin
import sns.plugins.requirePluginRegistry

class LiveBroadcastFragment : SnsDaggerFragment<LiveBroadcastFragment>(),
    LiveOptionsMenu,
    DialogDismissListener,
    BroadcastCallbackProvider,
    ContextMenuBottomSheet.Listener {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun findOrAdd(
            activity: FragmentActivity,
            tag: String = "sns.liveBroadcast",
            @IdRes containerId: Int = android.R.id.content
        ): LiveBroadcastFragment  {
            // The lambda supplies a fresh instance whenever one has to be added.
            return activity.findOrAdd(tag, containerId) { LiveBroadcastFragment() }
        }
    }

    /**
     * It is assigned only inside the injector, so every callback that uses it relies on injection
     * having run before it.
     */
    internal lateinit var helper: LiveBroadcastActivityHelper
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * It is created in onAttach and removed in onDetach, and the `!!` there requires that onAttach
     * ran first.
     */
    private var helperLifecycleObserver: LiveBroadcastLifecycleObserver? = null
    /**
     * This exposes the fragment itself as a LiveOptionsMenu extension, which onAttach registers
     * with the fragment as owner.
     */
    private val livePlugins = SnsPluginBuilder()
        .addExtension(LiveOptionsMenu.Descriptor, this)
        .build()
    private var lastIntent: Intent? = null

    @Deprecated("Register your LiveOptionsMenu as a plugin extension instead")
    var liveOptionsCallback: LiveOptionsMenu? = null

    private fun checkForNewIntent() {
        // On the first call last is null, so the intent is only recorded and not forwarded. A
        // later call forwards the activity's intent only if it differs from the one recorded
        // before.
        val last = lastIntent
        lastIntent = requireActivity().intent

        if (last != null && last != lastIntent) {
            helper.onNewIntent(lastIntent)
        }
    }

    override fun createInjector(): SnsInjector<LiveBroadcastFragment> {
        return SnsInjector { fragment ->
            Injector.get(fragment.requireContext())
                .inject(fragment)

            helper = LiveBroadcastActivityHelper()
        }
    }

    override fun getBroadcastCallback(): BroadcastCallback {
        return helper
    }

    @Deprecated("Replace startActivityForResult and onActivityResult with ActivityResultLauncher")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper handles the result before the default fragment handling runs.
        helper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentResultInterceptor.install(this)
        context.requirePluginRegistry().registerPlugin(livePlugins, this)

        // A LiveOptionsMenu host is adopted only when no callback was set beforehand.
        val current = liveOptionsCallback
        if (current == null && context is LiveOptionsMenu) {
            // A lifecycle-aware host is registered as its own plugin owner, so the deprecated
            // field stays null and the menu calls below do nothing for it.
            if (context is LifecycleOwner) {
                val plugin = SnsPluginBuilder()
                    .addExtension(LiveOptionsMenu.Descriptor, context)
                    .build()
                context.requirePluginRegistry().registerPlugin(plugin, context)
                liveOptionsCallback = null
            } else {
                // A host without a lifecycle is kept directly, and onDetach clears it again.
                liveOptionsCallback = context
            }
        }

        helper.setHost(this)

        helperLifecycleObserver = LiveBroadcastLifecycleObserver(helper)
        lifecycle.addObserver(helperLifecycleObserver!!)
    }

    override fun onBottomSheetContextMenuSelected(
        view: ContextMenuBottomSheet,
        item: MenuItem
    ) = helper.onBottomSheetContextMenuSelected(view, item)

    override fun onBottomSheetDismissed(view: ContextMenuBottomSheet) {
        helper.onBottomSheetDismissed(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(LiveOnboardingViewModel::class.java)

        // A missing flag reads as false, so the close is then reported as not dismissed by the
        // user.
        childFragmentManager.setFragmentResultListener("RESULT_LIVE_NUE_DIALOG", this) { _, data ->
            val dismissedByUser = data.getBoolean("DISMISSED_BY_BUTTON")
            viewModel.onOnboardingClose(OnboardingType.NUE_LIVE_TAB, dismissedByUser)
        }

        // The dialog is shown only when true is emitted, and false does nothing.
        viewModel.nueOnboardingDialogShowInStream.observe(this) {
            if(it) {
                LiveOnboardingNueDialog.showIfNotExist(childFragmentManager)
            }
        }
    }

    override fun onCreateMenu(inflater: MenuInflater, menu: Menu) {
        // If no callback is held, the menu is left untouched.
        liveOptionsCallback?.onCreateMenu(inflater, menu)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the field keeps the detached host from being referenced again.
        liveOptionsCallback = null
        lifecycle.removeObserver(helperLifecycleObserver!!)
        helperLifecycleObserver = null
    }

    @Deprecated("Replace startActivityForResult and onActivityResult with ActivityResultLauncher")
    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dialog dismissals go through the same helper path as activity results.
        helper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // It reports false when no callback is held.
        return liveOptionsCallback?.let { it.onMenuItemClick(item) } ?: false
    }

    fun onNewIntent(intent: Intent?) {
        // Storing the intent here means onStart does not forward it a second time.
        if (intent != lastIntent) {
            lastIntent = intent
            helper.onNewIntent(intent)
        }
    }

    override fun onPrepareBottomSheetContextMenu(view: ContextMenuBottomSheet, menu: Menu) {
        return helper.onPrepareBottomSheetContextMenu(view, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        liveOptionsCallback?.onPrepareMenu(menu)
    }

    override fun onStart() {
        // The intent check runs before the superclass's onStart.
        checkForNewIntent()
        super.onStart()
    }

    fun onUserInteraction() {
        helper.onUserInteraction()
    }
}

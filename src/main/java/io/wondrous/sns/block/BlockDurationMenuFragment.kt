/*
 * Lets the user pick how long a block lasts and reports the choice through the fragment result
 * API. Injection in onAttach supplies the arguments, theme and view model before onCreate observes
 * the view model's list of durations in milliseconds. When the list is empty or has one entry, the
 * choice is reported at once with no UI; two or more entries open a bottom sheet whose item ids
 * are list indices. A positive duration is sent to args.requestKey as an absolute end date under
 * RESULT_KEY_DATE, while a non-positive one sends an empty bundle.
 */
package io.wondrous.sns.block

import android.content.Context
import android.os.Bundle
import android.view.Menu
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import com.meetme.util.android.ContextMenuBottomSheetDialog
import com.meetme.util.android.os.toDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.ui.views.menu.SnsMenuItem
import java.io.Serializable
import java.util.Date
import javax.inject.Inject
import sns.time.formatFirstFullDuration
import unnamed.ComponentLocator

class BlockDurationMenuFragment : SnsMaterialFragment(), SnsInjectable<BlockDurationMenuFragment> {

    /**
     * Built from the fragment arguments stored by newInstance; requestKey names the fragment
     * result sent when a duration is chosen.
     */
    @Inject
    internal lateinit var args: Args

    @ViewModel
    @Inject
    internal lateinit var viewModel: BlockDurationMenuViewModel

    override var injector: SnsInjector<BlockDurationMenuFragment> = SnsInjector {
        snsFragmentComponent().blockDurationMenuComponent().inject(it)
    }

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    /**
     * Held so onDurationSelected can dismiss the sheet; stays null when the choice is made without
     * showing it.
     */
    private var menuDialog: ContextMenuBottomSheetDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run here, before onCreate reads viewModel.
        injector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveDataUtils.observe(viewModel.durationOptions, this) { durations ->
            when {
                // An empty configuration falls back to a permanent block.
                durations.isEmpty() -> {
                    onDurationSelected(PERMANENT_BLOCK_TIME)
                }
                durations.size == 1 -> {
                    onDurationSelected(durations.first())
                }
                else -> {
                    val items = durations
                            .mapIndexed { index, duration ->
                                val durationLabel = duration.takeIf { it > 0 }
                                        ?.let { formatFirstFullDuration(requireContext(), it, false, true) }
                                        ?: getString(sns.common.ui.R.string.sns_duration_permanent)
                                // The item id is the list index, so the click listener can look
                                // the duration up again; for example, id 2 selects durations[2].
                                SnsMenuItem(
                                        requireContext(),
                                        Menu.NONE,
                                        index,
                                        Menu.NONE,
                                        getString(sns.core.R.string.sns_block_confirm_title, durationLabel)
                                )
                            }
                    menuDialog = ContextMenuBottomSheetDialog(requireContext()).apply {
                        menuItems = items
                        listener = ContextMenuBottomSheetDialog.OnMenuItemClick { onDurationSelected(durations[it.itemId]) }
                        // Any dismissal, including the one after a selection, passes this fragment
                        // to ComponentLocator.removeFragment.
                        setOnDismissListener { ComponentLocator.removeFragment(this@BlockDurationMenuFragment) }
                        show()
                    }
                }
            }
        }
    }

    private fun onDurationSelected(duration: Long) {
        val date: Date? = when {
            // A positive duration in milliseconds is added to the current time, so 86400000 gives
            // a date one day ahead; any other value yields no date.
            duration > 0 -> Date(Date().time + duration)
            else -> null
        }
        val data = date?.let { bundleOf(RESULT_KEY_DATE to it) }
            ?: Bundle.EMPTY

        // Receivers read RESULT_KEY_DATE from this bundle, and the key is absent when the block is
        // permanent.
        setFragmentResult(args.requestKey, data)
        menuDialog?.dismiss()
    }

    companion object {

        const val RESULT_KEY_DATE = "result_key_date"
        /**
         * onDurationSelected treats any non-positive value, this one included, as permanent.
         */
        private const val PERMANENT_BLOCK_TIME = -1L

        @JvmStatic
        fun newInstance(args: Args): BlockDurationMenuFragment {
            return BlockDurationMenuFragment().apply {
                arguments = args.toDataArgs()
            }
        }

        @JvmStatic
        fun showSingle(args: Args, fragmentManager: FragmentManager, tag: String) {
            // Adds a new instance only when no fragment is registered under tag, so repeated calls
            // still show a single menu.
            fragmentManager.findFragmentByTag(tag)
                ?: fragmentManager.commit {
                    add(newInstance(args), tag)
                }
        }
    }

    /**
     * Serializable so it can be stored in the fragment arguments; role decides which configured
     * duration list the view model uses.
     */
    data class Args(val role: UserRole, val requestKey: String): Serializable

    enum class UserRole {
        STREAMER, BOUNCER
    }
}

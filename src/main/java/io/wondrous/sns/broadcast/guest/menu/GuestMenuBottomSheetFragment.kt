/*
 * Shows a bottom-sheet menu of actions for a broadcast guest. createInstance packs GuestMenuArgs
 * into the arguments bundle, and onViewCreated reads the optional user name for the header. It
 * also sends each tapped item id to the injected view model and rebuilds the list whenever the
 * view model emits a new item order. Each of the four view-model events (follow, profile, gifts,
 * display change) goes to the host's callback, and then the sheet dismisses itself. The callback
 * must be set by the host; when it is null, the events still close the sheet but report nothing.
 */
package io.wondrous.sns.broadcast.guest.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.ui.views.menu.SnsMenu
import io.wondrous.sns.util.extensions.setVisible
import javax.inject.Inject
import sns.core.R

class GuestMenuBottomSheetFragment : SnsBottomSheetDialogDaggerFragment<GuestMenuBottomSheetFragment>() {

    /**
     * Receives the result of a menu action; every method is called just before the sheet
     * dismisses.
     */
    interface Callback {
        fun onFollow(profile: UserProfileResult)

        fun onShowProfile(parseUserId: String)

        fun onShowGifts(tmgUserId: @TmgUserId String, firstName: String?)

        fun onDisplaySelected(display: GuestDisplay)
    }

    companion object {
        const val ARGS_DATA = "args_data"

        @JvmStatic
        fun createInstance(args: GuestMenuArgs): GuestMenuBottomSheetFragment {
            return GuestMenuBottomSheetFragment().apply {
                // GuestMenuModule reads this same key with getParcelable, so instances must be
                // built here for injection to find their args.
                arguments = bundleOf(ARGS_DATA to args)
            }
        }

        @JvmStatic
        fun showSingle(fm: FragmentManager, tag: String, args: GuestMenuArgs) {
            // Only adds a sheet when none with this tag is already attached, so repeated calls
            // while one is showing do nothing.
            if (fm.findFragmentByTag(tag) == null) {
                fm.beginTransaction()
                    .add(createInstance(args), tag)
                    .commit()
            }
        }
    }

    @ViewModel
    @Inject
    lateinit var viewModel: GuestMenuViewModel

    /**
     * A plain field, so a recreated fragment starts with null here until the host assigns it
     * again.
     */
    var callback: Callback? = null

    override fun createInjector(): SnsInjector<GuestMenuBottomSheetFragment> = SnsInjector {
        fragmentComponent().guestMenuComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_broadcast_guest_menu_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val guestMenuHeader = view.findViewById<TextView>(R.id.guest_menu_header)
        // If there is a name passed in, show the header with that name
        arguments?.get(ARGS_DATA)?.let { it as GuestMenuArgs }?.userName?.let {
            guestMenuHeader.setVisible(true)
            guestMenuHeader.text = it
        }
        val guestMenuView = view.findViewById<GuestMenuView>(R.id.guest_menu_view)
        // Returning true marks the click as handled; the view model decides what the id means.
        guestMenuView.listener = MenuItem.OnMenuItemClickListener {
            viewModel.itemSelected(it.itemId)
            true
        }

        // Each emission builds a fresh menu from the resource and reorders it by the emitted list,
        // then replaces the whole list view.
        observe(viewModel.menuItems) {
            guestMenuView.setMenu(SnsMenu(requireContext(), R.menu.sns_guest_menu).apply {
                reorder(it)
            })
        }

        observe(viewModel.onFollowed) {
            callback?.onFollow(it)
            // Dismisses with state loss allowed, so closing does not throw if the host's state was
            // already saved.
            dismissAllowingStateLoss()
        }

        observe(viewModel.onShowProfile) { userDetails ->
            callback?.onShowProfile(userDetails.parseUserId)
            dismissAllowingStateLoss()
        }

        observe(viewModel.onShowGifts) { userDetails ->
            callback?.onShowGifts(userDetails.tmgUserId, userDetails.snsUserDetails.firstName)
            dismissAllowingStateLoss()
        }

        observe(viewModel.onDisplayChange) {
            callback?.onDisplaySelected(it)
            dismissAllowingStateLoss()
        }
    }
}

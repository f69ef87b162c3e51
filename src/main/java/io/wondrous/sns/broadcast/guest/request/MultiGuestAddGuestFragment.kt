/*
 * Shows a bottom-sheet dialog where the user can add a new guest or pick an active guest to
 * replace, with every choice forwarded to GuestViewModel. Callers pass the current user name
 * through newInstance or showDialog. onViewCreated builds the header message from that name, wires
 * the back and add buttons and sets up the replace list. It then observes the view model's live
 * data for active guests, remaining spots, profile requests and location display. Button taps
 * dismiss the sheet first and then hand control to the view model.
 */
package io.wondrous.sns.broadcast.guest.request

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.FragmentUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.guest.GuestViewModel
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigator
import io.wondrous.sns.broadcast.guest.request.adapter.GuestReplaceAdapter
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBottomSheetFragment
import io.wondrous.sns.ui.ChatMessagesFragment
import io.wondrous.sns.util.MiniProfileViewManager
import javax.inject.Inject
import sns.core.R
import unnamed.BundleHelper
import unnamed.ViewVisibility

class MultiGuestAddGuestFragment : ModalBottomSheetFragment<MultiGuestAddGuestFragment>() {

    companion object {
        const val TAG: String = "MultiGuestAddGuestFragment"

        /**
         * Prefixed with TAG to keep the key specific to this fragment.
         */
        private const val ARG_USER_NAME: String = "$TAG:args:userName"

        /**
         * userName may be null; keeping it in the arguments bundle lets it be read again after the
         * fragment is recreated.
         */
        fun newInstance(userName: String?): MultiGuestAddGuestFragment {
            return MultiGuestAddGuestFragment().apply {
                arguments = BundleHelper.createStringBundle(ARG_USER_NAME, userName)
            }
        }

        fun showDialog(fragmentManager: FragmentManager, userName: String?) {
            // Does nothing if a fragment with TAG is already in the manager, so repeated calls do
            // not stack a second sheet.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                newInstance(userName)
                        .show(fragmentManager, TAG)
            }
        }
    }

    @ViewModel
    @Inject
    lateinit var viewModel: GuestViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var navigator: GuestNavigator

    /**
     * Both are assigned in onViewCreated; onDestroyView reads adapter and relies on that order.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: GuestReplaceAdapter

    /**
     * Row taps pass the viewer id to the view model. Replace taps dismiss the sheet before
     * reporting the chosen guest's stream uid.
     */
    private fun initRecyclerView() {
        adapter = GuestReplaceAdapter(imageLoader, object :
                GuestReplaceAdapter.OnItemClickListener {
            override fun onItemClicked(viewerObjectId: String) {
                viewModel.onGuestRequestItemClicked(viewerObjectId)
            }

            override fun onReplaceBtnClicked(guestStreamUid: Int) {
                dismiss()
                viewModel.onReplaceBtnClicked(guestStreamUid)
            }
        })
        recyclerView.adapter = adapter
    }

    /**
     * Opens a mini profile only when none exists for this activity. The participant id comes from
     * the first ChatMessagesFragment in the activity's fragment manager, so one must be present.
     * The id stays null when that fragment finds no participant for the viewer.
     */
    private fun openProfile(broadcastId: String, viewerObjectId: String) {
        if (!miniProfileManager.exists(activity)) {
            val chatFragment = FragmentUtils.getFragmentsOfClass(requireActivity().supportFragmentManager, ChatMessagesFragment::class.java)[0] as ChatMessagesFragment
            val participantId = chatFragment.findParticipant(viewerObjectId)?.objectId

            miniProfileManager.create(
                    viewerObjectId,
                    null,
                    broadcastId,
                    participantId,
                    true,
                    false,
                    false,
                    false,
                    null,
                    null,
                    false,
                    false,
                    null
            ).show(activity)
        }
    }

    override fun createInjector(): SnsInjector<MultiGuestAddGuestFragment> {
        return SnsInjector {
            fragmentComponent()
                .guestRequestComponent()
                .inject(this)
        }
    }

    override val dialogHeightInPercentage: Float = 0.8f

    override fun getTheme(): Int {
        return R.style.Sns_GuestRequests_AddGuestDialogStyle
    }

    /**
     * Starts from the base dialog, then removes the dim behind it and makes the status bar
     * translucent. If the dialog has no window, both flag changes are skipped.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let {
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                it.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.sns_multi_guest_add_guest_fragment, container, false)

    /**
     * Lets the adapter release its resources before the base class tears down the view.
     */
    override fun onDestroyView() {
        adapter.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val topMessage = view.findViewById<TextView>(R.id.sns_multi_guest_add_guest_message)
        val currUserName = arguments?.getString(ARG_USER_NAME)
        // A null or empty name falls back to the generic message; a name such as "Ann" is
        // formatted into the other message.
        topMessage.text =
            if (currUserName == null || currUserName.isEmpty()) {
                getString(R.string.sns_multi_guest_add_guest_page_message_no_username)
            } else {
                getString(R.string.sns_multi_guest_add_guest_page_message, currUserName)
            }

        val backBtn = view.findViewById<View>(R.id.sns_multi_guest_back_btn)
        backBtn.setOnClickListener {
            dismiss()
        }

        val addGuestBtn = view.findViewById<View>(R.id.sns_multi_guest_add_btn)
        // As with replace, the sheet is dismissed before the view model is told.
        addGuestBtn.setOnClickListener {
            dismiss()
            viewModel.onAddAsNewGuestBtnClicked()
        }

        val itemAdd = view.findViewById<View>(R.id.sns_multi_guest_add_guest_item)

        val spotsLeft = view.findViewById<TextView>(R.id.sns_multi_guest_spots_left_view)

        recyclerView = view.findViewById(R.id.sns_multi_guest_replace_rv)
        initRecyclerView()

        observe(viewModel.activeGuests) {
            adapter.submitList(it)
        }

        // For a count of 2, the label gets the plural text for 2 and the add row shows. For 0, the
        // label keeps its previous text and the add row is gone.
        observe(viewModel.remainingGuestSpotsCount) {
            val slotsLeft: Boolean = it > 0

            if (slotsLeft) {
                spotsLeft.text = resources.getQuantityString(R.plurals.sns_multi_guest_spots_left, it, it)
            }

            ViewVisibility.setVisibleOrGone(slotsLeft, itemAdd)
        }

        // Each event carries the broadcast id first and the viewer id second.
        observe(viewModel.openProfile) {
            openProfile(it.first, it.second)
        }

        // The adapter receives the flag for whether guest rows show a location.
        observe(viewModel.showLocation) {
            adapter.showLocation = it
        }
    }
}

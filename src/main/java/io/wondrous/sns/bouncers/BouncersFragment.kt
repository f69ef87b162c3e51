/*
 * Shows the user's bouncers as a searchable list with added-on dates, and lets them remove one or
 * several after a confirmation dialog. Dependencies are injected in onAttach before the base class
 * attaches. The view model is then the single path for user actions: clicks and long clicks are
 * forwarded to it. It answers through LiveData events that this fragment observes to open a full
 * profile or a mini profile. Removal confirmations arrive as one-shot events that open a modal
 * dialog under the child fragment manager.
 */
package io.wondrous.sns.bouncers

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.userslist.AbsUserListFragment
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.navigation.NavigationController
import java.util.Date
import javax.inject.Inject
import sns.core.R
import unnamed.ToastHelper

class BouncersFragment : AbsUserListFragment<BouncersFragment, SnsBouncerUserListItem>() {

    @Inject
    lateinit var miniProfileViewManager: MiniProfileViewManager

    @Inject
    lateinit var navFactory: NavigationController.Factory
    /**
     * Lazy, so the controller is built on first navigation, after onAttach has filled navFactory;
     * touching it earlier would hit an uninitialized lateinit.
     */
    private val navigator: NavigationController by lazy { navFactory.create(this) }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    companion object {
        fun newInstance(): BouncersFragment {
            return BouncersFragment()
        }

        /**
         * Abbreviated month plus year, so an item's date reads in a short month-day-year form
         * rather than as a full month name.
         */
        private const val DATE_FLAGS = DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR
    }

    override fun getUserActionDialogText(): Int = R.string.sns_remove_bouncer_dialog_message_one

    override fun getMultipleUserActionDialogText(): Int = R.string.sns_remove_bouncer_dialog_message_multiple

    override val onUserActionText: Int = R.string.sns_blocked_users_unblock_undo_single

    override val onMultipleUsersActionText: Int = R.string.sns_blocked_users_unblock_undo_multiple

    override fun getPositiveButtonTextForActionDialog(): Int = R.string.sns_manage_bouncers_dialog_remove

    override val actionDialogHint: Int = R.string.sns_remove_bouncer_dialog_hint

    /**
     * A null result from the formatter, such as when hideIfNotEnoughData drops sparse details,
     * becomes an empty description instead of failing.
     */
    override val descriptionFormatter: (SnsBouncerUserListItem, UserRenderConfig, Int) -> String =
        { user, config, _ ->
            Users.formatAgeGenderLocation(
                requireContext(),
                user.details,
                config.showGender,
                config.showLocation,
                config.showAge,
                config.hideIfNotEnoughData
            ) ?: ""
        }

    /**
     * The formatted date is substituted into the sns_bouncer_added_on string, so each row shows
     * when that bouncer was added.
     */
    override val dateFormatterForListItem: (Date) -> String = { date ->
        val dateString = DateUtils.formatDateTime(
            context,
            date.time,
            DATE_FLAGS
        )
        this.getString(R.string.sns_bouncer_added_on, dateString)
    }

    override val onLongClickListener: (SnsBouncerUserListItem, Int) -> Unit = { bouncer, adapterPosition ->
        viewModel.onUserLongClick(bouncer, adapterPosition)
    }

    override val isSearchEnabled: Boolean = true

    @Inject
    @ViewModel
    public override lateinit var viewModel: @JvmSuppressWildcards BouncersViewModel

    // Named apart on the JVM: the typed override below has a bridge with this erased signature.
    @JvmName("onListItemClick")
    fun onUserClick(user: AbsUserListItem, position: Int) {
        // The cast throws if the list ever hands over an item of another subtype, so this list
        // must only hold bouncer items.
        this.onUserClick(user as SnsBouncerUserListItem, position)
    }

    override fun onAttach(context: Context) {
        // Injection must come before super.onAttach, since the base class may read the injected
        // view model during attach.
        snsFragmentComponent().bouncersComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val theme = SnsFeatureTheme(
            sns.core.R.attr.snsBouncersTheme,
            sns.core.R.style.Sns_MultiStateView_Bouncers
        )
        // Inflating through a cloned inflater applies the bouncers theme to the whole list view
        // hierarchy without changing the activity's theme.
        return super.onCreateView(inflater.cloneInContext(theme.wrap(requireContext())), container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again if it is recreated.
        LiveDataUtils.observe(viewModel.openMiniProfile, viewLifecycleOwner, this::openUserMiniProfile)
        LiveDataUtils.observe(viewModel.openProfile, viewLifecycleOwner, this::openProfile)
    }

    override fun showUsersActionDialog(dialogEvent: LiveDataEvent<List<SnsBouncerUserListItem>>) {
        // contentIfNotHandled yields the users only the first time, so a redelivered event after
        // rotation returns null and no duplicate dialog appears.
        val usersToRemove = dialogEvent.contentIfNotHandled
        usersToRemove?.let { users ->
            val modalDialogFragment = BouncerModalDialogUtils.buildRemoveBouncerDialog(
                requireContext(),
                getActionConfirmationText(users),
                getPositiveButtonTextForActionDialog()
            )

            modalDialogFragment.show(
                childFragmentManager,
                "usersList:action",
                sns.core.R.id.sns_request_confirm_unblock
            )
        }
    }

    private fun openUserMiniProfile(bouncer: SnsBouncerUserListItem) {
        navigator.navigateToMiniProfile(
            miniProfileViewManager,
            this,
            bouncer.details,
            false
        )
    }

    private fun openProfile(bouncer: SnsBouncerUserListItem) {
        // A false return means the host app could not open a full profile, so the mini profile is
        // shown instead; the toast appears only in debug builds.
        if (!appSpecifics.openProfile(requireContext(), bouncer.details)) {
            if (appSpecifics.isDebugging) {
                ToastHelper.show(
                    requireContext(),
                    "Host profile can not be opened, opening mini profile..."
                )
            }
            openUserMiniProfile(bouncer)
        }
    }

    override fun onUserClick(user: SnsBouncerUserListItem, position: Int) {
        viewModel.onUserClick(user, position)
    }
}

/*
 * Shows an add-friend button that sends a follow request when pressed, and hides the module once
 * the user is a friend. A press disables the button. A success reaches the view model's added
 * stream, which hides the root view. A failure reaches the error stream, which re-enables the
 * button and shows a retry toast. So presses made while a request is pending do nothing.
 */
package io.wondrous.sns.profile.modular.modules.addfriend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.profile.modular.di.component
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.SnsThemedFragment
import unnamed.ToastHelper
import javax.inject.Inject

/**
 * The profile module that adds the user as a friend; hidden once the user is one.
 */
class SnsProfileAddFriendFragment : SnsThemedFragment(), SnsInjectable<SnsProfileAddFriendFragment> {

    @Inject
    lateinit var viewModel: SnsProfileAddFriendViewModel

    override var injector: SnsInjector<SnsProfileAddFriendFragment> by Delegates.settableLazy {
        SnsInjector { (component(this) as SnsProfileAddFriend.Component).inject(this) }
    }

    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_profile_add_friend_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val addFriend = view.findViewById<View>(R.id.sns_profile_add_friend)
        addFriend.setOnClickListener {
            // Disabled before the call so repeated taps do not send duplicate follow requests.
            it.isEnabled = false
            viewModel.onAddFriendClicked()
        }
        // Hides the module as soon as the server reports that the user is already a friend, as
        // well as after a successful add.
        LiveDataUtils.observe(viewModel.isAdded, viewLifecycleOwner) { added ->
            view.visibility = if (added) View.GONE else View.VISIBLE
        }
        LiveDataUtils.observe(viewModel.error, viewLifecycleOwner) {
            addFriend.isEnabled = true
            ToastHelper.show(requireContext(), sns.core.R.string.sns_error_occurred_try_again)
        }
    }
}

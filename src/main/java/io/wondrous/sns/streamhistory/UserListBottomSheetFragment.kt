/*
 * Base bottom sheet for a titled user list that opens at 80% of dialog height and shows loading,
 * content, empty or error screens in a multi-state view. onCreateView inflates the shared layout,
 * and onViewCreated then sets the subclass's title and routes the view's refresh listener to
 * onTryAgainClick. Subclasses report progress through onContentStateChanged.
 */
package io.wondrous.sns.streamhistory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.VisibleForTesting

import com.meetme.util.android.viewId

import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.fragment.ModalBottomSheetFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView

import sns.core.R

/**
 * T is the concrete subclass itself, passed up to ModalBottomSheetFragment.
 */
abstract class UserListBottomSheetFragment<T : UserListBottomSheetFragment<T>> : ModalBottomSheetFragment<T>() {

    /**
     * Bound by id in the layout inflated by onCreateView, so read only after the view exists.
     */
    private val multiStateView: SnsMultiStateView by viewId(R.id.sns_stream_multi_state_view)
    private val recyclerView: View by viewId(R.id.sns_stream_user_recycler_view)

    protected abstract val titleRes: Int
    override val dialogHeightInPercentage = .8f

    /**
     * A null state falls to else and leaves the current screen unchanged. Each empty or error
     * state re-registers its action button to call refresh.
     */
    protected fun onContentStateChanged(state: ContentState?) {
        when (state) {
            ContentState.LOADING -> multiStateView.showLoading()
            ContentState.NO_LOADING -> multiStateView.hideLoading()
            ContentState.CONTENT -> multiStateView.showContent()
            ContentState.EMPTY_DATA -> {
                multiStateView.showEmptyGeneric()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            ContentState.ERROR -> {
                multiStateView.showErrorGeneric()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            ContentState.ERROR_NO_CONNECTION -> {
                multiStateView.showErrorNetwork()
                multiStateView.setActionBtnOnClickListener { multiStateView.refresh() }
            }
            else -> Unit
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .apply {
                // A tap outside the sheet dismisses it.
                setCanceledOnTouchOutside(true)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_stream_user_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.sns_stream_user_title).setText(titleRes)

        // Pull-to-refresh and nested scrolling are switched off, but the refresh listener stays
        // wired to onTryAgainClick.
        multiStateView.apply {
            enableRefreshing(false)
            enableNestedScroll(false)
            setOnRefreshListener { onTryAgainClick() }
        }
    }

    @VisibleForTesting
    internal abstract fun onTryAgainClick()
}

/*
 * Shows a list of streamer subscriptions backed by MyStreamerSubscriptionsViewModel. Dependencies
 * are injected in onAttach, and onViewCreated then builds the RecyclerView adapter and observes
 * two view-model streams: badge feeds the adapter's badge URL, and contentState drives both the
 * list and the multi-state view. A tap on an item opens either a subscription-cancel flow or the
 * streamer's profile. The error state and the empty state each set an action button: the error
 * button retries, and the empty button opens the following tab of the live feed.
 */
package sns.live.subs.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import javax.inject.Inject
import sns.live.navigator.SnsLiveFeedNavigator
import sns.live.navigator.SnsLiveFeedNavigatorExtension
import sns.live.navigator.SnsStreamerProfileNavigator
import sns.live.navigator.SnsStreamerProfileNavigatorExtension
import sns.live.subs.R
import sns.live.subs.component
import sns.live.subs.data.SubscriptionUserInfo
import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigator
import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigatorExtension
import sns.live.subs.nav.SubscriptionCancelParams

internal class MyStreamerSubscriptionsFragment : SnsMaterialFragment() {
    companion object {
        fun newInstance() = MyStreamerSubscriptionsFragment()
    }

    @ViewModel
    @Inject
    internal lateinit var viewModel: MyStreamerSubscriptionsViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    /**
     * Each navigator is resolved from the context on first use and may be null, in which case the
     * safe calls below do nothing.
     */
    private val liveFeedNavigator: SnsLiveFeedNavigator? by lazy {
        SnsLiveFeedNavigatorExtension.from(requireContext())
    }

    private val profileNavigator: SnsStreamerProfileNavigator? by lazy {
        SnsStreamerProfileNavigatorExtension.from(requireContext())
    }

    private val streamerCancelNavigator: SnsStreamerSubscriptionCancelNavigator? by lazy {
        SnsStreamerSubscriptionCancelNavigatorExtension.from(requireContext())
    }

    /**
     * Injection runs before super.onAttach, so the injected fields are set before any base-class
     * code in super.onAttach or later uses them.
     */
    override fun onAttach(context: Context) {
        component(this)
            .mySubscriptionsComponent()
            .create(this)
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_streamer_subs_my_subscriptions_fragment_msv, container, false)

    /**
     * Gives the base class the injected theme; it stays null until injection has run.
     */
    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.sns_subscriptions_list_rv)
        val multiStateView = view.findViewById<SnsMultiStateView>(R.id.sns_subs_subscriptions_multi_state)

        // Pull-to-refresh is off, so the only way to reload is the error state's button, which
        // calls onRefreshSelected.
        multiStateView.enableRefreshing(false)
        val adapter = SubscriptionsAdapter(imageLoader) { info: SubscriptionUserInfo ->
            if (info.profile.isDeleted || info.profile.relations.blocked) {
                val params = SubscriptionCancelParams(info.profile.tmgUserId)
                streamerCancelNavigator?.navigateToStreamerSubscriptionCancel(
                    requireContext(),
                    childFragmentManager,
                    params
                )
            } else {
                profileNavigator?.navigateToProfile(
                    requireContext(),
                    this,
                    SnsStreamerProfileNavigator.Params(info.profile.tmgUserId, "subscriptionsList")
                )
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        // Bound to viewLifecycleOwner, so each view instance gets its own observers tied to that
        // view's lifecycle.
        LiveDataUtils.observe(viewModel.badge, viewLifecycleOwner) {
            // An empty Option is passed to the adapter as null.
            adapter.setSubscriberBadgeUrl(it.orNull())
        }

        LiveDataUtils.observe(viewModel.contentState, viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> multiStateView.showLoading()
                is State.Error -> {
                    multiStateView.showErrorGeneric()
                    // The listener is set again on every error. Loading is emitted only once at
                    // the start of the stream, so after a retry the error view stays on screen
                    // until the next Content or Error arrives.
                    multiStateView.setActionBtnOnClickListener {
                        viewModel.onRefreshSelected()
                    }
                }
                is State.Content -> {
                    // The list is submitted even when it is empty, so rows from an earlier result
                    // are cleared before the empty view shows.
                    adapter.submitList(state.items)

                    if (state.items.isEmpty()) {
                        multiStateView.showEmptyGeneric()
                        // In the empty state the button does not retry; it opens the live feed on
                        // its following tab.
                        multiStateView.setActionBtnOnClickListener {
                            liveFeedNavigator?.navigateToLiveTab(
                                requireContext(),
                                LiveFeedTab.FOLLOWING
                            )
                        }
                    } else {
                        multiStateView.showContent()
                    }
                }
            }
        }
    }
}

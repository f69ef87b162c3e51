/*
 * Shows the nearby tab of the live feed and sends users to a profile roadblock dialog when the
 * feed reports that roadblock as its error. The view model's error state opens the dialog by
 * itself, and the error view's button lets the user open it again. A listener on the child
 * fragment manager gives each attached roadblock dialog a callback that reloads the feed when the
 * dialog finishes or errors. That listener is registered in onViewCreated and removed in
 * onDestroyView.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.Observer
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.EmptyScreenVariant
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.datasource.SnsDataSourceLiveFeedNearby
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.SnsProfileRoadblockDialogFragment
import javax.inject.Inject
import sns.core.R
import sns.profile.edit.page.SnsProfileEditPagerFragment

class LiveFeedNearbyFragment : AbsLiveFeedFragment<LiveFeedNearbyFragment>() {

    /**
     * Filled by the injector built in createInjector, then handed to the view model in
     * initializeDataSourceFactory.
     */
    @Inject
    internal lateinit var dataSourceFactory: SnsDataSourceLiveFeedNearby.Factory

    override val feedType = LiveFeedTab.NEARBY

    override val screenSource = "nearby"

    /**
     * Kept so onDestroyView can unregister the same listener; without it, each view recreation
     * would add another listener to the child fragment manager.
     */
    private var roadblockAttachListener: FragmentOnAttachListener? = null

    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(dataSourceFactory)
    }

    override fun onAttach(context: Context) {
        // The nearby theme is chosen before super.onAttach runs.
        initTheme(R.attr.snsLiveFeedNearbyStyle, R.style.Sns_Feed_Nearby)
        super.onAttach(context)
    }

    override fun onErrorVariant(errorScreenVariant: EmptyScreenVariant?) {
        super.onErrorVariant(errorScreenVariant)
        // Only the roadblock variant rewires the error button; other variants keep what the base
        // class set up.
        if (errorScreenVariant == EmptyScreenVariant.NEARBY_PROFILE_ROADBLOCK) {
            errorView.setButtonClickListener { navigateToNearByRoadblock() }
        }
    }

    private fun navigateToNearByRoadblock() {
        SnsProfileRoadblockDialogFragment.show(this,
                ProfileRoadblockArgs("nearbyTab"))
    }

    override fun createInjector(): SnsInjector<LiveFeedNearbyFragment> {
        return SnsInjector { feedComponent().inject(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LiveDataUtils.replay(viewModel.errorState).observe(userVisibleLifecycleOwner, Observer {
            // A roadblock error opens the dialog at once; other error variants are left to the
            // base class.
            if (it == EmptyScreenVariant.NEARBY_PROFILE_ROADBLOCK) {
                navigateToNearByRoadblock()
            }
        })
        // reload the feed once the roadblock dialog finishes or fails
        roadblockAttachListener = FragmentOnAttachListener { _, fragment ->
            if (fragment is SnsProfileRoadblockDialogFragment) {
                fragment.callback = (object : SnsProfileEditPagerFragment.Callback {
                    override fun onError() {
                        viewModel.reload()
                    }

                    override fun onFinish() {
                        viewModel.reload()
                    }

                    // Cancelling leaves the feed as it is, with no reload.
                    override fun onCancel() {}
                })
            }
        }.also { childFragmentManager.addFragmentOnAttachListener(it) }
    }

    override fun onDestroyView() {
        // The listener is removed before the view goes away, so a later onViewCreated starts with
        // exactly one registered listener.
        roadblockAttachListener?.let { childFragmentManager.removeFragmentOnAttachListener(it) }
        roadblockAttachListener = null
        super.onDestroyView()
    }
}

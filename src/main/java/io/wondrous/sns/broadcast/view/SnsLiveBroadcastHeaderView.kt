/*
 * Shows the live broadcast header: its counters, badges, top fans, spotlight rank and subscribe
 * and challenge controls. Once attached, it binds to BroadcastViewModel and
 * BroadcastLevelsViewModel, which it finds through the view tree. Observers feed broadcast data
 * into the setters. Each counter TextView keeps its last shown total in its tag, so the shown
 * number only goes up until clearCounts resets the tags when the broadcast becomes empty. Diamond
 * updates can be delayed through a main-thread Handler, and the handler's pending callbacks are
 * dropped on detach.
 */
package io.wondrous.sns.broadcast.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.airbnb.lottie.LottieAnimationView
import com.meetme.util.android.viewId
import com.meetme.util.androidx.lifecycle.doOnDestroy
import com.meetme.util.androidx.lifecycle.observe
import com.meetme.util.androidx.lifecycle.observeSafe
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel
import io.wondrous.sns.broadcast.BroadcastViewModel
import io.wondrous.sns.broadcast.fans.BroadcastTopFansView
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics
import io.wondrous.sns.levels.view.LevelBadgeView
import io.wondrous.sns.spotlights.SpotlightScoreIncreasedView
import io.wondrous.sns.ui.DiamondAnimationHelper
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import sns.vip.utils.getTopGifterBadgeIcon
import unnamed.ContextHelper
import unnamed.NumberUtils
import unnamed.ViewVisibility
import io.wondrous.sns.services.AndroidServiceLocator

class SnsLiveBroadcastHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Set from viewModel.getMetrics whenever currentBroadcast has a value, and set back to null
     * when it is empty. While it is non-null, its viewer and like counts win over the values in
     * fetchedBroadcast and broadcastData.
     */
    private var metrics: BroadcastMetrics? = null

    init {
        inflate(R.layout.sns_broadcast_header_widget, true)
        if (!isInEditMode) {
            // Binding waits for attach because lifecycleOwner and viewModelProvider look up owners
            // from the view tree, and their !! throws if no owner is found. Edit mode (layout
            // preview) skips binding entirely.
            doOnAttach {
                onBindViewModels(viewModelProvider, lifecycleOwner)
            }
        }
    }

    val optionsMenu: SnsLiveBroadcastActionMenuView by viewId(R.id.optionsMenu)
    val headerRight: View by viewId(R.id.header_right)
    val broadcasterInfoContainer: View by viewId(R.id.broadcastInfoContainer)
    val infoBadgesContainer: View by viewId(R.id.snsInfoBadgeContainer)
    val title: TextView by viewId(R.id.title)
    val favoritesCount: TextView by viewId(R.id.favoriteCount)
    val headerFollowView: ToggleButton by viewId(R.id.followStar)
    val headerSubscribeView: View by viewId(R.id.snsBroadcastHeaderSubscribe)
    private val headerSubscribeAnimationView: LottieAnimationView by viewId(R.id.snsBroadcastHeaderSubscribeAnimation)
    private val headerSubscribeAnimationSpaceView: View by viewId(R.id.snsBroadcastHeaderSubscribeAnimationSpace)
    val topFansView: BroadcastTopFansView by viewId(R.id.topFansView)
    val broadcastBadgesContainer: View by viewId(R.id.badgesContainer)
    val diamondCount: TextView by viewId(R.id.diamondCount)
    val diamondCountIncrement: TextView by viewId(R.id.diamondCountIncrement)
    /**
     * Runs delayed diamond count updates on the main thread. onDetachedFromWindow removes every
     * pending callback.
     */
    private val diamondCountHandler = Handler(Looper.getMainLooper())
    val viewsCount: TextView by viewId(R.id.viewsCount)
    val likeCountView: TextView by viewId(R.id.viewerLikesCount)
    val viewsAndLikesView: View by viewId(R.id.viewerViewsAndLikesLayout)
    val diamondsContainer: View by viewId(R.id.diamondViewersAndLikesContainer)
    val levelBadgeImageButton: LevelBadgeView by viewId(R.id.levelBadgeBtn)
    val rsvpBadgeImageView: ImageView by viewId(R.id.snsRsvpBadge)
    val topStreamerBadge: View by viewId(R.id.topStreamerBadge)
    val topGifterBadge: ImageView by viewId(R.id.topGifterBadge)
    val spotlightRank: TextView by viewId(R.id.spotlightRank)
    val spotlightScoreIncreasedView: SpotlightScoreIncreasedView by viewId(R.id.snsSpotlightScoreIncreased)
    val nextDateBroadcasterInfoSpace: View by viewId(R.id.sns_next_date_broadcast_info_space)
    val nextDateBroadcasterInfoDecoration: ImageView by viewId(R.id.sns_next_date_broadcast_info_decoration)
    val goalsContainer: FrameLayout by viewId(R.id.goalsContainer)
    val challengesView: View by viewId(R.id.challengesView)

    /**
     * Built on the first animateDiamonds call that passes its checks, and it reads lifecycleOwner
     * at that moment. It calls destroy() on itself when that lifecycle is destroyed.
     */
    private val diamondAnimationHelper: DiamondAnimationHelper by lazy {
        DiamondAnimationHelper(diamondCount, diamondCountIncrement).apply {
            lifecycleOwner.lifecycle.doOnDestroy {
                destroy()
            }
        }
    }
    /**
     * Read once from the hosting activity's intent extra. It is false when no activity is found or
     * the extra is absent.
     */
    private val isBroadcaster by lazy { ContextHelper.findActivity(this)?.intent?.getBooleanExtra("is_broadcaster", false) ?: false }
    private val features: SnsFeatures by lazy { AndroidServiceLocator.requireSnsLocator(context).requireService(SnsFeatures::class.java) }
    private val imageLoader: SnsImageLoader by lazy { AndroidServiceLocator.requireSnsLocator(context).requireService(SnsImageLoader::class.java) }

    /**
     * Both getters run again on every access and throw if the view tree has no owner set.
     */
    internal val lifecycleOwner get() = findViewTreeLifecycleOwner()!!
    internal val viewModelProvider get() = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)

    internal fun onBindViewModels(viewModelProvider: ViewModelProvider, lifecycleOwner: LifecycleOwner) {
        // Lazy delegates mean the levels view model is only fetched when code that uses it runs,
        // which depends on the LEVELS feature being active.
        val viewModel: BroadcastViewModel by lazy { viewModelProvider.get(BroadcastViewModel::class.java) }
        val levelsViewModel: BroadcastLevelsViewModel by lazy { viewModelProvider.get(BroadcastLevelsViewModel::class.java) }
        headerSubscribeView.setOnClickListener {
            viewModel.subscribeSelected("" to "in_stream")
        }
        rsvpBadgeImageView.setOnClickListener {
            viewModel.onRsvpClicked()
        }

        // An empty broadcast clears the counter tags, so the next broadcast's totals are shown
        // even if they are lower than the old ones.
        viewModel.currentBroadcast.observe(lifecycleOwner) {
            setDetails(it.orNull()?.userDetails)
            if (it.isEmpty) {
                metrics = null
                clearCounts(diamondCount, favoritesCount, likeCountView, viewsCount)
            } else {
                metrics = viewModel.getMetrics(it.get().objectId)
            }
        }
        viewModel.fetchedBroadcast.observe(lifecycleOwner) { video ->
            val it = video ?: return@observe
            setViewers(metrics?.viewersCount ?: it.totalViewers)
            // Falls back to -1 when there are neither metrics nor likes. Any later positive total
            // is greater than -1, so it replaces it.
            setLikes(metrics?.totalLikesCount ?: it.likes?.totalLikes ?: -1)
            setDiamonds(it.broadcasterLifetimeDiamonds)
            setFavorites(it.broadcasterLifetimeFollowers)
            setDetails(it.userDetails)
        }
        // The enabled flag is what setDetails checks before it shows the badge. Disabling hides
        // the badge at once, but enabling only shows it the next time setDetails runs with
        // isTopStreamer true.
        viewModel.isTopStreamerEnabled.observe(lifecycleOwner) { isEnabled ->
            topStreamerBadge.isEnabled = isEnabled
            if (!isEnabled) {
                topStreamerBadge.visibility = GONE
            }
        }
        viewModel.broadcastData.observeSafe(lifecycleOwner) {
            setViewers(metrics?.viewersCount ?: it.totalViewers)
            setLikes(metrics?.totalLikesCount ?: it.likes.totalLikes)
            setDiamonds(it.broadcasterLifetimeDiamonds)
            setFavorites(it.broadcasterLifetimeFollowers)
            setDetails(it.userDetails)
        }
        viewModel.broadcasterDiamonds.observeSafe(lifecycleOwner) {
            // Only delay the count update for broadcasters - viewers will see an instant update
            val delayMilliseconds = if (diamondCount.isEnabled && isBroadcaster) {
                DELAY_MILLISECONDS
            } else {
                0L
            }

            // The animation in setDiamonds starts straight away. Only the text update waits for
            // the delay.
            setDiamonds(it.lifetimeBroadcasterDiamonds, delayMilliseconds)
        }
        viewModel.broadcastLikes.observeSafe(lifecycleOwner) {
            setLikes(it.totalLikes)
        }
        viewModel.broadcastFavorites.observeSafe(lifecycleOwner) {
            setFavorites(it.lifetimeFollowers)
        }
        // The flag is picked by role. This observer only ever hides the count and never makes it
        // visible again.
        viewModel.isFavoriteCountEnabled.observe(lifecycleOwner) { (enabledForBroadcaster, enabledForViewers )->
            val isEnabled = if (isBroadcaster) enabledForBroadcaster else enabledForViewers
            if (!isEnabled) {
                favoritesCount.visibility = View.GONE
            }
            favoritesCount.isEnabled = isEnabled
        }
        // Sets the whole list and shows the view only when the list has items. broadcastTopFans
        // later changes the items in place.
        viewModel.getTopFans().observeSafe(lifecycleOwner) {
            topFansView.setItems(it)
            topFansView.showIfNotEmpty()
        }
        viewModel.broadcastTopFans.observeSafe(lifecycleOwner) {
            topFansView.updateItems(it.topFans)
        }
        viewModel.spotlightRank.observe(lifecycleOwner) {
            setSpotlightRank(it)
        }
        viewModel.rsvpBadgeImageUrl.observe(lifecycleOwner) {
            imageLoader.loadImage(it, rsvpBadgeImageView)
        }
        // The RSVP badge visibility is passed on to the levels view model only when LEVELS is
        // active.
        viewModel.isRsvpBadgeVisible.observe(lifecycleOwner) { isVisible ->
            rsvpBadgeImageView.isVisible = isVisible
            if (features.isActive(SnsFeature.LEVELS)) {
                levelsViewModel.onRsvpBadgeVisibilityChanged(isVisible)
            }
        }
        viewModel.showInStreamSubscribeButtonAnimation.observe(lifecycleOwner) {
            headerSubscribeAnimationView.playAnimation()
        }
        // Tells the view model when the subscribe animation has finished, so it can record that
        // the animation was shown.
        headerSubscribeAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewModel.onInStreamSubscribeButtonAnimationShown()
            }
        })
        // The level badge observers are registered only when the LEVELS feature is active.
        if (features.isActive(SnsFeature.LEVELS)) {
            levelsViewModel.isStreamerLevelBadgeVisible.observeSafe(lifecycleOwner) {
                levelBadgeImageButton.isVisible = it
            }
            levelsViewModel.currentStreamerLevelBadgeUrl.observeSafe(lifecycleOwner) {
                levelBadgeImageButton.loadBadgeImage(imageLoader, it)
            }
        }

        // The click listener and placement visibility for challenges exist only when the
        // CHALLENGES feature is active.
        if (features.isActive(SnsFeature.CHALLENGES)) {
            challengesView.setOnClickListener { viewModel.onChallengeLiveViewClicked() }
            viewModel.challengesLivePlacementVisible.observe(lifecycleOwner) { isVisible ->
                challengesView.isVisible = isVisible
            }
        }
    }

    private fun setDetails(details: SnsUserDetails?) {
        // A null details value clears the title but leaves both badges as they were.
        title.text = details?.fullName
        details?.let { userDetails ->
            topStreamerBadge.visibility = if (topStreamerBadge.isEnabled && userDetails.isTopStreamer) VISIBLE else GONE
            // The gifter icon changes only when a tier is present, but the badge's visibility
            // follows isTopGifter either way.
            userDetails.badgeTier?.let { topGifterBadge.setImageResource(it.getTopGifterBadgeIcon()) }
            topGifterBadge.visibility = if (userDetails.isTopGifter) VISIBLE else GONE
        }
    }

    fun setLikes(num: Int) {
        // Likes of 1000 or more are shortened. For example, 1500 is shown as
        // NumberUtils.shortenNumber(1500) followed by "+".
        increaseTotal(likeCountView, num, 1000)
    }

    fun setViewers(num: Int) {
        // Viewers are shortened from 10000. For example, 9999 is shown in full and 12345 is
        // shortened with "+".
        increaseTotal(viewsCount, num, 10000)
    }

    override fun onDetachedFromWindow() {
        // Without this, a delayed diamond update could still run on a view that has been detached.
        diamondCountHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * The animation compares against the tag before the text update stores the new total. For
     * example, with tag 100 and total 150, the animation gets 50, then the text and tag become
     * 150, either at once or after the delay.
     */
    fun setDiamonds(diamondTotal: Long, delay: Long = 0) {
        // Only animate when the diamond total has grown since the last shown value
        (diamondCount.tag as? Long)?.let { lastDiamonds ->
            if (diamondTotal > lastDiamonds && diamondCount.isEnabled) {
                animateDiamonds(diamondTotal - lastDiamonds)
            }
        }

        if (delay == 0L) {
            increaseTotal(diamondTotal)
        } else {
            diamondCountHandler.postDelayed({ increaseTotal(diamondTotal) }, delay)
        }
    }

    fun setFavorites(total: Int) {
        // Favorites are shortened only from 1,000,000 upwards.
        increaseTotal(favoritesCount, total, 1_000_000)
    }

    private fun animateDiamonds(diamondDiff: Long) {
        // The animation needs a positive difference, the broadcaster role and both diamond views
        // enabled. Viewers never see it.
        if (diamondDiff > 0L && isBroadcaster && diamondCount.isEnabled && diamondCountIncrement.isEnabled) {
            diamondAnimationHelper.start(diamondDiff)
        }
    }

    fun setSpotlightRank(rank: Int) {
        // Ranks of 1000 or more use a fixed string with no number. Lower ranks are formatted with
        // the rank text, so rank 42 passes "42".
        spotlightRank.text = if (rank >= 1000) {
            context.resources.getString(R.string.sns_streamer_spotlight_overflowed_position)
        } else {
            context.resources.getString(R.string.sns_streamer_spotlight_overflowed_position_format, rank.toString())
        }
    }

    fun setHeaderSubscribeViewVisibility(visible: Boolean) {
        // The subscribe button and its animation views are shown or hidden together.
        ViewVisibility.setVisible(visible, headerSubscribeView, headerSubscribeAnimationSpaceView, headerSubscribeAnimationView)
    }

    /**
     * Only the tags are reset. The old text stays on screen until the next increaseTotal writes a
     * new value.
     */
    private fun clearCounts(vararg textViews: TextView) {
        textViews.forEach { textView ->
            textView.tag = null
        }
    }

    /**
     * The tag holds a Long, so the Int and Long overloads compare the same way. A null tag accepts
     * any value. After that, only a strictly greater total updates the tag and text; for example,
     * with tag 500, a value of 480 or 500 returns without changing anything.
     */
    private fun increaseTotal(totalText: TextView, newTotal: Int, shortenAt: Long) {
        val newTotalLong = newTotal.toLong()
        (totalText.tag as? Long)?.let { lastTotal ->
            if (newTotalLong > lastTotal) {
                totalText.tag = newTotalLong
            } else {
                return
            }
        } ?: run {
            totalText.tag = newTotalLong
        }

        if (newTotalLong >= shortenAt) {
            totalText.text = "${NumberUtils.shortenNumber(newTotal)}+"

        } else {
            totalText.text = newTotal.toString()
        }
    }

    private fun increaseTotal(newTotal: Long) {
        // A threshold of Long.MAX_VALUE means the diamond count is shown in full for every value
        // below Long.MAX_VALUE. The suffix length of 3 only applies when shortening happens.
        increaseTotal(diamondCount, newTotal, Long.MAX_VALUE, 3)
    }

    /**
     * Follows the same grow-only tag rule as the Int version. minSuffixLength is passed straight
     * to NumberUtils.shortenNumber once newTotal reaches shortenAt.
     */
    private fun increaseTotal(totalText: TextView, newTotal: Long, shortenAt: Long, minSuffixLength: Int=6) {
        (totalText.tag as? Long)?.let { lastTotal ->
            if (newTotal > lastTotal) {
                totalText.tag = newTotal
            } else {
                return
            }
        } ?: run {
            totalText.tag = newTotal
        }

        if (newTotal >= shortenAt) {
            totalText.text = "${NumberUtils.shortenNumber(newTotal, minSuffixLength)}+"
        } else {
            totalText.text = newTotal.toString()
        }
    }

    companion object {
        /**
         * The delay, 1.5 seconds, before a broadcaster's diamond count text catches up with the
         * animation.
         */
        private const val DELAY_MILLISECONDS = 1_500L
    }

}

/*
 * Plays a level-up Lottie animation through AnimationsDisplayManager as an overlay and reports the
 * result as an RxJava Single that emits the new level. Each show method returns Single.just at
 * once when the level has no animation URL. Otherwise, work runs only when the Single is
 * subscribed: it fills in the title, rewards or streamer details, then queues the animation. Frame
 * markers in the animation drive the UI: the show and hide markers slide the chosen views in and
 * out, the ending marker emits the level, and a failure hides the overlay and emits the level as
 * well.
 */
package io.wondrous.sns.levels.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelRewardItem
import io.wondrous.sns.levels.LevelChangedRewardsAdapter
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.util.extensions.inflate
import kotlin.math.roundToInt
import sns.core.R
import unnamed.LabelRange
import io.reactivex.Single
import io.reactivex.SingleEmitter
import unnamed.ViewVisibility

class LevelChangedView(
    context: Context,
    private val animationsManager: AnimationsDisplayManager,
    private val imageLoader: SnsImageLoader
) : FrameLayout(context) {

    private val titleTextView: TextView
    private val unlockedHeaderTextView: TextView
    private val rewardsRecyclerView: RecyclerView
    private val streamerDividerView: View
    private val streamerNameTextView: TextView
    private val streamerPhotoImageView: ImageView

    /**
     * This is a fixed set used only by the streamer-for-viewer variant; showStreamerLevelChanged
     * builds its list on each call.
     */
    private val animatingViewsForViewer: Array<View>

    init {
        // The layout is inflated into this view itself, which is why the findViewById calls below
        // resolve its children.
        inflate(R.layout.sns_level_changed_overlay, attachToRoot = true)
        titleTextView = findViewById(R.id.sns_level_changed_title)
        unlockedHeaderTextView = findViewById(R.id.sns_level_changed_unlocked_header)
        rewardsRecyclerView = findViewById(R.id.sns_level_changed_rewards)
        streamerDividerView = findViewById(R.id.sns_level_changed_divider)
        streamerNameTextView = findViewById(R.id.sns_level_changed_streamer_name)
        streamerPhotoImageView = findViewById(R.id.sns_level_changed_streamer_photo)
        animatingViewsForViewer = arrayOf(
            titleTextView,
            streamerDividerView,
            streamerNameTextView,
            streamerPhotoImageView
        )
    }

    /**
     * The Single succeeds at the ending marker, which can come before the animation itself
     * finishes; onAnimationEnded only hides the overlay.
     */
    private fun createAnimationMediaCallbacks(newLevel: Level, emitter: SingleEmitter<Level>, animatingViews: Array<View>): AnimationMediaCallbacks {
        return object : AnimationMediaCallbacks {
            override fun onAnimationStarted(media: AnimationMedia) {
                // The screen is dimmed behind the overlay once playback begins.
                setBackgroundResource(com.meetme.util.android.R.color.black_50a)
            }
            override fun onFrameMarkerStart(media: AnimationMedia, marker: LabelRange, frame: Float) {
                when {
                    // Only the first label that matches is handled, and markers with no listed
                    // label are ignored.
                    marker.matchesLabel(MARKER_SHOW_UI) ->animatingViews.forEach { view -> view.slideUpFadeIn() }
                    marker.matchesLabel(MARKER_HIDE_UI) ->animatingViews.forEach { view -> view.slideDownFadeOut() }
                    marker.matchesLabel(MARKER_ENDING) -> emitter.onSuccess(newLevel)
                }
            }
            override fun onAnimationEnded(media: AnimationMedia, isQueueEmpty: Boolean) {
                ViewVisibility.hide(this@LevelChangedView)
            }
            override fun onAnimationFailed(media: AnimationMedia, throwable: Throwable?) {
                ViewVisibility.hide(this@LevelChangedView)
                // As without an animation, the level is emitted at once.
                emitter.onSuccess(newLevel)
            }
        }
    }

    /**
     * For example, pointsRequired 0 gives log1p(0) = 0 and priority 0, while 999 gives ln(1000) ≈
     * 6.908, times 100, rounded and negated to -691.
     */
    private fun getAnimationPriority(level: Level) = -(100 * Math.log1p(level.pointsRequired.toDouble())).roundToInt()

    private fun playAnimation(newLevel: Level, emitter: SingleEmitter<Level>, animatingViews: Array<View>) {
        animationsManager.playAnimation(
            LottieAnimationMedia.fromUrl(
                url = newLevel.levelUpAnimationUrl!! /* already null-checked */,
                priority = getAnimationPriority(newLevel)
            ),
            createAnimationMediaCallbacks(
                newLevel = newLevel,
                emitter = emitter,
                animatingViews = animatingViews
            )
        )
    }

    /**
     * This delegates to the streamer variant, so both variants show the same UI.
     */
    fun showMyViewerLevelChanged(newLevel: Level, rewardsUnlocked: List<LevelRewardItem>? = null): Single<Level> {
        return showStreamerLevelChanged(newLevel, rewardsUnlocked)
    }

    fun showStreamerLevelChanged(newLevel: Level, rewardsUnlocked: List<LevelRewardItem>? = null): Single<Level> {
        val animationUrl = newLevel.levelUpAnimationUrl
        return if (animationUrl == null) { // we don't have the animation
            Single.just(newLevel) // immediately close
        } else { // do the animation
            Single.create<Level> { emitter ->
                titleTextView.text = newLevel.name
                // An explicit list wins over the level's own list, even when it is empty, in which
                // case the rewards section is hidden.
                val rewards = rewardsUnlocked ?: newLevel.rewardsUnlocked
                val animatingViews = ArrayList<View>()
                animatingViews += titleTextView
                if (rewards.isNotEmpty()) {
                    val ru = rewardsRecyclerView
                    val adapter = LevelChangedRewardsAdapter(imageLoader).apply {
                        // At most MAX_REWARDS (6) rewards are shown.
                        submitList(rewards.take(MAX_REWARDS))
                    }
                    ru.adapter = adapter
                    val maxSpanCount = resources.getInteger(R.integer.sns_level_unlocked_rewards_span_count)
                    (ru.layoutManager as GridLayoutManager).spanCount = Math.min(rewards.size, maxSpanCount)
                    animatingViews += unlockedHeaderTextView
                    animatingViews += rewardsRecyclerView
                } else {
                    // These views stay out of animatingViews, so the show marker does not reveal
                    // them again; in the other branch, slideUpFadeIn is what makes them visible.
                    unlockedHeaderTextView.visibility = View.GONE
                    rewardsRecyclerView.visibility = View.GONE
                }
                playAnimation(
                    newLevel = newLevel,
                    emitter = emitter,
                    animatingViews = animatingViews.toTypedArray()
                )
            }
        }
    }

    fun showStreamerLevelChangedForViewer(newLevel: Level, streamer: SnsUserDetails): Single<Level> {
        val animationUrl = newLevel.levelUpAnimationUrl
        return if (animationUrl == null) { // we don't have the animation
            Single.just(newLevel) // immediately close
        } else { // do the animation
            Single.create<Level> { emitter ->
                imageLoader.loadImage(streamer.profilePicSquare, streamerPhotoImageView , SnsImageLoader.Options.ROUNDED)
                titleTextView.text = newLevel.name
                streamerNameTextView.text = streamer.fullName
                playAnimation(newLevel, emitter, animatingViewsForViewer)
            }
        }
    }

    companion object {
        private const val MAX_REWARDS = 6
        private const val MARKER_SHOW_UI = "UI begins"
        private const val MARKER_HIDE_UI = "UI ends"
        @Suppress("unused")
        private const val MARKER_STARTING = "starting"
        private const val MARKER_ENDING = "ending"
    }
}

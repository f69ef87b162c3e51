/*
 * Shows a looping Lottie fire animation whose step follows a progress value from 0 to 1, with
 * animation URLs taken from the next-date config. initView must run first.
 * preCacheAnimationsIfNeed then downloads every URL in parallel so Lottie caches them, stores the
 * list and reapplies the last progress on the main thread. setProgress maps progress to an even
 * list index. It then either jumps straight to looping that entry or, when rising, plays each
 * index from the current one up to the target once in order and then loops the target. A
 * generation counter shared by all loading paths makes callbacks from superseded loads do nothing,
 * and stopFireAnimation bumps it to cancel pending loads.
 */
package io.wondrous.sns.nextdate.contestant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.FloatRange
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import sns.mixins.RxDisposables

class LoveOMeterFireAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), RxDisposables {

    companion object {
        /**
         * Marks the state where no fire is shown; progress in the lowest step maps here.
         */
        private const val NO_ANIMATION_INDEX = -1
    }

    /**
     * Set by initView; preCacheAnimationsIfNeed reads it, so calling that first throws for an
     * uninitialized lateinit property.
     */
    private lateinit var configRepository: ConfigRepository
    /**
     * Last requested progress, kept so it can be applied once the animation list arrives.
     */
    private var currentProgress = 0f
    private var isAnimationsPreCached = false

    private val mixin = RxDisposables.Mixin()

    private var currentAnimationIndex = NO_ANIMATION_INDEX
    /**
     * Empty until caching completes; while empty, setProgress only records progress.
     */
    private var animationJsonList: List<String> = emptyList()
    /**
     * Incremented by each load and by stopFireAnimation; a load callback acts only if its captured
     * value still matches.
     */
    private var loadGeneration = 0

    fun initView(configRepository: ConfigRepository) {
        this.configRepository = configRepository
    }

    override fun onDetachedFromWindow() {
        // Disposes a running cache subscription so it stops delivering to a detached view; clear
        // leaves the container usable if the view is attached again.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun preCacheAnimationsIfNeed() {
        // Set before subscribing; reset on failure so caching can be tried again.
        if (isAnimationsPreCached) return
        isAnimationsPreCached = true

        val animationsCacheDisposable = configRepository.nextDateConfig
            .map { config ->
                config.loveOmeterAnimations
            }.flatMapCompletable { animationsList ->
                Completable.mergeArray(*animationsList.map { animationJson ->
                    downloadJsonForCache(animationJson)
                }.toTypedArray()).cache().doOnComplete {
                    // Assigned only after all downloads completed, so setProgress indexes only
                    // URLs already fetched once.
                    animationJsonList = animationsList
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Applies progress recorded before the list existed, jumping to its step without
                // the rising sequence.
                setProgress(currentProgress, false)
            }, {
                isAnimationsPreCached = false
            })

        disposables += animationsCacheDisposable
    }

    /**
     * Loads the animation from its url so that Lottie keeps it in its cache.
     */
    private fun downloadJsonForCache(animationJson: String): Completable =
        Completable.create { emitter ->
            LottieCompositionFactory.fromUrl(context, animationJson)
                .addListener {
                    emitter.onComplete()
                }.addFailureListener { throwable ->
                    if (!emitter.isDisposed) {
                        emitter.onError(throwable)
                    }
                }
        }

    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float, showRisingAnimation: Boolean) {
        this.currentProgress = progress
        if (animationJsonList.isEmpty()) return

        val newAnimationIndex = getAnimationIndexByProgress(progress)

        // Same step as already chosen: nothing restarts, so a running rising sequence carries on.
        if (currentAnimationIndex == newAnimationIndex) {
            return
        }

        if (showRisingAnimation) {
            playAnimation(newAnimationIndex)
        } else {
            currentAnimationIndex = newAnimationIndex
            if (newAnimationIndex == NO_ANIMATION_INDEX) {
                stopFireAnimation()
            } else {
                playAnimationInfinitely(animationJsonList[newAnimationIndex])
            }
        }
    }

    private fun getAnimationIndexByProgress(progress: Float): Int {
        if (animationJsonList.isEmpty()) return NO_ANIMATION_INDEX
        // Counts the even positions: with 5 URLs this is 3, so progress 0.5 gives step 1 (index
        // 0), 0.7 gives step 2 (index 2) and 1.0 gives step 3 (index 4).
        val fireAnimationListFirstHalfSize = animationJsonList.size - animationJsonList.size / 2
        val visualAnimationIndex =
            (progress * (fireAnimationListFirstHalfSize)).toInt()

        // Progress below 1/steps, such as 0.3 with 3 steps, shows no fire.
        if (visualAnimationIndex == 0) {
            return NO_ANIMATION_INDEX
        }

        // Visual step n maps to list index 2 * (n - 1)
        return visualAnimationIndex + (visualAnimationIndex - 1) - 1
    }

    private fun playAnimation(newAnimationIndex: Int) {
        // Rising: advance one index at a time, odd indices included, playing each once and
        // recursing from its end until the target is reached.
        if (newAnimationIndex > currentAnimationIndex) {
            currentAnimationIndex++
            playAnimationOnce(animationJsonList[currentAnimationIndex]) {
                playAnimation(newAnimationIndex)
            }
        } else {
            // At or below the target: settle on it, looping that entry or clearing the view when
            // no fire is due.
            currentAnimationIndex = newAnimationIndex
            if (newAnimationIndex == NO_ANIMATION_INDEX || newAnimationIndex == -1) {
                stopFireAnimation()
            } else {
                playAnimationInfinitely(animationJsonList[newAnimationIndex])
            }
        }
    }

    private fun playAnimationInfinitely(url: String) {
        if (isAnimating) {
            cancelAnimation()
        }

        // Drops any end listener so a pending play-once chain does not continue after switching to
        // a loop.
        removeAllAnimatorListeners()
        setImageDrawable(null)
        // Captured so an earlier load that finishes later cannot replace this one.
        val generation = ++loadGeneration

        LottieCompositionFactory.fromUrl(context, url)
            .addListener { animationDrawable ->
                if (generation != loadGeneration) return@addListener
                // Loops until another play or a stop cancels it.
                repeatCount = LottieDrawable.INFINITE
                setComposition(animationDrawable)
                playAnimation()
            }
    }

    private fun playAnimationOnce(url: String, endListener: (() -> Unit)? = null) {
        if (isAnimating) {
            cancelAnimation()
        }

        setImageDrawable(null)
        val generation = ++loadGeneration

        LottieCompositionFactory.fromUrl(context, url)
            .addListener { animationDrawable ->
                if (generation != loadGeneration) return@addListener
                repeatCount = 0
                setComposition(animationDrawable)
                if (endListener != null) {
                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Removed before invoking so this listener fires once and the next
                            // step starts without it.
                            removeAllAnimatorListeners()
                            endListener.invoke()
                        }
                    })
                }

                playAnimation()
            }.addFailureListener {
                // A failed load still advances the rising chain, so one missing file does not
                // stall it; stale failures are ignored.
                if (generation == loadGeneration) endListener?.invoke()
            }
    }

    fun stopFireAnimation() {
        if (isAnimating) {
            cancelAnimation()
        }

        removeAllAnimatorListeners()
        // Invalidates in-flight loads so none starts playing after the stop.
        loadGeneration++
        currentAnimationIndex = NO_ANIMATION_INDEX

        setImageDrawable(null)
    }

    /**
     * RxDisposables is met by delegating every member to the held mixin.
     */
    override val disposables: CompositeDisposable
        get() = mixin.disposables

    override fun clearDisposables() = mixin.clearDisposables()

    override fun addDisposable(vararg disposables: Disposable) = mixin.addDisposable(*disposables)

    override operator fun CompositeDisposable.plusAssign(d: Disposable) = mixin.run { this@plusAssign += d }
}

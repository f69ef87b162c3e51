/*
 * Shows a full-screen, translucent dialog that celebrates a successful date with an animation of
 * two participant avatars. After the view is created it loads both avatar images and fades in the
 * background at the same time, and starts the animation only when all three have finished, whether
 * they succeeded or failed. It then hides the Lottie loading view and flies both avatars in from
 * opposite screen edges while the labels fade and slide into place. A sound plays as the animation
 * starts, and two seconds after it ends the dialog fades out and delivers RESULT_OK through
 * FragmentUtils.
 */
package io.wondrous.sns.nextdate

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieAnimationView
import com.meetme.util.android.FragmentUtils

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.util.SnsSoundManager
import io.wondrous.sns.util.extensions.setVisible

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import sns.core.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.ViewVisibility

/**
 * Arguments come only from getInstance, so callers should build the dialog through getInstance or
 * show rather than the bare constructor.
 */
@SuppressLint("CheckResult")
class SuccessDateDialog : SnsDialogFragment() {

    /**
     * These are lazy because a fragment's resources can be read only once it is attached to a
     * context, and the animators first read them in animateHearts.
     */
    private val bounceTranslateDx by lazy {
        resources.getDimension(R.dimen.sns_next_date_animation_bounce_distance)
    }
    private val settleTranslateDx by lazy {
        resources.getDimension(R.dimen.sns_next_date_animation_settle_distance)
    }
    private val labelTranslationDy by lazy {
        resources.getDimension(R.dimen.sns_next_date_animation_label_distance)
    }

    /**
     * Filled in by the injector in onCreate, so any earlier access throws the lateinit
     * uninitialized-property error.
     */
    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var rxTransformer: RxTransformer
    @Inject
    internal lateinit var soundManager: SnsSoundManager

    /**
     * Each view is bound in onViewCreated, and the animation helpers expect them to be bound
     * before they run.
     */
    private lateinit var title: View
    private lateinit var subTitle: TextView
    private lateinit var firstParticipant: ImageView
    private lateinit var secondParticipant: ImageView
    private lateinit var fireImageView: ImageView
    private var freeDrinkTextView: View? = null
    private lateinit var dateBg: View
    private lateinit var participantContainer: View
    private lateinit var dateHeartsImageView: View
    private lateinit var loading: LottieAnimationView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_success_date_dialog, container, false)
    }

    /**
     * Injection happens here so that soundManager, imageLoader and rxTransformer are ready before
     * onViewCreated uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get(context)
                .nextDateComponent()
                .inject(this)
    }

    /**
     * A plain Dialog with a translucent, title-less, full-screen theme lets the animation cover
     * the whole screen over the caller's content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    /**
     * Disposing first stops pending image loads, so the merged completable cannot call
     * animateHearts on views that are being torn down.
     */
    override fun onDestroyView() {
        disposables.dispose()
        soundManager.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.sns_next_date_title)
        subTitle = view.findViewById(R.id.sns_next_date_sub_title)
        firstParticipant = view.findViewById(R.id.sns_next_date_first_participant)
        secondParticipant = view.findViewById(R.id.sns_next_date_second_participant)
        dateHeartsImageView = view.findViewById(R.id.sns_next_date_hearts)
        fireImageView = view.findViewById(R.id.sns_next_date_fire_view)
        dateBg = view.findViewById(R.id.sns_next_date_bg)
        participantContainer = view.findViewById(R.id.sns_next_date_participant_container)
        loading = view.findViewById(R.id.sns_next_date_loading)

        // With no arguments the subtitle and fire view stay visible; with the flag false both are
        // set not visible, although labelAnimator still animates their alpha and offset.
        val args = arguments
        if (args != null) {
            val isUserDateMatcher = args.getBoolean(ARG_IS_DATE_MATCHER)
            if (!isUserDateMatcher) {
                ViewVisibility.setVisible(false, subTitle, fireImageView)
            }
        }

        val firstCompletable = setupImageCompletable(arguments?.getString(ARG_FIRST_URL), firstParticipant)
        val secondCompletable = setupImageCompletable(arguments?.getString(ARG_SECOND_URL), secondParticipant)
        // mergeDelayError holds back any image error until all three sources have finished, and
        // both the success and error callbacks call animateHearts, so the animation always runs
        // once, after the slowest source.
        disposables += Completable.mergeDelayError(listOf(firstCompletable, secondCompletable, animateBackgroundCompletable()))
                .compose(rxTransformer.completableSchedulers())
                .subscribe({ animateHearts() }, { animateHearts() })
    }

    /**
     * A null or empty URL puts the placeholder avatar in place at once and completes; otherwise
     * the image is fetched with a blocking load inside a Single.
     */
    private fun setupImageCompletable(url: String?, imageView: ImageView): Completable {
        return if (url.isNullOrEmpty()) {
            imageView.setImageResource(R.drawable.sns_empty_avatar_rect)
            Completable.complete()
        } else {
            // Single.create passes an exception thrown by the blocking load to onError, and past
            // 2500 ms the timeout swaps in an SnsException error; either way doOnError shows the
            // placeholder and ignoreElement passes the error on to the merge.
            Single.create<Bitmap> { emitter ->
                emitter.onSuccess(imageLoader.getImageBlocking(url!!))
            }
                    .timeout(LOAD_IMAGE_TIMEOUT, TimeUnit.MILLISECONDS, Single.error(SnsException("Loading timeout")))
                    .compose(rxTransformer.composeSingleSchedulers())
                    .doOnSuccess { imageView.setImageBitmap(it) }
                    .doOnError { imageView.setImageResource(R.drawable.sns_empty_avatar_rect) }
                    .ignoreElement()
        }
    }

    /**
     * The completable ends only from the view animator's end action, after the background has gone
     * from transparent to opaque over 500 ms.
     */
    private fun animateBackgroundCompletable(): Completable {
        return Completable
                .create { emitter ->
                    dateBg.alpha = ALPHA_MIN
                    dateBg.animate()
                            .alpha(ALPHA_MAX)
                            .setDuration(BACKGROUND_DURATION)
                            .withEndAction {
                                emitter.onComplete()
                            }
                            .start()
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fades the whole content view to transparent before finishing with RESULT_OK; when the view
     * is already gone nothing happens.
     */
    override fun dismiss() {
        view?.let {
            it.animate()
                    .alpha(0f)
                    .withEndAction { dismissWithResult(Activity.RESULT_OK, null) }
                    .start()
        }
    }

    /**
     * The result is delivered before the dialog is dismissed, and state loss is allowed because
     * this may run from a delayed post or an animation callback.
     */
    private fun dismissWithResult(resultCode: Int, result: Intent?) {
        FragmentUtils.deliverResult(this, resultCode, result)
        super.dismissAllowingStateLoss()
    }

    /**
     * Stops and hides the loading animation before showing the participants, so the spinner never
     * overlaps the avatars.
     */
    private fun animateHearts() {
        if (loading.isAnimating) {
            loading.cancelAnimation()
        }
        loading.setVisible(false)
        participantContainer.setVisible(true)

        val animationSet = AnimatorSet()
        animationSet.playTogether(
                animateLeftHeart(),
                animateRightHeart(),
                animateLabels()
        )
        // The delayed post is tied to the view, so it only schedules when the view still exists at
        // the end of the animation.
        animationSet.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view?.let { it.postDelayed({ dismiss() }, AUTO_DISMISS_DELAY) }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        soundManager.playLocalSound(R.raw.next_date_succes_date_sound)
                    }
                }
        )

        animationSet.start()
    }

    /**
     * The delays stagger the labels: title at 7*100+50 = 750 ms, hearts at 800 ms, subtitle and
     * fire view together at 900 ms. Each then runs for the default animator length of 300 ms, so
     * all labels are in place by about 1200 ms.
     */
    private fun animateLabels() : AnimatorSet {
        val animationSet = AnimatorSet()
        animationSet.playTogether(
                labelAnimator(title, TEXT_DELAY * 7 + TEXT_DELAY_SMALL),
                labelAnimator(dateHeartsImageView, TEXT_DELAY * 8),
                labelAnimator(subTitle, TEXT_DELAY * 9),
                labelAnimator(fireImageView, TEXT_DELAY * 9)
        )
        return animationSet
    }

    /**
     * The start state is set as soon as the animator is built, not when it starts, so each label
     * stays hidden and lowered during its start delay.
     */
    private fun labelAnimator(view: View, startDelay: Long = 0): Animator {
        view.alpha = ALPHA_MIN
        view.translationY = labelTranslationDy
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_MAX),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f)
        )
        animatorSet.startDelay = startDelay
        return animatorSet
    }

    /**
     * The four stages run in order for 500+250+400+410 = 1560 ms, which is longer than the labels
     * and so sets when the listener's end callback fires.
     */
    private fun animateLeftHeart(): AnimatorSet {
        val animationSet = AnimatorSet()
        animationSet.playSequentially(
                hitAnimator(isDirectionRight = true, view = firstParticipant),
                bounceAnimator(isLeftHeart = true, view = firstParticipant),
                afterBounceAnimator(view = firstParticipant),
                settleAnimator(isLeftHeart = true, view = firstParticipant)
        )
        return animationSet
    }

    private fun animateRightHeart(): AnimatorSet {
        val animationSet = AnimatorSet()
        animationSet.playSequentially(
                hitAnimator(isDirectionRight = false, view = secondParticipant),
                bounceAnimator(isLeftHeart = false, view = secondParticipant),
                afterBounceAnimator(view = secondParticipant),
                settleAnimator(isLeftHeart = false, view = secondParticipant)
        )
        return animationSet
    }

    private fun hitAnimator(view: View, isDirectionRight: Boolean): Animator {
        // The start offset is half the screen width plus the settle distance; on a 1080-pixel-wide
        // screen that is 540 plus settleTranslateDx. The left avatar starts that far to the left,
        // tilted +22 degrees, and the right avatar starts mirrored. Both values are applied right
        // away, so the avatars sit off screen before their animation begins.
        val hitStartTranslateDx = Resources.getSystem().displayMetrics.widthPixels / 2 + settleTranslateDx
        view.translationX = if (isDirectionRight) -hitStartTranslateDx else hitStartTranslateDx
        view.rotation = if (isDirectionRight) HIT_START_ROTATION else -HIT_START_ROTATION
        return ObjectAnimator
                .ofFloat(view, View.TRANSLATION_X, 0f)
                .setDuration(HIT_DURATION)
    }

    /**
     * After the hit, the avatar swings back toward its own side and tilts -36 degrees on the left
     * or +36 on the right, both within 250 ms.
     */
    private fun bounceAnimator(view: View, isLeftHeart: Boolean): Animator {
        val dx = if (isLeftHeart) -bounceTranslateDx else bounceTranslateDx
        val rotation = if (isLeftHeart) -BOUNCE_ROTATION else BOUNCE_ROTATION
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(view, View.ROTATION, rotation),
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_X, dx)
            )
            duration = BOUNCE_DURATION

        }
    }

    private fun afterBounceAnimator(view: View): Animator {
        return ObjectAnimator
                .ofFloat(view, View.ROTATION, 0f)
                .setDuration(AFTER_BOUNCE_DURATION)
    }

    /**
     * Each avatar ends past the centre toward the other one: the left moves to +settleTranslateDx
     * and the right to -settleTranslateDx, decelerating over 410 ms.
     */
    private fun settleAnimator(view: View, isLeftHeart: Boolean): Animator {
        return AnimatorSet().apply {
            val settleRotation = if (isLeftHeart) -SETTLE_ROTATION else SETTLE_ROTATION
            val dx = if (isLeftHeart) settleTranslateDx else -settleTranslateDx
            // With the keyframes 0, 0 and the settle rotation, the tilt stays at zero for the
            // first half of the interpolated progress and only then moves to -18 or +18 degrees.
            playTogether(
                    ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 0f, settleRotation),
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_X, dx)
            )
            duration = SETTLE_DURATION
            interpolator = DecelerateInterpolator()
        }
    }

    companion object {
        const val TAG = "SuccessDateDialog"
        private const val ALPHA_MIN = 0f
        private const val ALPHA_MAX = 1f

        private const val ARG_FIRST_URL = "first_url"
        private const val ARG_SECOND_URL = "second_url"
        private const val ARG_IS_DATE_MATCHER = "user_is_date_matcher"

        /**
         * Values are in milliseconds: the image load gives up after 2.5 s and the dialog closes 2
         * s after the animation ends.
         */
        private const val LOAD_IMAGE_TIMEOUT = 2500L
        private const val AUTO_DISMISS_DELAY = 2000L
        private const val TEXT_DELAY = 100L

        private const val HIT_START_ROTATION = 22f
        private const val HIT_DURATION = 500L

        private const val BOUNCE_ROTATION = 36f
        private const val BOUNCE_DURATION = 250L

        private const val AFTER_BOUNCE_DURATION = 400L

        private const val SETTLE_ROTATION = 18f
        private const val SETTLE_DURATION = 410L

        private const val BACKGROUND_DURATION = 500L
        /**
         * Equals 50 ms and is used only to push the title's start half a step past 700 ms.
         */
        private const val TEXT_DELAY_SMALL = TEXT_DELAY / 2

        /**
         * Null URLs are allowed and lead to the placeholder avatar in setupImageCompletable.
         */
        @JvmStatic
        fun getInstance(firstUrl: String?, secondUrl: String?, isDateMatcher: Boolean): SuccessDateDialog {
            return SuccessDateDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_FIRST_URL, firstUrl)
                    putString(ARG_SECOND_URL, secondUrl)
                    putBoolean(ARG_IS_DATE_MATCHER, isDateMatcher)
                }
            }
        }

        /**
         * The isDateParticipant value is stored under the date-matcher argument, which decides
         * whether the subtitle and fire view are shown.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, firstUrl: String?, secondUrl: String?, isDateParticipant: Boolean) {
            val successDateDialog = getInstance(firstUrl, secondUrl, isDateParticipant)
            // Sets the request code that accompanies the finished-animation result while keeping
            // whatever target fragment the new instance already holds.
            successDateDialog.setTargetFragment(
                    successDateDialog.targetFragment,
                    R.id.sns_request_success_date_animation_finished
            )
            successDateDialog.show(fragmentManager, TAG)
        }
    }
}

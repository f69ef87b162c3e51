/*
 * Shows a toast as a full-window dialog that slides in from above and slides back up before
 * dismissing itself, driven by a shared view model. Subclasses supply the layout, the toast view
 * inside it, the slide offset and an injector. The view model is injected in onAttach. In
 * onViewCreated the show LiveData starts the slide-in and the dismiss LiveData starts the
 * slide-out, whose end calls dismiss(). Taps on the root view go to dismissByClick.
 */
package io.wondrous.sns.challenges.realtime.toast

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedDialogFragment
import javax.inject.Inject
import sns.animation.interpolator.cubicBezierInterpolator
import unnamed.DimensionUtils

abstract class ChallengesBaseToastFragment<T : Any> : SnsThemedDialogFragment(),
        SnsInjectable<T> {

    companion object {
        /**
         * Key under which onDismiss posts an empty result to the parent fragment manager.
         */
        const val REQUEST_CODE_DISMISS = "RequestCode:ChallengesBaseToastFragment:Dismiss"
    }

    @Inject
    lateinit var baseViewModel: ChallengesBaseToastViewModel

    private var slideInAnim: Animator? = null

    /**
     * Built from createInjector on first read; the test-visible setter lets a test replace it
     * before onAttach reads it.
     */
    override var injector: SnsInjector<T> by Delegates.settableLazy { createInjector() }
        @VisibleForTesting set

    protected abstract fun createInjector(): SnsInjector<T>

    protected abstract val layoutId: Int
    protected abstract val toastOffset: Float
    protected abstract fun getToastView(rootView: View): View

    /**
     * Holds animators once they start, so onDestroyView can strip and cancel them; animators that
     * never started are not held.
     */
    internal val animatorList: MutableList<Animator> = arrayListOf()

    internal fun getTranslationYAnimator(view: View, from: Float, to: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to).apply {
            // Both slides last 500 ms.
            duration = 500
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so baseViewModel is set before any later callback
        // uses it; the cast assumes the subclass is a T.
        @Suppress("UNCHECKED_CAST")
        injector.inject(this as T)

        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window ?: error("Must have window to display notification!")
        // The dialog window takes the DimensionUtils size, so the root view spans that area and
        // receives taps there.
        window.setLayout(DimensionUtils.width(), DimensionUtils.height())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        animatorList.forEach {
            // Listeners go first because cancel also ends an animator, which would otherwise run
            // dismiss() or onToastShown after the view is destroyed.
            it.removeAllListeners()
            it.cancel()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The result is posted before super.onDismiss; the bundle is empty, so only the key
        // carries meaning.
        parentFragmentManager.setFragmentResult(REQUEST_CODE_DISMISS, bundleOf())
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnClickListener { baseViewModel.dismissByClick() }

        val toastView = getToastView(view)

        // Read once so both slides share one offset, e.g. 200 gives a slide-in from -200 to the
        // laid-out translationY (say 0) and a slide-out from 0 to -200.
        val toastOffset = toastOffset
        toastView.doOnPreDraw {
            // The slide-in animation is built once the toast has been laid out
            slideInAnim = getTranslationYAnimator(toastView, -toastOffset, toastView.translationY).apply {
                // Tracking happens at start, and the view model hears the toast is shown only when
                // the slide-in ends.
                doOnStart { animatorList.add(it) }
                doOnEnd { baseViewModel.onToastShown() }
            }
        }

        // The start value is the translationY read now, before the first pre-draw.
        val translationAnimator = getTranslationYAnimator(toastView, toastView.translationY, -toastOffset).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animatorList.add(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            cubicBezierInterpolator(0.33f, 0f, 0.96f, 0.1f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // The dialog is closed only after the slide-out reaches its end.
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        LiveDataUtils.observe(baseViewModel.dismiss, viewLifecycleOwner) {
            translationAnimator.start()
        }

        LiveDataUtils.observe(baseViewModel.show, viewLifecycleOwner) {
            // Until the first pre-draw slideInAnim is null, so a show emission before then starts
            // nothing.
            slideInAnim?.start()
        }
    }
}

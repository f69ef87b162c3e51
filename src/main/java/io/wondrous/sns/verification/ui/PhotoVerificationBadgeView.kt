/*
 * Shows a photo verification badge that can have a tinted border ring, with both sized from XML
 * attributes. During construction the view injects two use cases, and it inflates and sizes its
 * themed layout only if that injection succeeds. Taps do nothing until a caller invokes
 * enableClickNavigation. After that, each tap reads the first self-verified answer and posts the
 * click use case with it. Tap subscriptions collect in a shared disposable set. Detaching from the
 * window clears that set and removes the listener, so navigation has to be enabled again after the
 * view is re-attached.
 */
package io.wondrous.sns.verification.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.util.extensions.safeLet
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeClickUseCase
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIsSelfVerifiedUseCase
import io.wondrous.sns.verification.verificationUiComponent
import javax.inject.Inject
import sns.verification.ui.R

class PhotoVerificationBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Inflating through this wrapped context makes the layout resolve its attributes against
         * the badge theme attribute or the overlay style.
         */
        private fun wrap(context: Context): Context {
            val theme = SnsFeatureTheme(
                R.attr.snsPhotoVerificationBadgeTheme,
                R.style.Sns_PhotoVerification_ThemeOverlay,
                false
            )
            return theme.wrap(context)
        }
    }

    @Inject
    @JvmField
    var clickUseCase: PhotoVerificationBadgeClickUseCase? = null

    @Inject
    @JvmField
    var verifiedUseCase: PhotoVerificationBadgeIsSelfVerifiedUseCase? = null

    private val disposables = CompositeDisposable()

    private var badgeSize: Int = 0
    private var backgroundSize: Int = 0

    init {
        // If injection throws, the view stays empty: no layout is inflated, both use cases stay
        // null, and the size fields stay 0.
        if (runCatching { context.verificationUiComponent().inject(this) }.isSuccess) {
            initializeView(attrs, defStyleAttr)
        }
    }

    private fun initializeView(attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        inflate(wrap(getContext()), R.layout.sns_photo_verification_badge_view, this)

        val badgeImage: ImageView = findViewById(R.id.photo_verification_badge_image)
        val borderImage: ImageView = findViewById(R.id.photo_verification_border_image)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.SnsPhotoVerificationBadgeView,
            defStyleAttr,
            0
        ).apply {

            // An explicit badgeSize attribute wins; otherwise the small badge dimension is used.
            setBadgeSize(
                when {
                    hasValue(R.styleable.SnsPhotoVerificationBadgeView_sns_pvb_badgeSize) ->
                        getDimensionPixelSize(R.styleable.SnsPhotoVerificationBadgeView_sns_pvb_badgeSize, 0)
                    else ->
                        resources.getDimensionPixelSize(R.dimen.sns_photo_verification_badge_small)
                }
            )

            val borderEnabled = getBoolean(R.styleable.SnsPhotoVerificationBadgeView_sns_pvb_borderEnabled, false)
            if (borderEnabled) {
                val borderWidth = when {
                    hasValue(R.styleable.SnsPhotoVerificationBadgeView_sns_pvb_borderWidth) ->
                        getDimensionPixelSize(R.styleable.SnsPhotoVerificationBadgeView_sns_pvb_borderWidth, 0)
                    else ->
                        resources.getDimensionPixelSize(R.dimen.sns_photo_verification_outline_width_small)
                }
                // The border extends past the badge on both sides. For example, a 24px badge with
                // a 2px border gives a 28px ring.
                setBackgroundSize(badgeSize + borderWidth * 2)
                // If borderColor is not set, getColorStateList returns null, which clears any tint
                // on the ring.
                borderImage.imageTintList = getColorStateList(R.styleable.SnsPhotoVerificationBadgeView_sns_pvb_borderColor)
                borderImage.visibility = View.VISIBLE
                val layoutParams = borderImage.layoutParams
                layoutParams.width = backgroundSize
                layoutParams.height = backgroundSize
                borderImage.layoutParams = layoutParams
            } else {
                // GONE keeps the hidden ring from taking up layout space.
                borderImage.visibility = View.GONE
            }

            val layoutParams = badgeImage.layoutParams
            layoutParams.width = badgeSize
            layoutParams.height = badgeSize
            badgeImage.layoutParams = layoutParams

            // The TypedArray must not be read after recycle, so this call comes after every
            // attribute read.
            recycle()
        }
    }

    private fun setBackgroundSize(value: Int) {
        // The view redraws only when the size actually changes; the new value is stored either
        // way.
        if (backgroundSize != value) {
            invalidate()
        }
        backgroundSize = value
    }

    private fun setBadgeSize(value: Int) {
        if (badgeSize != value) {
            invalidate()
        }
        badgeSize = value
    }

    private fun setClickNavigation(
        fragmentManager: FragmentManager,
        verifiedUseCase: PhotoVerificationBadgeIsSelfVerifiedUseCase,
        clickUseCase: PhotoVerificationBadgeClickUseCase
    ) {
        // Every tap starts its own subscription, so repeated taps can queue several navigations.
        this@PhotoVerificationBadgeView.setOnClickListener {
            verifiedUseCase.invoke()
                .firstOrError()
                .subscribe(
                    {
                        // Posting runs the click use case on the view's UI thread, even if the
                        // result arrives on another thread.
                        post { clickUseCase.invoke(it, context, fragmentManager) }
                    },
                    { }
                )
                .also(disposables::plusAssign)
        }
    }

    fun enableClickNavigation(fragmentManager: FragmentManager) {
        // Both use cases are null when injection failed in init, and in that case the lambda's
        // non-null parameters mean no listener is set.
        safeLet(verifiedUseCase, clickUseCase) { verifiedUseCase, clickUseCase ->
            setClickNavigation(fragmentManager, verifiedUseCase, clickUseCase)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing disposes any pending tap results so no navigation starts after detach.
        disposables.clear()
        this@PhotoVerificationBadgeView.setOnClickListener(null)
    }
}

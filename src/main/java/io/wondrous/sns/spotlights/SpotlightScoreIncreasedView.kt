/*
 * A tooltip-like view that shows who spotlighted a stream and by how many points the score went
 * up, with an arrow pointing at an anchor view. show stores the message and binds its image, name
 * and score text. It then registers two one-shot layout listeners, one to align the arrow and one
 * to cap the text width, makes the view visible and fades it in over 400 ms. dismissWithAnimation
 * fades the view out, then calls reset and passes the stored message to dismissListener. The three
 * lateinit properties must be assigned before show, a click or a dismissal, or access throws.
 */
package io.wondrous.sns.spotlights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.spotlight.SpotlightScoreIncreasedMessage
import io.wondrous.sns.util.extensions.locationOnScreen as screenLocation
import sns.core.R

class SpotlightScoreIncreasedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val arrow: View
    private val userImage: ImageView
    private val userName: TextView
    private val spotlightedText: TextView
    private val spotlightScore: TextView
    private val tooltipContainer: View

    /**
     * Corner dimension: if the anchor's centre lies left of the container's left edge plus this
     * value, the arrow is hidden.
     */
    private val arrowMinTranslation: Float
    private val spotlightedTextMaxWidthDelta: Float

    init {
        orientation = VERTICAL

        View.inflate(context, R.layout.sns_spotlight_score_increased_view, this)

        arrow = findViewById(R.id.sns_spotlight_arrow)
        userImage = findViewById<ImageView>(R.id.sns_spotlight_profile_image).apply {
            // Invokes the lateinit listener, so a click before it is assigned throws.
            setOnClickListener { onUserImageClickListener(Unit) }
        }
        userName = findViewById(R.id.sns_spotlight_user_name)
        spotlightedText = findViewById(R.id.sns_spotlight_spotlighted_you)
        spotlightScore = findViewById(R.id.sns_spotlight_score)

        tooltipContainer = findViewById(R.id.sns_spotlight_score_increased_content)

        arrowMinTranslation = getDimension(R.dimen.sns_spotlight_score_increased_corner)

        // Horizontal space taken by the points margin, the profile image and two spotlighted
        // margins; subtracted from the container width to get the text's maximum width.
        spotlightedTextMaxWidthDelta = getDimension(R.dimen.sns_spotlight_points_margin) +
                getDimension(R.dimen.sns_spotlight_profile_size) +
                (getDimension(R.dimen.sns_spotlight_spotlighted_margin) * 2)
    }

    /**
     * Rounded image, falling back to the default profile drawable when loading fails.
     */
    private val userImageOption = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(sns.common.ui.R.drawable.sns_ic_profile_50)
        .build()

    /**
     * Null until the first show; reset does not clear it, so dismissal reports the last shown
     * message.
     */
    private var scoreMessage: SpotlightScoreIncreasedMessage? = null

    lateinit var imageLoader: SnsImageLoader
    lateinit var onUserImageClickListener: (Unit) -> Unit
    lateinit var dismissListener: (SpotlightScoreIncreasedMessage) -> Unit

    /**
     * Binds [SpotlightScoreIncreasedView] using [isBroadcaster] to determine
     * whether to show the message "spotlighted you." or "spotlighted the stream."
     * based on whether the viewer is the `broadcaster` of the stream or not.
     */
    private fun bind(isBroadcaster: Boolean) {
        // With no stored message, binding changes nothing.
        scoreMessage?.let { scoreMessage ->
            imageLoader.loadImage(
                scoreMessage.spotlightRequester.userImageUrl,
                userImage,
                userImageOption,
            )
            userName.text = scoreMessage.spotlightRequester.fullName
            spotlightedText.setText(
                if (isBroadcaster) {
                    R.string.sns_spotlight_spotlighted_you
                } else {
                    R.string.sns_spotlight_spotlighted_the_stream
                }
            )
            spotlightScore.text = context.getString(R.string.sns_spotlight_score_increased_pattern, scoreMessage.scoreIncrement)
        }
    }

    /**
     * After the next layout of the score text, the spotlighted text gets whatever width is left.
     * For example, a container of 300 px, a score of 60 px and a delta of 100 px give a maximum
     * width of 140 px.
     */
    private fun setUpSpotlightedTextMaxWidth() {
        spotlightScore.addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removing the listener makes it run only once; each show adds a fresh one.
                v.removeOnLayoutChangeListener(this)
                val spotlightedTextLayoutParams =
                    spotlightedText.layoutParams as ConstraintLayout.LayoutParams
                spotlightedTextLayoutParams.matchConstraintMaxWidth =
                    (tooltipContainer.width - spotlightScore.width - spotlightedTextMaxWidthDelta).toInt()
                spotlightedText.layoutParams = spotlightedTextLayoutParams
            }
        })
    }

    /**
     * Example: an anchor at x=200 with width 40 has its centre at 220. A container at x=10 with a
     * 24 px corner gives a threshold of 34. An arrow at x=50 with width 20 has its centre at 60,
     * so translationX becomes 160.
     */
    private fun alignArrowToAnchor(anchorView: View) {
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)

                // width / 2 is integer division, so an odd width rounds down.
                val anchorLocation = anchorView.screenLocation.x.toFloat() + (anchorView.width / 2)
                val containerTranslation = tooltipContainer.screenLocation.x + arrowMinTranslation
                // An anchor left of the corner region would put the arrow over the rounded corner,
                // so it is hidden.
                if (anchorLocation < containerTranslation) {
                    arrow.visibility = View.GONE
                } else {
                    arrow.visibility = View.VISIBLE
                    val arrowLocation = arrow.screenLocation.x.toFloat() + (arrow.width / 2)
                    arrow.translationX = anchorLocation - arrowLocation
                }
            }
        })
    }

    private fun getDimension(@DimenRes dimenRes: Int) = context.resources.getDimension(dimenRes)

    private fun fadeIn() {
        // Alpha starts at 0 so the fade always begins from transparent.
        alpha = 0f
        animate()
            .setDuration(400L)
            .alpha(1f)
    }

    /**
     * Both layout listeners are added before the view becomes visible, so they run on the layout
     * pass that follows.
     */
    fun show(anchorView: View, isBroadcaster: Boolean, scoreIncreasedMessage: SpotlightScoreIncreasedMessage) {
        scoreMessage = scoreIncreasedMessage
        bind(isBroadcaster)

        alignArrowToAnchor(anchorView)
        setUpSpotlightedTextMaxWidth()

        isVisible = true

        fadeIn()
    }

    fun dismissWithAnimation() {
        animate()
            .setDuration(400L)
            .alpha(0f)
            .withEndAction {
                // Reset runs only after the fade ends, so the view is hidden at zero alpha and
                // then restored to full alpha while hidden.
                reset()
                scoreMessage?.let { scoreMessage ->
                    dismissListener(scoreMessage)
                }
            }
    }

    /**
     * Returns the view to hidden with no arrow offset; show's fadeIn sets alpha to 0 again on the
     * next display.
     */
    fun reset() {
        arrow.translationX = 0f
        alpha = 1f
        isVisible = false
    }
}

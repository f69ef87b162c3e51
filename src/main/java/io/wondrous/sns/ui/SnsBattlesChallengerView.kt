/*
 * Displays one battle challenger as an avatar with a colored border, plus name and wins text over
 * a styled background. The constructor inflates the layout and reads the attributes once. After
 * that, displayUserAvatar and setUserDetails only fill in data.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.makeramen.roundedimageview.RoundedImageView
import io.wondrous.sns.SnsImageLoader
import sns.battles.res.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

/**
 * JvmOverloads generates the one-, two- and three-argument constructors used by layout inflation
 * and by code.
 */
class SnsBattlesChallengerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photo: RoundedImageView
    private lateinit var name: TextView
    private lateinit var wins: TextView
    private lateinit var infoContainer: View

    init {
        initUi(context, attrs, defStyleAttr)
    }

    /**
     * Inflation must come first, because each lateinit field is found with findViewById among the
     * inflated children.
     */
    private fun initUi(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        View.inflate(context, R.layout.sns_battles_challenger, this)
        photo = findViewById(R.id.sns_battles_challenger_photo)
        name = findViewById(R.id.sns_battles_challenger_name)
        wins = findViewById(R.id.sns_battles_challenger_wins)
        infoContainer = findViewById(R.id.sns_battles_challenger_info_container)

        val containerBackground: Drawable?
        val borderColor: Int

        // defStyleRes is 0, so each value comes from the XML attributes, then from the theme style
        // named by defStyleAttr, and otherwise from the default passed to its getter.
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.SnsBattlesChallengerView,
            defStyleAttr, 0
        )

        // An unset background yields null, which clears the container background below.
        containerBackground = styledAttrs.getDrawable(R.styleable.SnsBattlesChallengerView_snsChallengerInfoBackground)
        borderColor = styledAttrs.getColor(
            R.styleable.SnsBattlesChallengerView_snsChallengerColor,
            ResourcesCompat.getColor(resources, R.color.sns_battle_challenger_blue, null)
        )
        val infoTextAppearance = styledAttrs.getResourceId(
            R.styleable.SnsBattlesChallengerView_snsChallengerInfoTextAppearance,
            R.style.Sns_Battles_Challenger_TextAppearance)
        // Every value is copied out before recycle, because the TypedArray may not be read
        // afterwards.
        styledAttrs.recycle()

        TextViewCompat.setTextAppearance(name, infoTextAppearance)
        TextViewCompat.setTextAppearance(wins, infoTextAppearance)
        photo.borderColor = borderColor
        infoContainer.background = containerBackground

        // The sample text and image appear only in the layout editor preview.
        if (isInEditMode) {
            name.text = "First and Last name"
            wins.text = "52W"
            photo.setImageResource(sns.common.ui.R.drawable.sns_ic_profile_50)
        }
    }

    fun displayUserAvatar(imageLoader: SnsImageLoader, avatarUrl: String?) {
        // A null URL skips the loader and shows the default avatar. An empty string still goes to
        // the loader, which is given the same drawable to use on error.
        if (avatarUrl == null) {
            photo.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    sns.common.ui.R.drawable.sns_ic_default_profile_50_normal
                )
            )
        } else {
            imageLoader.loadImage(
                avatarUrl,
                photo,
                SnsImageLoader.Options.DEFAULT
                    .buildUpon()
                    .error(sns.common.ui.R.drawable.sns_ic_default_profile_50_normal)
                    .build()
            )
        }
    }

    fun setUserDetails(name: String, wins: Int) {
        this.name.text = name
        // The count is passed as a format argument to sns_battles_wins, so 52 fills that string's
        // placeholder.
        this.wins.text = resources.getString(R.string.sns_battles_wins, wins)
    }
}

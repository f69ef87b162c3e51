/*
 * Shows a battle challenger's name, win count and diamond total. Each text view takes its style
 * from XML attributes, with fallback styles. The win count is kept in totalWins so onUserWin can
 * add one and reformat it. The diamond base is kept in initialTotalDiamonds so battle gains are
 * shown on top of it. setUserInfo sets all three values, while setDiamondCount on its own resets
 * the base.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.wondrous.sns.util.toSuffix
import io.wondrous.sns.util.extensions.inflate

import sns.battles.res.R

import androidx.core.widget.TextViewCompat

class SnsBattlesChallengerHeaderView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initUi(context, attrs, defStyleAttr)
    }

    private lateinit var name: TextView
    private lateinit var wins: TextView
    private lateinit var diamonds: TextView

    /**
     * Base diamond total; incrementDiamondCount reads it but never changes it.
     */
    private var totalWins = 0
    private var initialTotalDiamonds = 0L

    private fun initUi(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        inflate(R.layout.sns_battle_challenger_header, true)

        name = findViewById(R.id.sns_challenger_header_name)
        wins = findViewById(R.id.sns_challenger_header_wins)
        diamonds = findViewById(R.id.sns_challenger_header_diamonds)

        // Each text appearance can be overridden per instance through the styleable attributes,
        // otherwise the named default style applies; recycle() releases the TypedArray once it has
        // been read.
        context.obtainStyledAttributes(
            attrs, R.styleable.SnsBattlesChallengerHeaderView, defStyleAttr, 0
        ).apply {
            TextViewCompat.setTextAppearance(
                name,
                getResourceId(
                    R.styleable.SnsBattlesChallengerHeaderView_snsNameTextAppearance,
                    R.style.SnsChallengersHeaderViewStyle_TextAppearance_Name
                )
            )
            TextViewCompat.setTextAppearance(
                wins,
                getResourceId(
                    R.styleable.SnsBattlesChallengerHeaderView_snsWinsTextAppearance,
                    R.style.SnsChallengersHeaderViewStyle_TextAppearance_Secondary
                )
            )
            TextViewCompat.setTextAppearance(
                diamonds,
                getResourceId(
                    R.styleable.SnsBattlesChallengerHeaderView_snsDiamondsTextAppearance,
                    R.style.SnsChallengersHeaderViewStyle_TextAppearance_Secondary
                )
            )
            recycle()
        }

        // Placeholder text and a red background give the layout editor preview some content; this
        // branch does not run on a device.
        if (isInEditMode) {
            name.text = "First and Last name"
            wins.text = "45W"
            diamonds.text = "23,400"
            setBackgroundResource(R.drawable.sns_battle_challenger_header_bg_red)
        }
    }

    fun setUserInfo(name: String, wins: Int, diamonds: Long) {
        totalWins = wins
        this.name.text = name
        this.wins.text = resources.getString(R.string.sns_battles_wins, totalWins)
        setDiamondCount(diamonds)
    }

    fun onUserWin() {
        totalWins++
        wins.text = resources.getString(R.string.sns_battles_wins, totalWins)
    }

    fun getUserWins() = totalWins

    fun setDiamondCount(total: Long) {
        initialTotalDiamonds = total
        diamonds.text = initialTotalDiamonds.toSuffix(context)
    }

    /**
     * Not cumulative: with a base of 100, passing 30 shows 130 and a later call with 50 shows 150,
     * not 180, so callers pass the running battle total.
     */
    fun incrementDiamondCount(totalFromBattle: Int) {
        val count = initialTotalDiamonds + totalFromBattle
        diamonds.text = count.toSuffix(context)
    }

    /**
     * Also caps the name view so it fits inside this view's grid padding; for example, a value of
     * 300 with padding of 16 leaves the name 268 pixels.
     */
    override fun setMaxWidth(value: Int) {
        super.setMaxWidth(value)
        // Account for the padding on both sides.
        name.maxWidth = value - resources.getDimensionPixelSize(sns.common.ui.R.dimen.sns_grid_padding) * 2
    }
}

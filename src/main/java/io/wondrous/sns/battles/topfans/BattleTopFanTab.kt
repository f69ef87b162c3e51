/*
 * Compound view that inflates the top-fan tab layout into itself and shows a fan's name and a
 * locale-formatted amount.
 */
package io.wondrous.sns.battles.topfans

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meetme.util.android.viewId
import java.text.NumberFormat
import java.util.Locale
import sns.battles.res.R

class BattleTopFanTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.sns_battle_top_fans_tab_item, this)
    }

    /**
     * Uses the default locale at construction, so 12345 shows with that locale's grouping, such as
     * 12,345 in US English.
     */
    private val numberFormatter = NumberFormat.getNumberInstance(Locale.getDefault())

    private val amountView by viewId<TextView>(R.id.sns_battle_top_fan_tab_item_diamonds)
    private val nameView by viewId<TextView>(R.id.sns_battle_top_fan_tab_item_name)

    fun updateAmount(amount: Int) {
        amountView.text = numberFormatter.format(amount)
    }

    fun updateName(name: String?) {
        nameView.text = name
    }
}

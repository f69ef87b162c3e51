/*
 * Binds drop-rate items to list rows that show each gift's name and its chance as a localized
 * percentage.
 */
package io.wondrous.sns.mysterywheel

import android.view.ViewGroup
import io.wondrous.sns.util.extensions.inflate
import java.text.NumberFormat
import sns.core.R
import com.meetme.util.android.recyclerview.RecyclerListAdapter

internal class MysteryWheelDropRateAdapter : RecyclerListAdapter<MysteryWheelDropRateItem, MysteryWheelDropRateHolder>() {
    /**
     * The percent format multiplies by 100 and keeps at most two decimals, so 0.125f shows as
     * 12.5% and 0.5f as 50% in an English locale.
     */
    private val formatter = NumberFormat.getPercentInstance().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MysteryWheelDropRateHolder {
        val view = parent.inflate(R.layout.sns_mystery_wheel_drop_rate_item, false)
        return MysteryWheelDropRateHolder(view)
    }

    override fun onBindViewHolder(holder: MysteryWheelDropRateHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        holder.percentage.text = formatter.format(item.percent)
    }
}

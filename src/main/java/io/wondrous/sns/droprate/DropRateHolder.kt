package io.wondrous.sns.droprate

import android.view.View
import android.widget.TextView

import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.util.extensions.getQuantityString

import java.text.NumberFormat

import sns.core.R

/**
 * Binds one drop rate row, writing a plural-aware name and the percent text from the adapter's
 * shared formatter.
 */
internal class DropRateHolder(
    view: View,
    private val formatter: NumberFormat
) : RecyclerListViewHolder<DropRateItem>(view) {

    private val nameView: TextView = view.findViewById(R.id.sns_drop_rate_name)
    private val percentageView: TextView = view.findViewById(R.id.sns_drop_rate_percentage)

    override fun bind(item: DropRateItem, position: Int, items: List<Any>) {
        super.bind(item, position, items)

        // The amount selects the plural form. It is also passed as a format argument only when
        // above 1, so a null name leaves the text null.
        nameView.text = item.name?.let {
            if (item.amount > 1) {
                getQuantityString(R.plurals.sns_drop_rate_name_and_amount, item.amount, it, item.amount)
            } else {
                getQuantityString(R.plurals.sns_drop_rate_name_and_amount, item.amount, it)
            }
        }

        // `percent` is a fraction of one that the percent formatter multiplies by 100.
        percentageView.text = formatter.format(item.percent)
    }
}

package io.wondrous.sns.droprate

import android.view.ViewGroup

import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.SimpleAdapterDelegate

import io.wondrous.sns.util.extensions.inflate

import java.text.NumberFormat

import sns.core.R

/**
 * Drop rate list adapter whose single percent `NumberFormat`, in the default locale, is handed to
 * every holder it creates. A change of fraction digits therefore affects every row bound after the
 * call.
 */
internal class DropRateAdapter :
    RecyclerListAdapter<DropRateItem, DropRateHolder>(SimpleAdapterDelegate.createFactory()) {

    private val formatter: NumberFormat = NumberFormat.getPercentInstance()

    fun setFormatterFractionDigits(formatterFractionDigits: Int) {
        // Setting min and max alike fixes the digits exactly; with 2, for example, the fraction
        // 0.3333 formats as 33.33%.
        formatter.apply {
            minimumFractionDigits = formatterFractionDigits
            maximumFractionDigits = formatterFractionDigits
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropRateHolder {
        return DropRateHolder(parent.inflate(R.layout.sns_drop_rate_item, false), formatter)
    }
}

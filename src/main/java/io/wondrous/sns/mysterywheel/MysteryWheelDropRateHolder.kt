/*
 * Keeps a drop-rate row's name and percentage text views, looked up once when the row is created.
 */
package io.wondrous.sns.mysterywheel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sns.core.R
internal class MysteryWheelDropRateHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.sns_mystery_wheel_drop_rate_gift_name)
    val percentage: TextView = view.findViewById(R.id.sns_mystery_wheel_drop_rate_percentage)
}

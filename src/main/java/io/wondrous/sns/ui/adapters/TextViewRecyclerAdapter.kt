/*
 * Holds one nullable text and shows it as zero or one row. Each change tells RecyclerView exactly
 * what happened, so it can animate it.
 */
package io.wondrous.sns.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A single-row adapter showing a text, e.g. a header above another adapter's rows. It has no row
 * while the text is null or empty.
 */
class TextViewRecyclerAdapter(
    @LayoutRes private val layoutRes: Int,
    @IdRes private val textViewId: Int
) : RecyclerView.Adapter<TextViewRecyclerAdapter.ViewHolder>() {

    private var text: CharSequence? = null

    fun setText(text: CharSequence?) {
        // The row count is read before and after the swap to choose the notification. For example,
        // null to "Hi" inserts row 0, "Hi" to "" removes it, "Hi" to "Bye" changes it, and null to
        // "" sends nothing.
        val hadRow = itemCount == 1
        this.text = text
        val hasRow = itemCount == 1
        when {
            hadRow && hasRow -> notifyItemChanged(0)
            hadRow -> notifyItemRemoved(0)
            hasRow -> notifyItemInserted(0)
        }
    }

    override fun getItemCount(): Int = if (text.isNullOrEmpty()) 0 else 1

    override fun getItemViewType(position: Int): Int = layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false), textViewId)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = text
    }

    class ViewHolder(view: View, @IdRes textViewId: Int) : RecyclerView.ViewHolder(view) {
        /**
         * checkNotNull throws IllegalStateException when the layout has no view with textViewId,
         * so the error shows when the holder is created rather than on bind.
         */
        val textView: TextView = checkNotNull(view.findViewById(textViewId))
    }
}

/*
 * Wraps an appcompat SearchView taken from the inflated content, exposing its query streams
 * through RxBinding, its listeners, and a search mode that is shown or hidden with a short fade.
 * onFinishInflate assigns the lateinit searchView, so every other method depends on it having run
 * and on a child with id search_view being present. It also tints the search and close icons from
 * a themed style, falling back to the hint color. showSearchMode expands the SearchView only once
 * a layout has completed.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.appcompat.widget.SearchView

import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import com.jakewharton.rxbinding3.appcompat.queryTextChanges

import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.util.SnsTheme

import sns.core.R

import androidx.core.widget.ImageViewCompat

class SnsSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var searchView: SearchView

    /**
     * Fades this whole container over 60 ms.
     */
    private fun animateViewAlpha(startAlpha: Float, endAlpha: Float) {
        val animation: Animation = AlphaAnimation(startAlpha, endAlpha)
        animation.apply {
            duration = 60
            interpolator = AccelerateDecelerateInterpolator()
            startAnimation(this)
        }
    }

    fun hideSearchMode(animate: Boolean = true) {
        if (animate) {
            animateViewAlpha(1f, 0f)
        }

        // Empties the query without firing a submit and drops focus before the container is
        // hidden.
        searchView.run {
            setQuery("", false)
            clearFocus()
        }
        visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        searchView = findViewById(R.id.search_view)

        (searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as SearchView.SearchAutoComplete)
            .transformationMethod = null

        // Picks the style named by snsSearchViewStyle, with Sns_StreamerSearchViewStyle passed as
        // the default, and wraps the context so the attributes below are read from that style.
        val theme = context.resolveAttribute(R.attr.snsSearchViewStyle, R.style.Sns_StreamerSearchViewStyle)
        val themedContext = SnsTheme.create(context, theme)

        var iconTintColor: ColorStateList? = null
        var hintColor: ColorStateList? = null
        themedContext.obtainStyledAttributes(
            null,
            intArrayOf(androidx.appcompat.R.attr.iconTint, android.R.attr.textColorHint),
            0,
            0
        ).run {
            // Indices 0 and 1 follow the order of the attribute array above: iconTint, then
            // textColorHint.
            iconTintColor = getColorStateList(0)
            hintColor = getColorStateList(1)
            // Without an icon tint, the hint color is used instead. If both are null, no icon is
            // tinted.
            if (iconTintColor == null) {
                iconTintColor = hintColor
            }
            recycle()
        }

        iconTintColor?.let { color ->
            val searchIconView =
                searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
            ImageViewCompat.setImageTintList(searchIconView, color)
            ImageViewCompat.setImageTintList(
                searchView.findViewById(androidx.appcompat.R.id.search_close_btn),
                color
            )
        }
    }

    fun queryTextChangeEvents() = searchView.queryTextChangeEvents()

    fun queryTextChanges() = searchView.queryTextChanges()

    fun setOnSearchCloseClickListener(listener: SearchView.OnCloseListener) {
        searchView.setOnCloseListener(listener)
    }

    fun setOnSearchHintIconClickListener(listener: OnClickListener) {
        searchView
            .findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
            .setOnClickListener(listener)
    }

    /**
     * Passing true also submits the query, unlike hideSearchMode, which clears it without
     * submitting.
     */
    fun setQuery(query: String) {
        searchView.setQuery(query, true)
    }

    fun setSearchHint(hint: String) {
        searchView.queryHint = hint
    }

    fun showSearchMode(animate: Boolean = true) {
        if (animate) {
            animateViewAlpha(0f, 1f)
        }

        visibility = View.VISIBLE
        // Expanding the SearchView waits for a completed layout. If one is still pending, a
        // one-shot listener expands it after the next layout pass and removes itself first, so it
        // fires only once.
        if (isLaidOut && !isLayoutRequested) {
            searchView.isIconified = false
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    searchView.isIconified = false
                }
            })
        }
    }

}

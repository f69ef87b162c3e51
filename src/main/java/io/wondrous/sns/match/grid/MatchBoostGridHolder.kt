/*
 * Grid cell that shows a boost entry point in place of a user card. It inflates its own layout,
 * reuses the base holder's card wiring, and turns taps on its button into a call on the optional
 * listener. It deliberately renders no profile image or sender details.
 */
package io.wondrous.sns.match.grid

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.meetme.util.android.viewId

import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.emoji.EmojiProvider
import io.wondrous.sns.usercardgrid.ui.adapter.UserCardGridHolder
import io.wondrous.sns.util.extensions.inflate

import sns.match.R

internal class MatchBoostGridHolder(
    parent: ViewGroup,
    imageLoader: SnsImageLoader,
    emojiProvider: EmojiProvider,
    private val listener: Listener? = null
) : UserCardGridHolder<MatchGridItem>(parent.inflate(R.layout.sns_match_boost_grid_item, false), imageLoader, emojiProvider) {

    private val button by viewId<View>(R.id.sns_match_boost_grid_item_button)
    /**
     * Details and name resolve to the same text view, so text set through one replaces text set
     * through the other.
     */
    override val details: TextView by viewId(R.id.sns_match_boost_grid_item_text)
    override val name: TextView by viewId(R.id.sns_match_boost_grid_item_text)
    override val profileImage: ImageView by viewId(R.id.sns_match_boost_grid_item_image)
    /**
     * This layout has no delete button or check mark, so both are null.
     */
    override val deleteBtn: View? = null
    override val checkImg: View? = null

    override fun setClickListeners() {
        super.setClickListeners()
        // Button taps are observed on the main thread and routed through onItemClick, so they
        // reach the listener.
        button.clicks().observeOn(AndroidSchedulers.mainThread())
            .subscribe { onItemClick() }
    }

    override fun onItemClick() {
        // With no listener, taps do nothing.
        listener?.onClick()
    }

    override fun renderProfileImage(item: MatchGridItem) {
        // Nothing to render
    }

    override fun renderSenderDetails(sender: Profile) {
        // Nothing to render
    }

    interface Listener {
        fun onClick()
    }
}

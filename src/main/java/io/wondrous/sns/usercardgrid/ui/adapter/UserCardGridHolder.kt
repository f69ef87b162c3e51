package io.wondrous.sns.usercardgrid.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.emoji.EmojiProvider
import io.wondrous.sns.usercardgrid.data.UserCardGridItem

/**
 * The holder of one user card: the user's photo, name and details, a check mark in multi-select
 * and a delete button. Subclasses give the views; the click listeners are set on the first bind,
 * once the subclass's views can be looked up.
 */
abstract class UserCardGridHolder<T : UserCardGridItem>(
    view: View,
    protected val imageLoader: SnsImageLoader,
    open val emojiProvider: EmojiProvider,
    private val listener: UserCardGridListener<T>? = null,
    private val multiSelectHandler: UserCardGridMultiSelectHandler<T>? = null
) : RecyclerView.ViewHolder(view) {

    abstract val details: TextView
    abstract val name: TextView
    abstract val profileImage: ImageView
    abstract val deleteBtn: View?
    abstract val checkImg: View?

    private var item: T? = null

    private var clickListenersSet = false

    fun getItem(): T? = item

    open fun bind(item: T, position: Int, items: List<Any>) {
        this.item = item
        if (!clickListenersSet) {
            clickListenersSet = true
            setClickListeners()
        }
        renderSenderDetails(item.profile)
        renderProfileImage(item)
        checkImg?.visibility = if (multiSelectHandler?.isItemChecked(item) == true) View.VISIBLE else View.GONE
    }

    open fun setClickListeners() {
        itemView.setOnClickListener { onItemClick() }
        itemView.setOnLongClickListener {
            val current = item ?: return@setOnLongClickListener false
            val handler = multiSelectHandler ?: return@setOnLongClickListener false
            handler.startMultiSelect(current, absoluteAdapterPosition)
            true
        }
        deleteBtn?.setOnClickListener { item?.let { listener?.onItemDeleteClicked(it) } }
    }

    /**
     * In multi-select a tap checks or unchecks the card, otherwise it goes to the listener.
     */
    open fun onItemClick() {
        val current = item ?: return
        if (multiSelectHandler?.isMultiSelect() == true) {
            multiSelectHandler.toggleSelected(current, absoluteAdapterPosition)
        } else {
            listener?.onItemClicked(current)
        }
    }

    open fun renderProfileImage(item: T) {
        imageLoader.loadImage(item.profile.profilePicSquare, profileImage, SnsImageLoader.Options.DEFAULT)
    }

    abstract fun renderSenderDetails(sender: Profile)

    /** The holder goes back to the pool: its image load stops and it forgets its item. */
    open fun recycle() {
        imageLoader.cancel(profileImage)
        item = null
    }
}

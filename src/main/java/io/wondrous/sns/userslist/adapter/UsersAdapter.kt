/*
 * A paged RecyclerView adapter that shows one row per user with an avatar, a name, a selection
 * highlight and an optional date and description. Items arrive through PagedListAdapter and are
 * compared with the supplied diff callback. onCreateViewHolder inflates a row and onBindViewHolder
 * passes the loaded item to bind. Click and long-click handlers are attached once per holder and
 * look up the item at the holder's current position when tapped. renderConfig is shared by all
 * rows and is passed to the description formatter, so changing it rebinds every row.
 */
package io.wondrous.sns.userslist.adapter

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.viewId

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.util.extensions.inflate

import java.util.Date

import sns.common.ui.R

import androidx.paging.PagedListAdapter

class UsersAdapter<U : AbsUserListItem>(
    private val imageLoader: SnsImageLoader,
    private val clickListener: (LiveUser: U, position: Int) -> Unit,
    private val dateFormatter: ((Date) -> String)?,
    private val descriptionFormatter: ((LiveUser: U, renderConfig: UserRenderConfig, position: Int) -> String)?,
    private val longClickListener: ((LiveUser: U, position: Int) -> Unit)?,
    diffCallback: DiffUtil.ItemCallback<U>,
    private var renderConfig: UserRenderConfig = UserRenderConfig(false, false, false, false),
) : PagedListAdapter<U, UsersAdapter<U>.UserViewHolder>(diffCallback) {

    companion object {
        /**
         * Shared by every adapter instance; rounded avatars fall back to the empty round avatar
         * when loading fails.
         */
        private val imageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_empty_avatar_round)
            .build()
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet; bind is then skipped and
        // the recycled row keeps its previous views.
        getItem(position)?.let { holder.bind(it) }
    }

    fun setRenderConfig(config: UserRenderConfig) {
        // Only a changed config triggers a rebind, and a full rebind is needed because any row's
        // description may depend on it.
        if (renderConfig != config) {
            renderConfig = config
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(parent)
    }

    inner class UserViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(sns.core.R.layout.sns_users_list_item, false)) {
        private val dateView: TextView by viewId(sns.core.R.id.sns_user_in_list_date)
        private val descriptionView: TextView by viewId(sns.core.R.id.sns_user_in_list_description)
        private val photoView: ImageView by viewId(sns.core.R.id.sns_user_in_list_photo)
        private val usernameView: TextView by viewId(sns.core.R.id.sns_user_in_list_name)
        private val selectedView: View by viewId(sns.core.R.id.sns_user_in_list_selected)

        /**
         * Resolved once per holder from the row's theme, so each bind only sets a cached int.
         */
        @ColorInt
        private val selectedColor = getSelectedBackgroundColor()

        @ColorInt
        private val unSelectedColor = getUnSelectedBackgroundColor()

        @ColorInt
        private fun getSelectedBackgroundColor(): Int {
            val value = TypedValue()
            val theme: Resources.Theme = itemView.context.theme
            // The boolean result is ignored; if the theme lacks the attribute, data keeps its
            // default of 0, which is a transparent color.
            theme.resolveAttribute(sns.core.R.attr.snsListItemSelectedBackground, value, true)
            return value.data
        }

        @ColorInt
        private fun getUnSelectedBackgroundColor(): Int {
            val value = TypedValue()
            val theme: Resources.Theme = itemView.context.theme
            theme.resolveAttribute(com.google.android.material.R.attr.backgroundColor, value, true)
            return value.data
        }

        /**
         * The formatters are fixed at construction, so hiding their views once per holder is
         * enough; bind still writes their text.
         */
        init {
            if (dateFormatter == null) {
                dateView.isVisible = false
            }
            if (descriptionFormatter == null) {
                descriptionView.isVisible = false
            }
            longClickListener?.let { lstnr ->
                itemView.setOnLongClickListener {
                    // While the holder is being removed or not yet laid out, the position is
                    // NO_POSITION, and the tap is dropped instead of calling getItem with -1.
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        getItem(absoluteAdapterPosition)?.let {
                            lstnr.invoke(it, absoluteAdapterPosition)
                        }
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    true
                }
            }
            itemView.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    getItem(absoluteAdapterPosition)?.let {
                        clickListener.invoke(it, absoluteAdapterPosition)
                    }
                }
            }
        }

        fun bind(item: U) {
            // A null or empty image URL shows the placeholder directly without calling the image
            // loader.
            if (item.image.isNullOrEmpty()) {
                photoView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadVideoProfileAvatar(item.image, photoView, imageOptions)
            }
            usernameView.text = item.name
            // Both branches set visibility and background because holders are recycled, and a row
            // must not keep a previous user's highlight.
            if (item.isSelected) {
                selectedView.isVisible = true
                itemView.setBackgroundColor(selectedColor)
            } else {
                selectedView.isVisible = false
                itemView.setBackgroundColor(unSelectedColor)
            }
            // A missing date or a missing formatter both produce null text, which clears the view.
            dateView.text = item.date?.let { dateFormatter?.invoke(it) }
            // The formatter gets the config and the position as they are at bind time; a later
            // config change reaches it only through the rebind in setRenderConfig.
            descriptionView.text = descriptionFormatter?.invoke(item, renderConfig, absoluteAdapterPosition)
        }

    }
}

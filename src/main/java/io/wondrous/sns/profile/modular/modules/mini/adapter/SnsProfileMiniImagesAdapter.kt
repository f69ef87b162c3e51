/*
 * Lists profile photos through an async diffing delegate, creates a photo holder for each row and
 * forwards taps to the click listener.
 */
package io.wondrous.sns.profile.modular.modules.mini.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.profile.modular.ui.R

class SnsProfileMiniImagesAdapter(
    context: Context,
    private val snsImageLoader: SnsImageLoader,
    private val clickListener: MiniProfileFragmentImageClickListener
) : RecyclerListAdapter<ProfilePhoto, MiniProfilePhotoHolder>(AsyncDifferAdapterDelegate.createFactory(ProfilePhotoDiff())) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: MiniProfilePhotoHolder, position: Int) {
        // requireNotNull throws if the list has no item at this position.
        holder.bind(requireNotNull(getItem(position)), position, getItems())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniProfilePhotoHolder {
        val layoutId = R.layout.sns_mini_profile_photo_item
        val holder = MiniProfilePhotoHolder(
            inflater.inflate(layoutId, parent, false),
            snsImageLoader
        )
        // The listener is set once per holder and reads the bound item and position at tap time,
        // so a recycled holder reports its current photo. adapterPosition is -1 (NO_POSITION)
        // while a removal is pending, and an unbound holder makes requireNotNull throw.
        holder.itemView.setOnClickListener {
            clickListener.onImageClicked(requireNotNull(holder.item), holder.adapterPosition)
        }
        return holder
    }
}

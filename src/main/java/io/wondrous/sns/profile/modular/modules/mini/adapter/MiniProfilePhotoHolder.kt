/*
 * Shows one profile photo as a square thumbnail in the mini profile list. The image view and
 * loader options are resolved once per holder. Each bind either loads the photo's square URL
 * through the loader or shows the default profile drawable.
 */
package io.wondrous.sns.profile.modular.modules.mini.adapter

import android.view.View
import android.widget.ImageView
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.profile.modular.ui.R

class MiniProfilePhotoHolder(
    view: View,
    private val imageLoader: SnsImageLoader
) : RecyclerListViewHolder<ProfilePhoto>(view) {

    private val profileImage: ImageView
    private val profileImageOptions: SnsImageLoader.Options

    init {
        profileImage = view.findViewById(R.id.sns_mini_profile_item_image)
        // The default drawable is both the placeholder and the error image, so loading, failed and
        // missing photos all look the same.
        profileImageOptions = SnsImageLoader.Options.DEFAULT.buildUpon()
            .error(R.drawable.sns_ic_default_profile_50_normal)
            .placeholder(R.drawable.sns_ic_default_profile_50_normal)
            .build()
    }

    private fun renderProfileImage(item: ProfilePhoto) {
        val square = item.square
        // Null or empty square URLs skip the loader, including the all-null placeholder photo from
        // the view model.
        if (square.isNullOrEmpty()) {
            profileImage.setImageResource(R.drawable.sns_ic_default_profile_50_normal)
        } else {
            imageLoader.loadImage(square, profileImage, profileImageOptions)
        }
    }

    override fun bind(item: ProfilePhoto, position: Int, items: List<Any>) {
        super.bind(item, position, items)
        renderProfileImage(item)
    }
}

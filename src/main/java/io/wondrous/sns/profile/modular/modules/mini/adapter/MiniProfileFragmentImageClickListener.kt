/*
 * Callback the images adapter invokes with a tapped photo and its adapter position.
 */
package io.wondrous.sns.profile.modular.modules.mini.adapter

import io.wondrous.sns.data.model.ProfilePhoto

interface MiniProfileFragmentImageClickListener {
    fun onImageClicked(photo: ProfilePhoto, index: Int)
}

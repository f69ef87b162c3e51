/*
 * View holder for tags shown as images: each bind loads the tag's URL through the shared image
 * loader and sets a separate indicator view's visibility from the isSelected flag.
 */
package sns.tags.selection

import android.view.View
import android.widget.ImageView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.util.extensions.asVisibleOrInvisible
import sns.tags.R
import sns.tags.data.model.Tag

internal class ImageTagsViewHolder(
    private val imageLoader: SnsImageLoader,
    view: View
) : TagsViewHolder(view) {

    private val image: ImageView = view.findViewById(R.id.sns_tag_image)
    private val indicator: View = view.findViewById(R.id.sns_tag_indicator)

    override fun bind(tag: Tag, isSelected: Boolean) {
        imageLoader.loadImage(tag.imageUrl, image)
        indicator.visibility = isSelected.asVisibleOrInvisible()
    }
}

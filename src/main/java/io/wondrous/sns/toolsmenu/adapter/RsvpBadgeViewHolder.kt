package io.wondrous.sns.toolsmenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.toolsmenu.RsvpBadge
import io.wondrous.sns.toolsmenu.ToolsMenuItem
import sns.core.R

/**
 * A simple [RecyclerView.ViewHolder] providing a [GenericItem] holder for [RsvpBadge] items.
 * Will load the specific badge image.
 * @param inflater a [LayoutInflater] to inflate the [R.layout.sns_tools_menu_rsvp_view] inside
 * @param parent the [ViewGroup] to attach to
 * @param clickListener a [OnMenuItemClickListener] to update click events callbacks
 * @param imageLoader a [SnsImageLoader] used to load the badge image
 */
internal class RsvpBadgeViewHolder(inflater: LayoutInflater, parent: ViewGroup, clickListener: OnMenuItemClickListener, private val imageLoader: SnsImageLoader) : GenericItemViewHolder(inflater, parent, clickListener, inflater.inflate(R.layout.sns_tools_menu_rsvp_view, parent, false)) {

    /**
     * The layout must hold this badge image as well as the text1, icon and text2 views
     * GenericItemViewHolder looks up.
     */
    private val rsvpImageView: ImageView = itemView.findViewById(R.id.sns_tools_menu_rsvp_badge_image)

    override fun bind(item: ToolsMenuItem, position: Int) {
        // The parent fills name, icon and quantity first. Its cast needs a GenericItem, and the
        // next cast needs an RsvpBadge.
        super.bind(item, position)
        item as RsvpBadge
        // Loaded without options, unlike the level badge.
        imageLoader.loadImage(item.imageUrl, rsvpImageView)
    }
}

package unnamed

import androidx.viewpager2.adapter.FragmentViewHolder

/** The view holder of the live preview item: the holder of the preview fragment's container. */
typealias LivePreviewViewHolder = FragmentViewHolder

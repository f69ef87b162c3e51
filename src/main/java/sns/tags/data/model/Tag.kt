/*
 * Parcelable tag with an id, a display title and an optional image URL, so it can travel in
 * Bundles.
 */
package sns.tags.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Tag(val id: String, val title: String, val imageUrl: String? = null) : Parcelable

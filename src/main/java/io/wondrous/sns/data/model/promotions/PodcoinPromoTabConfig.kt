/*
 * Holds a promo tab's display settings; the header and subtext are shown only when they are
 * non-null and not blank.
 */
package io.wondrous.sns.data.model.promotions

data class PodcoinPromoTabConfig(
    val creative: String,
    val location: PromoLocation,
    val backgroundImage: String?,
    val titleImage: String?,
    val header: String?,
    val subtext: String?,
) {

    fun showHeaderText(): Boolean {
        return !header.isNullOrBlank()
    }

    fun showSubtext(): Boolean {
        return !subtext.isNullOrBlank()
    }
}

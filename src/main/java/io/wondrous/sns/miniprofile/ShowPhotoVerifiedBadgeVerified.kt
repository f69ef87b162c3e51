/*
 * Asks the view model whether a user is photo-verified, passing the user's tmgUserId and the SKU
 * from the captured Option. It reads that SKU with get() on each call, so it relies on the Option
 * holding a value.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option
import io.reactivex.ObservableSource

internal class ShowPhotoVerifiedBadgeVerified(
    private val model: MiniProfileViewModel,
    private val option: Option<String>
) : (SnsUserDetails) -> ObservableSource<Boolean> {
    override fun invoke(details: SnsUserDetails) =
        model.userIsPhotoVerified(
            userId = details.tmgUserId,
            sku = option.get()
        )
}

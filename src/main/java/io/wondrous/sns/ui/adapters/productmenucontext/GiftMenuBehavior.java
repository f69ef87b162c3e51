/*
 * Lets a gift menu mark products as locked, with none locked by default, and handle taps on locked
 * ones.
 */
package io.wondrous.sns.ui.adapters.productmenucontext;

import io.wondrous.sns.data.model.VideoGiftProduct;

public interface GiftMenuBehavior {

    default boolean isProductLocked(VideoGiftProduct product) { return false; }

    void onLockedProductClicked(VideoGiftProduct product);
}

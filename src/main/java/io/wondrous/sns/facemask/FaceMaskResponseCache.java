/*
 * Holds one cached face-mask sticker response, using the single-item cache behaviour unchanged.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.repo.SingleItemCache;

public class FaceMaskResponseCache extends SingleItemCache<FaceMaskStickerResponse> {

}

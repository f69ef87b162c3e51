/*
 * Turns a parsed response map into a list of FaceMaskSticker objects by reading content.stickers
 * and building each sticker from its map plus the base URL; a missing or wrongly typed level
 * leaves the list empty instead of failing.
 */
package io.wondrous.sns.api.parse.response;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceMaskStickerResponse {

    private List<FaceMaskSticker> mStickers = new ArrayList<>();

    public FaceMaskStickerResponse(Map<String, Object> response, String baseUrl) {
        Object content = response.get("content");
        if (content instanceof Map) {
            Object stickers = ((Map) content).get("stickers");
            if (stickers instanceof List) {
                // Each element is cast to HashMap as the loop takes it, so an element of any other
                // type throws ClassCastException partway through.
                for (HashMap stickerMap : (List<HashMap>) stickers) {
                    mStickers.add(new FaceMaskSticker(stickerMap, baseUrl));
                }
            }
        }
    }

    public List<FaceMaskSticker> getStickers() {
        return mStickers;
    }
}

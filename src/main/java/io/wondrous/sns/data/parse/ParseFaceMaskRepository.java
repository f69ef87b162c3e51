/*
 * Fetches face mask stickers from the Parse API and returns them unchanged. Failures first go
 * through the converter's error mapping and only then reach subscribers.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

public class ParseFaceMaskRepository implements FaceMaskRepository {

    private final ParseFaceMaskApi mFaceMaskApi;
    private final ParseConverter mConverter;

    public ParseFaceMaskRepository(ParseFaceMaskApi faceMaskApi, ParseConverter converter) {
        mFaceMaskApi = faceMaskApi;
        mConverter = converter;
    }

    @Override
    public Single<FaceMaskStickerResponse> faceMasksStickers() {
        // The explicit type witness makes the converter's generic error handler produce a Single
        // of the sticker response type.
        return mFaceMaskApi.faceMaskStickers().onErrorResumeNext(mConverter.<FaceMaskStickerResponse>convertErrorsSingle());
    }
}

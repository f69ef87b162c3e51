/*
 * Fetches the face-mask sticker list from a Parse cloud function. It hands the raw map, together
 * with the asset base URL, to FaceMaskStickerResponse.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;
import java.util.Map;
import io.wondrous.sns.api.parse.config.ParseFaceMaskAssetsUrl;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseFaceMaskApi {

    private final ParseClient mParseClient;
    private final String mBaseAssetsUrl;

    @Inject
    public ParseFaceMaskApi(ParseClient parseClient, ParseFaceMaskAssetsUrl parseFaceMaskAssetsUrl) {
        mParseClient = parseClient;
        // The wrapped URL string is read once here, so this instance keeps using the value it had
        // at construction.
        mBaseAssetsUrl = parseFaceMaskAssetsUrl.get();
    }

    public Single<FaceMaskStickerResponse> faceMaskStickers() {
        return ParseRequest.function("sns-masks:getMasksList")
                .<Map<String, Object>>single(mParseClient)
                .map(raw -> new FaceMaskStickerResponse(raw, mBaseAssetsUrl));
    }

}

/*
 * Fetches announcements from the Parse announcements API and turns each response into the app's
 * AnnouncementsResponse. getAnnouncements wraps the API Single with a map step that runs
 * buildAnnouncementsResponse. That step converts every item through the shared ParseConverter and
 * can add a feedback entry at the end. The auto-page interval passes through unchanged.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseAnnouncementsApi;
import io.wondrous.sns.api.parse.model.ParseSnsAnnouncementItem;
import io.wondrous.sns.api.parse.response.ParseAnnouncementsResponse;
import io.wondrous.sns.data.AnnouncementsRepository;
import io.wondrous.sns.data.model.AnnouncementsResponse;
import io.wondrous.sns.data.model.SnsAnnouncementItem;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.List;

public class ParseAnnouncementsRepository implements AnnouncementsRepository{

    private final ParseConverter mConverter;
    private final ParseAnnouncementsApi mApi;

    public ParseAnnouncementsRepository (ParseConverter converter, ParseAnnouncementsApi api) {
        this.mApi = api;
        this.mConverter = converter;
    }

    /**
     * The list starts sized to the API item count; when addFeedback adds one more item, the
     * ArrayList grows past that capacity on its own. An empty announcements list gives an empty
     * result, or one that holds only the feedback entry.
     */
    private AnnouncementsResponse buildAnnouncementsResponse(final boolean addFeedback, ParseAnnouncementsResponse response) throws Exception {

        List<SnsAnnouncementItem> announcementsList = new ArrayList<>(response.getAnnouncements().size());
        for (ParseSnsAnnouncementItem parseSnsAnnouncementItem : response.getAnnouncements()) {
            announcementsList.add(mConverter.convert(parseSnsAnnouncementItem));
        }

        if (addFeedback) {
            // The feedback entry always comes after every converted item and has empty image and
            // web URLs, so only its type sets it apart.
            announcementsList.add(new SnsAnnouncementItem() {
                @Override
                public String getType() {
                    return "feedback";
                }

                @Override
                public String getImageUrl(int sizeInPx) {
                    return "";
                }
                @Override
                public String getWebUrl() {
                    return "";
                }
            });
        }

        return new AnnouncementsResponse(announcementsList, response.getAutoPageInterval());
    }

    @Override
    public Single<AnnouncementsResponse> getAnnouncements(final boolean addFeedback) {
        return mApi.getAnnouncements()
                .map(response -> buildAnnouncementsResponse(addFeedback, response));
    }
}

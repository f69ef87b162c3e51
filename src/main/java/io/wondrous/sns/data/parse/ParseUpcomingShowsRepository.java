/*
 * Builds the upcoming-shows list from the Parse upcoming-shows API. getUpcomingShows maps the raw
 * HashMap response through buildUpcomingShows. That method starts the list with one image-only
 * show, then adds one show for each userList entry whose user is present, converting each user
 * with the shared ParseConverter.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ParseUpcomingShowsRepository implements UpcomingShowsRepository{

    private final ParseConverter mConverter;
    private final ParseUpcomingShowsApi mApi;

    public ParseUpcomingShowsRepository(ParseConverter converter, ParseUpcomingShowsApi api) {
        this.mApi = api;
        this.mConverter = converter;
    }

    /**
     * Entries that are not maps, or whose user is null, are skipped; if userList is missing or not
     * a List, only the leading image item is returned. A map with no followed value makes the
     * boolean unboxing throw, which map turns into an error of the Single.
     */
    private List buildUpcomingShows(HashMap response) throws Exception {
        List<UpcomingShow> upcomingShowsList = new ArrayList<>();
        upcomingShowsList.add(new UpcomingShow("http://movies.example/images/founder_bulletin/video/400/upcoming_shows.png"));

        Object object = response.get("userList");
        if (object instanceof List) {
            List<Object> hostsListTemp = (List)object;
            Random random = new Random();
            for (Object obj : hostsListTemp) {
                if (obj instanceof Map) {
                    Map dataList = (Map)obj;
                    boolean isFavorite = (boolean)dataList.get("followed");
                    ParseSnsUserDetails modelProfile = (ParseSnsUserDetails)dataList.get("user");
                    if (modelProfile != null) {
                        // Each host show gets two random flags, no badge tier, a fixed
                        // description, and a start time 100,000,000 ms (about 27.8 hours) after
                        // the moment the list is built.
                        upcomingShowsList.add(new UpcomingShow("", mConverter.convert(modelProfile),
                                isFavorite, random.nextBoolean(), random.nextBoolean(),
                                SnsBadgeTier.TIER_NONE, "Test event\nMore info: blah, blah, blah", new Date().getTime() + 100000000L));
                    }
                }
            }
        }

        return upcomingShowsList;
    }

    @Override
    public Single<List<UpcomingShow>> getUpcomingShows() {
        return mApi.getUpcomingShows().map(response -> buildUpcomingShows(response));
    }
}

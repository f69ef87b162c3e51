package io.wondrous.sns.data;

import io.reactivex.g;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

public interface UpcomingShowsRepository {
    /**
     * Takes no arguments, so every caller makes the same request.
     */
    g<List<UpcomingShow>> getUpcomingShows();
}

/*
 * Declares a one-method source that emits the upcoming shows list once, as a Single.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

public interface UpcomingShowsRepository {
    Single<List<UpcomingShow>> getUpcomingShows();
}

/*
 * Declares how announcements are fetched: one Single result, with a forceRefresh flag.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.AnnouncementsResponse;

public interface AnnouncementsRepository {
    Single<AnnouncementsResponse> getAnnouncements(boolean forceRefresh);
}

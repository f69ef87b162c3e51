package io.wondrous.sns.data;

import io.reactivex.g;
import io.wondrous.sns.data.model.AnnouncementsResponse;

public interface AnnouncementsRepository {
    /**
     * forceRefresh is chosen per call; the interface holds no other input.
     */
    g<AnnouncementsResponse> getAnnouncements(boolean forceRefresh);
}

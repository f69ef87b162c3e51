package io.wondrous.sns.upcoming_shows.adapter;

import io.wondrous.sns.data.model.UpcomingShow;

/**
 * Receives the actions on a row of the upcoming shows list.
 */
public interface OnUpcomingShowsItemListener {

    void onItemClick(UpcomingShow upcomingShow);

    void toggleFollow(UpcomingShow upcomingShow);
}

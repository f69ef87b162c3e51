package io.wondrous.sns.upcoming_shows;

/**
 * Field injection target of the upcoming shows screen, reached from the SnsLiveComponent.
 */
public interface UpcomingShowsComponent {

    void inject(UpcomingShowsActivity activity);

    void inject(UpcomingShowsFragment fragment);
}

package io.wondrous.sns.api.parse;

import com.parse.ParseSettings;

/**
 * The Parse APIs of the live video backend, and the Parse settings and client they share.
 */
public interface SnsParseApi {

    ParseSettings settings();

    ParseClient client();

    ParseBouncerApi bouncerApi();

    ParseChatApi chatApi();

    ParseFollowApi followApi();

    ParseLeaderboardApi leaderboardApi();

    ParseProfileApi profileApi();

    ParseVideoApi videoApi();

    ParseVideoGuestApi videoGuestApi();

    ParseBroadcastApi broadcastApi();

    ParseFaceMaskApi faceMaskApi();

    ParseUpcomingShowsApi upcomingShowsApi();
}
